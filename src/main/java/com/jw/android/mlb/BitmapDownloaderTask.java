/*
 * Fetches one image on a background thread and sets it on its ImageView on the UI thread, but only
 * if the view's DownloadedDrawable still points at this task. That drawable is how a view records
 * its current task. cancelPotentialDownload reads it, compares the url that doInBackground stored,
 * and cancels a download of a different address.
 */
package com.jw.android.mlb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Downloads one image off the UI thread and shows it in its ImageView, unless the view has since
 * been given to another download.
 */
public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	private volatile String url;
	/**
	 * This is a weak reference so a pending download does not keep a discarded view alive, which
	 * means get() may return null by the time the result arrives.
	 */
	private final WeakReference<ImageView> imageViewReference;

	public BitmapDownloaderTask(ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	/**
	 * Returns null when the image can't be fetched or decoded.
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		// The url is stored before the fetch so cancelPotentialDownload, running on the UI thread,
		// can see which address is in flight.
		url = params[0];
		try {
			InputStream in = new URL(url).openConnection().getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled() || bitmap == null) {
			return;
		}
		ImageView imageView = imageViewReference.get();
		// The identity check stops a late result from overwriting a view that has since been
		// handed a different task.
		if (imageView != null && getBitmapDownloaderTask(imageView) == this) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Cancels the view's download of another url and returns true. Returns false when the view is
	 * already fetching this url, so no second download starts.
	 */
	public static boolean cancelPotentialDownload(String url, ImageView imageView) {
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		if (bitmapDownloaderTask != null) {
			String bitmapUrl = bitmapDownloaderTask.url;
			// A null url means doInBackground has not begun, so the task counts as fetching
			// something else and is cancelled.
			if (bitmapUrl == null || !bitmapUrl.equals(url)) {
				bitmapDownloaderTask.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				return ((DownloadedDrawable) drawable).getBitmapDownloaderTask();
			}
		}
		return null;
	}
}
