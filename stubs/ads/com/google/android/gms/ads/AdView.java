/*
 * Stand-in for Google Mobile Ads' AdView (the ad service is not served on Maven Central and is
 * not rebuilt here). It is a plain View that the layouts inflate; it never shows an ad: loadAd
 * tells the listener at once that no ad loaded, so the screen hides its ad area.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/** The error code the ad service gives when it has no ad to show. */
	private static final int NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * Fails at once with NO_FILL, whereas Google's AdView loads over the network and reports
	 * later.
	 */
	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(NO_FILL);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
