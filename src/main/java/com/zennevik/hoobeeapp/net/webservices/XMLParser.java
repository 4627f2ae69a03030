package com.zennevik.hoobeeapp.net.webservices;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.util.Log;

/**
 * DOM access to the wrapped server responses. No caller checks the results, so text that does not
 * parse gives an empty Document and a missing or empty element gives "".
 */
public class XMLParser {

	public Document getDomElement(String xml) {
		DocumentBuilder db;
		try {
			db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Only a broken parser setup lands here, so it is thrown rather than turned into an
			// empty result.
			throw new IllegalStateException(e);
		}
		try {
			// A null xml also throws inside this try and so yields an empty Document.
			return db.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XMLParser", "Error: " + e.getMessage());
			return db.newDocument();
		}
	}

	/**
	 * The text directly inside the first descendant element named tagName.
	 */
	public String getValue(Element item, String tagName) {
		// Searches all descendants, not only direct children, and takes the first match in
		// document order.
		Node elem = item.getElementsByTagName(tagName).item(0);
		StringBuilder value = new StringBuilder();
		if (elem != null) {
			NodeList children = elem.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				// Text and CDATA children are joined; text inside nested elements is skipped, so
				// <a>x<b>y</b></a> gives "x".
				if (child.getNodeType() == Node.TEXT_NODE
						|| child.getNodeType() == Node.CDATA_SECTION_NODE) {
					value.append(child.getNodeValue());
				}
			}
		}
		return value.toString();
	}
}
