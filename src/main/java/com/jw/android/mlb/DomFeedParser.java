/*
 * Reads an RSS-style XML feed from the stream that BaseFeedParser supplies and turns each item
 * element into a Message. parse builds a DOM tree and walks the direct children of every item. It
 * copies title, link, description, pubDate and img text into the Message, matching tag names
 * without regard to case. Descriptions are cut down to plain lead text of at most 200 characters,
 * and an image address may be taken from their markup. Items with a null title, link or img value
 * are dropped, and an exception in the main try block returns null instead of a list.
 */
package com.jw.android.mlb;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomFeedParser extends BaseFeedParser {
	protected DomFeedParser(String feedUrl) {
		super(feedUrl);
	}
	/**
	 * Returns messages in feed order. An empty list means the feed had no item elements, and null
	 * means the stream could not be parsed or an item raised an exception.
	 */
	@Override
	public List<Message> parse() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Keep the feed from pulling in external entities, where the parser allows it
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// Feature not supported by this parser
		}
		List<Message> messages = new ArrayList<Message>();
		Message message = null;
		boolean bHasException = false;
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(this.getInputStream());
			// Merges adjacent text nodes, so a plain title or date reads as a single first child.
			dom.getDocumentElement().normalize();

			Element root = dom.getDocumentElement();
			// getElementsByTagName searches the whole tree, so item elements are found at any
			// depth.
			NodeList items = root.getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				message = new Message();
				if (message != null) {
					Node item = items.item(i);
					NodeList properties = item.getChildNodes();
					// Cleared when a required value is null, and the item is then skipped instead
					// of being added half-filled.
					boolean bComplete = true;
					Log.d("WorldNews", String.format("item %1$d", i)+item.toString());
					for (int j = 0; j < properties.getLength(); j++) {
						Node property = properties.item(j);
						String name = property.getNodeName();
						Log.d("WorldNews", "Note name = "+name);
						if (name.equalsIgnoreCase("title")) {
							String value;
							// Only the first child is read. A title element with no children
							// throws, and the whole parse then returns null.
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setTitle(value);
						} else if (name.equalsIgnoreCase("link")) {
							String value = new String("");
							NodeList nl = property.getChildNodes();
							int nLen = nl.getLength();
							// Several child nodes, such as text next to a CDATA section, are
							// joined in order into one string.
							if (nLen > 1) {
								for (int k = 0; k < nLen; k += 1) {
									if (nl.item(k) != null) {
										value = value + nl.item(k).getNodeValue();
									}
								}
							} else {
								value = property.getFirstChild().getNodeValue();
							}
							if (value == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setLink(value);
						} else if (name.equalsIgnoreCase("description")) {
							StringBuilder value = new StringBuilder();
							NodeList nl = property.getChildNodes();
							int nLen = nl.getLength();
							// Appending stops once the text passes 200 characters, so the searches
							// below see only the leading part of a long description.
							for (int k = 0; k < nLen; k += 1) {
								value.append(nl.item(k).getNodeValue());
								if (value.length() > 200) {
									break;
								}
							}
							// Use the image alt text if present, then cut the text at the first trailing markup
							String newValue = "";
							boolean valueSet = false;
							// Example: for text starting <img alt="Home run", alt= is at index 5
							// and the text starts at 10, just past the quote. The next quote ends
							// it, giving Home run, which assumes a double-quoted value right after
							// alt=.
							int index = value.indexOf("alt=");
							if (index != -1) {
								int index2 = value.indexOf("\"", index+5);
								Log.d("WorldNews", String.format("altIndex = %1$d, endIndex = %2$d, textLength = %3$d",
										index, index2, value.length()));
								if (index2 != -1) {
									newValue = value.substring(index+5, index2);
									valueSet = true;
								}
							}
							// Each marker cuts at its first occurrence. Once valueSet is true it
							// works on the text already shortened, so the result ends before the
							// earliest marker found.
							index = valueSet ? newValue.indexOf("<p>") : value.indexOf("<p>");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<img") : value.indexOf("<img");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<em") : value.indexOf("<em");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<a href") : value.indexOf("<a href");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<br") : value.indexOf("<br");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("Email") : value.indexOf("Email");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("Add to digg'") : value.indexOf("Add to digg'");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<center") : value.indexOf("<center");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<p align") : value.indexOf("<p align");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<h3") : value.indexOf("<h3");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("<div") : value.indexOf("<div");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							// Trimmed text is capped at 200 characters, and an empty result is
							// still stored as an empty description.
							if (valueSet) {
								if (newValue.length() > 200) {
									newValue = newValue.substring(0, 200);
								} 
								if (newValue.length() > 0) {
									message.setDescription(newValue);
								} else {
									message.setDescription("");
								}
							} else {
								// With no alt text and no marker, the raw text is used, capped at
								// 200 characters. Empty text leaves the description unset.
								if (value.length() > 0) {
									if (value.length() > 200) {
										newValue = value.substring(0, 200);
									} else {
										newValue = value.toString();
									}
									message.setDescription(newValue);
								}
							}
							// index+8 lands on the character after img src=, taken to be a quote,
							// so the address starts at index+9 and ends at the first question
							// mark. An address without a question mark gives no image link.
							index = value.indexOf("img src=");
							if (index != -1) {
								int index1 = value.indexOf("?", index+8);
								if (index1 != -1) {
									newValue = value.substring(index+8+1, index1);
									if (newValue != null) {
										if (newValue.length() > 0) {
											message.setImgLink(newValue);
										}
									}
								}
							}
						} else if (name.equalsIgnoreCase("pubDate")) {
							String value;
							// Failures here are swallowed, so an empty pubDate leaves the date
							// unset and keeps the item without ending the parse.
							try{
								if ((value = property.getFirstChild().getNodeValue()) == null) {
									Log.d("WorldNews", "value is null");
									bComplete = false;
									break;
								}
								message.setDate(value);
							} catch (Exception e) {
								
							}
						} else if (name.equalsIgnoreCase("img")) {
							String value;
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setImgLink(value);						
						} 
					}
					if (bComplete == true) {
						messages.add(message);
					}
				}
			}
		}
		catch (Exception e) {
			bHasException = true;
		}
		return bHasException ? null : messages;
	}
}
