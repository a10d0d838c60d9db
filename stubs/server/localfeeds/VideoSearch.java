/*
 * Part of the feed servers' stand-in (see FeedServer): the video search API at
 * gdata.youtube.com/feeds/api/videos, which can't be reached here. It searches the catalogue file
 * gdata.youtube.com/videos.tsv in the served folder, one video a line, its fields split by tabs:
 *
 *   id <TAB> title <TAB> category <TAB> published date (yyyy-MM-dd) <TAB> view count
 *
 * A video matches when its title holds every q term (split on "+", case ignored), its category is
 * the category asked for, and its published date lies in the time window: this_week (the last 7
 * days), this_month (the last month) or all_time. Matches keep the catalogue's order; start-index
 * (1-based) and max-results pick the page. The answer is RSS with the OpenSearch counts and, for
 * each video, its statistics and a media:group with its id and a default thumbnail at
 * http://i.ytimg.com/vi/<id>/default.jpg, which the server serves from the folder like any file.
 */
package localfeeds;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class VideoSearch {
	static final String HOST = "gdata.youtube.com";
	static final String PATH = "/feeds/api/videos";

	private VideoSearch() {
	}

	static byte[] answer(File folder, String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String[] terms = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\+");
		String category = query.get("category");
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		String time = query.getOrDefault("time", "all_time");
		// Any other time value, today included, widens to all dates here, whereas the YouTube API
		// narrowed today to the last day.
		LocalDate since = time.equals("this_week") ? today.minusDays(7)
				: time.equals("this_month") ? today.minusMonths(1) : LocalDate.MIN;
		int start = Integer.parseInt(query.getOrDefault("start-index", "1"));
		int max = Integer.parseInt(query.getOrDefault("max-results", "25"));

		List<String[]> matches = new ArrayList<>();
		File catalogue = new File(new File(folder, HOST), "videos.tsv");
		for (String line : catalogue.isFile() ? Files.readAllLines(catalogue.toPath()) : new ArrayList<String>()) {
			String[] video = line.split("\t");
			if (video.length == 5 && matches(video, terms, category, since)) {
				matches.add(video);
			}
		}

		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<rss version=\"2.0\" xmlns:openSearch=\"http://a9.com/-/spec/opensearch/1.1/\""
				+ " xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:yt=\"http://gdata.youtube.com/schemas/2007\">"
				+ "<channel><title>Videos</title>");
		rss.append("<openSearch:totalResults>").append(matches.size()).append("</openSearch:totalResults>");
		rss.append("<openSearch:itemsPerPage>").append(max).append("</openSearch:itemsPerPage>");
		for (int i = start - 1; i >= 0 && i < matches.size() && i < start - 1 + max; i++) {
			String[] video = matches.get(i);
			String title = escape(video[1]);
			rss.append("<item><title>").append(title).append("</title>")
					.append("<link>http://www.youtube.com/watch?v=").append(video[0]).append("</link>")
					.append("<pubDate>").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(
							LocalDate.parse(video[3]).atStartOfDay(ZoneOffset.UTC))).append("</pubDate>")
					.append("<description>").append(title).append("</description>")
					.append("<yt:statistics viewCount=\"").append(video[4]).append("\"/>")
					.append("<media:group><yt:videoid>").append(video[0]).append("</yt:videoid>")
					.append("<media:thumbnail url=\"http://i.ytimg.com/vi/").append(video[0])
					.append("/default.jpg\" yt:name=\"default\"/></media:group></item>");
		}
		return rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Matches only on title substrings and keeps catalogue order, unlike YouTube's search, which
	 * also weighs other video text and ranks by relevance.
	 */
	private static boolean matches(String[] video, String[] terms, String category, LocalDate since) {
		String title = video[1].toLowerCase(Locale.ROOT);
		for (String term : terms) {
			if (!title.contains(URLDecoder.decode(term, StandardCharsets.UTF_8))) {
				return false;
			}
		}
		return (category == null || category.equalsIgnoreCase(video[2]))
				&& !LocalDate.parse(video[3]).isBefore(since);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
