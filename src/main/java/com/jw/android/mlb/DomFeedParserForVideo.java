/*
 * Parses a video search feed from BaseFeedParser's input stream into Message objects, one per item
 * element. It first copies the openSearch totalResults and itemsPerPage texts into static fields
 * shared by all instances, where callers read the paging figures after a parse. Each item then
 * supplies title, link, view count, video id, default thumbnail, description, date and image link.
 * Items with a null title, link, pubDate or img value are left out, and an exception in the main
 * try block returns null.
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomFeedParserForVideo extends BaseFeedParser {

	/**
	 * Shared by every instance, and overwritten only when a parsed feed contains the element.
	 * Otherwise the value from an earlier parse stays.
	 */
	public static String totalResults;
	public static String itemsPerPage;
	protected DomFeedParserForVideo(String feedUrl) {
		super(feedUrl);
	}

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
			// The tree is not normalized, so the title, link and date reads below see only the
			// first of several adjacent text nodes.
			Document dom = builder.parse(this.getInputStream());
			
			Element root = dom.getDocumentElement();
			// The factory is not made namespace-aware, so elements are matched by their full
			// prefixed name.
			NodeList childNodeList = root.getElementsByTagName("openSearch:totalResults");
			if(childNodeList.getLength() > 0){
				totalResults = childNodeList.item(0).getTextContent();
			}
			childNodeList = root.getElementsByTagName("openSearch:itemsPerPage");
			if(childNodeList.getLength() > 0){
				itemsPerPage = childNodeList.item(0).getTextContent();
			}
			NodeList items = root.getElementsByTagName("item");
			// Items are searched for at any depth in the tree, in document order.
			for(int i = 0; i < items.getLength(); i++){
				message = new Message();
				if (message != null) {
					Node item = items.item(i);
					NodeList properties = item.getChildNodes();
					boolean bComplete = true;
					
					Log.d("WorldNews", String.format("item %1$d", i)+item.toString());
					for (int j = 0; j < properties.getLength(); j++) {
						Node property = properties.item(j);
						String name = property.getNodeName();
						Log.d("WorldNews", "Note name = "+name);
						
						if(name.equalsIgnoreCase("title")){
							String value;
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setTitle(value);
						}else if (name.equalsIgnoreCase("link")) {
							String value;
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setLink(value);
						}else if (name.equalsIgnoreCase("yt:statistics")) {
							// The viewCount attribute must be present. Without it the lookup
							// yields null, and the resulting exception makes the whole parse
							// return null.
							NamedNodeMap attributes = property.getAttributes();
							
							Node  attrNode = attributes.getNamedItem("viewCount");
							String nodeVal = attrNode.getNodeValue();
							message.setViewCount(nodeVal);
						}else if (name.equalsIgnoreCase("media:group")) {
							// Only direct children of media:group are examined. Every
							// media:thumbnail must carry yt:name, and only the one named default
							// sets the image link.
							NodeList nodeList = property.getChildNodes();
							for (int k = 0; k < nodeList.getLength(); k++) {
								Node mediaGroupNode = nodeList.item(k);
								String gName = mediaGroupNode.getNodeName();
								if (gName.equalsIgnoreCase("yt:videoid")) {
									String vedioid = mediaGroupNode.getTextContent();
									message.setYVideoLink(vedioid);
								}else if(gName.equalsIgnoreCase("media:thumbnail")){
									NamedNodeMap thumbnailattrs = mediaGroupNode.getAttributes();
									Node  thumbnailAttr = thumbnailattrs.getNamedItem("yt:name");
									String nameVal = thumbnailAttr.getNodeValue();
									if(nameVal.equalsIgnoreCase("default")){
										Node  thumbnailAttr1 = thumbnailattrs.getNamedItem("url");
										String url = thumbnailAttr1.getNodeValue();
										message.setImgLink(url);
									}
								}
							}
						} else if (name.equalsIgnoreCase("description")) {
							StringBuilder value = new StringBuilder();
							NodeList nl = property.getChildNodes();
							int nLen = nl.getLength();
							for (int k = 0; k < nLen; k += 1) {
								// Appending stops once the text passes 200 characters, so the
								// markers below are searched only in the leading part.
								value.append(nl.item(k).getNodeValue());
								if (value.length() > 200) {
									break;
								}
							}
							// Use the image alt text if present, then cut the text at the first trailing markup
							String newValue = "";
							boolean valueSet = false;
							int index = value.indexOf("alt=");
							if (index != -1) {
								// index+5 skips alt= and the opening quote, and the next double
								// quote ends the alt text.
								int index2 = value.indexOf("\"", index+5);
								Log.d("WorldNews", String.format("altIndex = %1$d, endIndex = %2$d, textLength = %3$d",
										index, index2, value.length()));
								if (index2 != -1) {
									newValue = value.substring(index+5, index2);
									valueSet = true;
								}
							}
							// Cuts at an uppercase anchor first. Each later marker then trims the
							// text already shortened, so the result ends before the earliest
							// marker found.
							index = valueSet ? newValue.indexOf("<A HREF") : value.indexOf("<A HREF");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							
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
						
							
							index = valueSet ? newValue.indexOf("<div style") : value.indexOf("<div style");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
							index = valueSet ? newValue.indexOf("Add to digg'") : value.indexOf("Add to digg'");
							if (index != -1) {
								newValue = valueSet ? newValue.substring(0, index) : value.substring(0, index);
								valueSet = true;
							}
						
							// Text over 200 characters becomes its first 199 characters plus
							// "...": a 250-character text gives 199 + 3 = 202 characters. A
							// trimmed but empty result is stored as an empty description.
							if (valueSet) {
								if (newValue.length() > 0) {
									if (newValue.length() > 200) {
										message.setDescription(newValue.substring(0, 199)+"...");
									} else {
										message.setDescription(newValue);
									}
								} else {
									message.setDescription("");
								}
							} else {
								// With no alt text and no marker, the raw text is used under the
								// same limit. Empty text leaves the description unset.
								if (value.length() > 0) {
									if (value.length() > 200) {
										message.setDescription(value.substring(0, 199)+"...");
									} else {
										message.setDescription(value.toString());
									}
								}
							}
							// Takes the text between img src=" and the next question mark. It
							// replaces a thumbnail link set earlier in the item, because later
							// children are processed after earlier ones.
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
							// Nothing catches a failure here, so a pubDate with no child throws
							// and the whole parse returns null.
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							message.setDate(value);
						} else if (name.equalsIgnoreCase("img")) {
							String value;
							if ((value = property.getFirstChild().getNodeValue()) == null) {
								Log.d("WorldNews", "value is null");
								bComplete = false;
								break;
							}
							// Whichever image source comes last among this item's children decides
							// the final image link.
							message.setImgLink(value);
						} 
					}
					if (bComplete == true) {
						messages.add(message);
					}
				}
			}
		}catch (Exception e){
			bHasException = true;
		}
		return  bHasException ? null : messages;
	}
}
