/*
 * Black placeholder drawable that remembers which BitmapDownloaderTask is loading its image. The
 * weak reference lets the task be collected, after which getBitmapDownloaderTask returns null.
 */
package com.jw.android.mlb;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class DownloadedDrawable extends ColorDrawable {
	private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;
	public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask) {
		super(Color.BLACK);
		bitmapDownloaderTaskReference =
				new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
	}
	public BitmapDownloaderTask getBitmapDownloaderTask() {
		return bitmapDownloaderTaskReference.get();
	}
}
