/*
 * Holds one feed address and opens a new network stream to it whenever a subclass asks.
 */
package com.jw.android.mlb;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds the feed's address and opens it for the parsers.
 */
public abstract class BaseFeedParser implements FeedParser {
	private final String feedUrl;

	protected BaseFeedParser(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * Each call opens a new connection, and the caller must close the stream it gets back.
	 */
	protected InputStream getInputStream() throws IOException {
		return new URL(feedUrl).openConnection().getInputStream();
	}
}
