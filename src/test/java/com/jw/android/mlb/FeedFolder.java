/*
 * Serves a temporary folder through a local HTTP server for one test, so code fetching plain http
 * addresses receives the bodies the test wrote with put. The server listens on the http.proxyPort
 * port, which means the run sends http requests through it. before must run first; after stops the
 * server and deletes the folder.
 */
package com.jw.android.mlb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localfeeds.FeedServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/**
 * A folder that the local feed server serves for one test, on the port the test run's proxy
 * settings name; put writes what a URL answers.
 */
public class FeedFolder extends ExternalResource {
	private final TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Override
	protected void before() throws Throwable {
		folder.create();
		server = FeedServer.start(folder.getRoot(), Integer.getInteger("http.proxyPort"));
	}

	@Override
	protected void after() {
		server.stop(0);
		folder.delete();
	}

	public File put(String url, byte[] body) throws IOException {
		URI uri = URI.create(url);
		// The target file is chosen from the address's host and path alone, so the query part does
		// not affect which file is written.
		File file = FeedServer.fileFor(folder.getRoot(), uri.getHost(), uri.getPath());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
		return file;
	}

	public File put(String url, String body) throws IOException {
		return put(url, body.getBytes(StandardCharsets.UTF_8));
	}

	static String rss(String... items) {
		return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>MLB</title>"
				+ String.join("", items) + "</channel></rss>";
	}

	static String item(String title, String link, String description, String date) {
		return "<item><title>" + title + "</title><link>" + link + "</link><description>" + description
				+ "</description><pubDate>" + date + "</pubDate></item>";
	}

	/** Starts NEWSActivity as the given intent asks and waits until its fetch is shown. */
	static NEWSActivity openNews(Intent intent) throws InterruptedException {
		NEWSActivity news = Robolectric.buildActivity(NEWSActivity.class, intent).setup().get();
		finishFetch(news);
		return news;
	}

	static void finishFetch(NEWSActivity news) throws InterruptedException {
		// This waits up to ten seconds for the fetch thread, then runs the queued main-looper work
		// so the results it posted reach the views. Joining alone would leave those results
		// unshown.
		news._SearchThread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
