/*
 * Turns an XML string into dishes by pull-parsing it. Each start tag named item becomes one dish,
 * built from its name, show and img attributes and added in document order.
 */
package balo.app.monngonmoingay.parse;

import android.util.Xml;

import balo.app.monngonmoingay.mode.ObjectMonNgon;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads a category XML, one dish a tag: &lt;item name="..." show="..." img="..."/&gt;.
 */
public class ParserTruyen {
	public ArrayList<ObjectMonNgon> getNewList(String xml) {
		ArrayList<ObjectMonNgon> lst = new ArrayList<ObjectMonNgon>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Steps through every parse event until the end of the document, so item tags are
			// found at any depth and all other tags are skipped.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					// A missing attribute gives null for that field rather than an error.
					lst.add(new ObjectMonNgon(parser.getAttributeValue(null, "name"),
							parser.getAttributeValue(null, "show"),
							parser.getAttributeValue(null, "img")));
				}
			}
		} catch (Exception e) {
			// Any failure, including null or malformed input, ends with this exception carrying
			// the cause, so no partial list is returned.
			throw new IllegalArgumentException("Bad dish list", e);
		}
		return lst;
	}
}
