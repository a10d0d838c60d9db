/*
 * Holds one list row: a display name and an optional image, null for none.
 */
package com.jw.android.mlb;

import android.graphics.drawable.Drawable;

public class TeamRowItem {
	public String Team;    
	public Drawable TeamImg;
}
