/*
 * Checks how DomFeedParser turns an RSS document into messages. Each document is written into the
 * local feed folder under one fixed address and parsed from there. The cases cover where
 * descriptions are cut, where image links come from, dropping a single bad item, and the whole
 * parse returning null.
 */
package com.jw.android.mlb;

import static com.jw.android.mlb.FeedFolder.item;
import static com.jw.android.mlb.FeedFolder.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomFeedParserTest {
	private static final String URL = "http://feeds.example.org/mlb.xml";
	private static final String DATE = "Fri, 05 Jun 2026 08:00:00 GMT";

	@Rule
	public FeedFolder feeds = new FeedFolder();

	/**
	 * Each call overwrites the same address, so one test can parse several documents in turn.
	 */
	private List<Message> parse(String... items) throws Exception {
		feeds.put(URL, rss(items));
		return new DomFeedParser(URL).parse();
	}

	private static String repeat(char c, int n) {
		// A new char array holds only NUL characters, so replacing NUL gives n copies of c; for
		// example, repeat('x', 3) is xxx.
		return new String(new char[n]).replace('\0', c);
	}

	@Test
	public void descriptionsAreCutAtMarkupAndKeptTo200Characters() throws Exception {
		// Markup is escaped as &lt; and &gt;, so the parser sees it as text inside the
		// description. The cases cover a cut at markup, a cut before the phrase Email this story,
		// alt text taken from an img tag, and a 230-character text kept to 200.
		List<Message> messages = parse(
				item("a", "http://x.org/a", "Two runs&lt;br/&gt;box score", DATE),
				item("b", "http://x.org/b", "Homer in the fifth. Email this story", DATE),
				item("c", "http://x.org/c", "&lt;img src=\"http://x.org/c.jpg?w=90\" alt=\"Slugger rounds third\" /&gt;", DATE),
				item("d", "http://x.org/d", repeat('x', 230), DATE),
				item("e", "http://x.org/e", repeat('y', 230) + "&lt;div&gt;", DATE),
				item("f", "http://x.org/f", "&lt;p&gt;only markup", DATE));
		assertEquals("Two runs", messages.get(0).getDescription());
		assertEquals("Homer in the fifth. ", messages.get(1).getDescription());
		assertEquals("Slugger rounds third", messages.get(2).getDescription());
		assertEquals(repeat('x', 200), messages.get(3).getDescription());
		assertEquals(repeat('y', 200), messages.get(4).getDescription());
		assertEquals("", messages.get(5).getDescription());
	}

	@Test
	public void imageLinksComeFromImgSourceAndTheImgElement() throws Exception {
		List<Message> messages = parse(
				item("a", "http://x.org/a", "&lt;img src=\"http://x.org/a.jpg?w=90\" /&gt;", DATE),
				item("b", "http://x.org/b", "&lt;img src=\"http://x.org/b.jpg\" /&gt;", DATE),
				"<item><title>c</title><link>http://x.org/c</link><pubDate>" + DATE
						+ "</pubDate><img>http://x.org/c.jpg</img></item>");
		assertEquals("http://x.org/a.jpg", messages.get(0).getImgUrl());
		// A source with no "?" gives no link
		assertNull(messages.get(1).getImgUrl());
		// The img element is the image link; the date stays the item's own
		assertEquals("http://x.org/c.jpg", messages.get(2).getImgUrl());
		assertEquals(DATE, messages.get(2).getDate());
	}

	@Test
	public void anItemWithANullValueIsDroppedWhole() throws Exception {
		// A title that holds a child element counts as a null value, and only that item is
		// dropped.
		List<Message> messages = parse(
				"<item><title><b>bold</b></title><link>http://x.org/a</link></item>",
				item("kept", "http://x.org/b", "text", DATE));
		assertEquals(1, messages.size());
		assertEquals("kept", messages.get(0).getTitle());
		assertEquals("http://x.org/b", messages.get(0).getLink().toString());
	}

	@Test
	public void aFeedThatFailsGivesNull() throws Exception {
		// An empty title, a link that is no URL, broken XML, and no feed at all
		assertNull(parse("<item><title></title><link>http://x.org/a</link></item>"));
		assertNull(parse(item("a", "not a link", "text", DATE)));
		assertNull(parse("<item><title>a</title>"));
		// Nothing is written for this address, so the server has nothing to answer and parse gives
		// null.
		assertNull(new DomFeedParser("http://feeds.example.org/none.xml").parse());
	}
}
