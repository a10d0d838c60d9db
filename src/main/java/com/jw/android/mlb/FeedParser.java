/*
 * Single-method contract: turn a feed into a list of messages.
 */
package com.jw.android.mlb;

import java.util.List;

public interface FeedParser {
	List<Message> parse();
}
