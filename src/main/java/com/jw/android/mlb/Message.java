/*
 * Holds what a parser reads for one story or video so the list screens can show it. Every field is
 * null until its setter runs.
 */
package com.jw.android.mlb;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One feed item: a news story or a video.
 */
public class Message {
	private String title;
	/**
	 * The link is kept as a URL, so a bad address fails when it is set rather than later when it
	 * is opened.
	 */
	private URL link;
	private String description;
	private String date;
	private String viewCount;
	/**
	 * This holds the bare video id read from the feed, for example v1 in VideoRulesTest, not a
	 * full address.
	 */
	private String yVideoLink;
	private String imgLink;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public URL getLink() {
		return link;
	}

	/**
	 * A link that is not a URL throws, which makes the parser drop the feed.
	 */
	public void setLink(String link) {
		try {
			this.link = new URL(link);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getYVideoLink() {
		return yVideoLink;
	}

	public void setYVideoLink(String yVideoLink) {
		this.yVideoLink = yVideoLink;
	}

	public String getImgUrl() {
		return imgLink;
	}

	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}
}
