package com.jw.android.mlb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
