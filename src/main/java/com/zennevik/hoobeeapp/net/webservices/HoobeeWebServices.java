/*
 * Static helpers that call remote services through QWebService and turn the replies into app
 * values. Each request method calls QWebService.initialize with its own endpoint right before
 * callRestService, so the target is whatever the most recent initialize set. getListOfSchool
 * parses an XML reply into SchoolInfo entries, while loginCheck and updateProfile send Bundle
 * values as URL parameters and report only whether any reply arrived.
 */
package com.zennevik.hoobeeapp.net.webservices;

import android.content.Context;
import android.os.Bundle;

import com.zennevik.hoobeeapp.Hoobeedata.SchoolInfo;
import com.zennevik.hoobeeapp.Hoobeedata.StaticData;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.concurrent.TimeoutException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HoobeeWebServices {

	public static String BASE = "http://photo-service.example/hoobee_update.php";
	public static int PAGE_NO = 1;
	public static int TOTALPAGE_NO = -1;
	public static int newCount;
	public static int usedCount;

	/**
	 * Sets the endpoint QWebService calls next; each request method below calls initialize itself,
	 * so a target set here is replaced by the next of those calls.
	 */
	public static void initialize(String url) {
		QWebService.initialize(url);

	}

	public static ArrayList<SchoolInfo> getListOfSchool(Context context,
			Bundle input_data) {
		String relative_url = "http://school-service.example/service.asmx/ListofSchool";
		// This request passes null for both middle arguments of callRestService, where loginCheck
		// and updateProfile pass their parameter table as the third.
		QWebService.initialize(relative_url);

		ArrayList<SchoolInfo> schoolInfoList = null;
		String result = null;
		// success is passed into callRestService but never read afterwards, so only whether result
		// is null decides the outcome.
		QBoolean success = new QBoolean(false);

		/* Calling the webservice with error handled */
		try {
			// Only the two timeout types are caught; they leave result null, which leads to the
			// no-response branch and a null return.
			result = QWebService.callRestService(context, null, null, success);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}

		System.out.println("Response.." + result);
		// A non-null reply is parsed as XML, and each School element adds at most one SchoolInfo
		// in document order; a missing reply returns null rather than an empty list.
		if (result != null) {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(result);
			schoolInfoList = new ArrayList<SchoolInfo>();
			NodeList nl = doc.getElementsByTagName("School");

			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);

				// An exception while reading one element is swallowed and that entry is skipped,
				// so the list can be shorter than the number of School elements.
				try {
					// The first entry serves as the "Select School" placeholder
					if (i == 0) {
						SchoolInfo schoolInfo = new SchoolInfo();
						schoolInfo.strSchoolName = StaticData.SELECTSCHOOL;
						// The placeholder keeps the first element's school_id but not its
						// school_name, e.g. three School elements yield "Select School" followed
						// by the second and third names.
						schoolInfo.strSchoolId = parser.getValue(e,
								"school_id");
						schoolInfoList.add(schoolInfo);
					} else {
					
					SchoolInfo schoolInfo = new SchoolInfo();
					schoolInfo.strSchoolName = parser.getValue(e,
							"school_name");
					schoolInfo.strSchoolId = parser.getValue(e, "school_id");
					schoolInfoList.add(schoolInfo);
					}

				} catch (Exception ex) {

				}
			}

		} else {
			System.out.println("no Response");

			return schoolInfoList;
		}
		return schoolInfoList;
	}

	/**
	 * Returns an empty string when any reply arrives and null when none does or the call times
	 * out; the reply's content is not inspected.
	 */
	public static String loginCheck(Context context, Bundle input_data) {

		String v = null;
		String relative_url = "https://school-service.example/service.asmx/SSCLogin";
		Dictionary<String, String> url_parameters = new Hashtable<String, String>();
		QWebService.initialize(relative_url);
		// Hashtable.put throws NullPointerException on a null value, so input_data must hold
		// non-null sid, un and pwd.
		url_parameters.put("sid", input_data.getString("sid"));
		url_parameters.put("un", input_data.getString("un"));
		url_parameters.put("pwd", input_data.getString("pwd"));

		QBoolean success = new QBoolean(false);
		String result = null;

		/* Calling the webservice with error handled */
		try {
			result = QWebService.callRestService(context, null, url_parameters,
					success);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}

		System.out.println("Response.." + result);
		if (result != null) {
			v = "";
		} else {
			System.out.println("no Response");
		}
		return v;

	}
	

	/**
	 * Follows the same pattern as loginCheck: the five profile values go out as URL parameters,
	 * and the method returns "" for any reply and null for none or a timeout.
	 */
	public static String updateProfile(Context context, Bundle input_data) {

		String v = null;
		String relative_url = "http://photo-service.example/hoobee_update.php";
		Dictionary<String, String> url_parameters = new Hashtable<String, String>();
		QWebService.initialize(relative_url);
		// Each of the five keys must be present and non-null in input_data, because Hashtable.put
		// throws NullPointerException on a null value.
		url_parameters.put("hoobeeid", input_data.getString("hoobeeid"));
		url_parameters.put("name", input_data.getString("name"));
		url_parameters.put("aboutme", input_data.getString("aboutme"));
		url_parameters.put("birthdate", input_data.getString("birthdate"));
		url_parameters.put("gender", input_data.getString("gender"));

		QBoolean success = new QBoolean(false);
		String result = null;

		/* Calling the webservice with error handled */
		try {
			result = QWebService.callRestService(context, null, url_parameters,
					success);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}

		System.out.println("Response.." + result);
		if (result != null) {
			v = "";
		} else {
			System.out.println("no Response");
		}
		return v;

	}

	

	

}
