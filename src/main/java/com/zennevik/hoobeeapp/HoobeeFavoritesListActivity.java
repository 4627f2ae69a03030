/*
 * Shows the current user's favorites list. onCreate reads the stored HoobeeID, then a background
 * task fetches the people list over HTTP with Basic authentication. Back on the main thread, the
 * reply is wrapped in a root element and parsed as XML, and each hit element becomes a
 * MatachesListConst in arrUsers, which backs the ListView. Tapping a row passes that entry's
 * fields to FriendsChatActivity and closes this screen. arrUsers is filled only in onPostExecute,
 * but rows exist to tap only after the adapter is set there.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennevik.hoobeeapp.data.MatachesListConst;
import com.zennevik.hoobeeapp.data.MatchesInfo;
import com.zennevik.hoobeeapp.data.MyClientAdapter;
import com.brivevio.hoobee.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HoobeeFavoritesListActivity extends Activity {

	// XML node keys

	static final String KEY_fromname = "fromname";
	static final String KEY_toname = "toname";
	static final String KEY_type = "type";
	static final String KEY_fromhoobeeid = "fromhoobeeid";
	static final String KEY_tohoobeeid = "tohoobeeid";
	static final String KEY_timestamp = "timestamp";
	static final String KEY_thetext = "thetext";
	static final String KEY_id = "id";
	static final String KEY_hoobeeid = "hoobeeid";
	static final String KEY_status = "status";
	static final String KEY_br = "br";

	ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();
	ArrayList<MatchesInfo> UserInfos;

	private MyClientAdapter adapter;
	private ArrayList<MatachesListConst> arrUsers;

	/**
	 * Set from preferences; it is null when no HoobeeID was saved, and string concatenation then
	 * puts the text "null" into the request URL.
	 */
	private String mhoobeeid = "";
	private String mTheText = "";
	private String mHoobeeId_FromService = "";
	private String mType = "";
	private String mTimeStamp = "";
	private String mId = "";
	private String mFromname = "";
	private String mToName = "";
	private String mStatus = "";
	private String mFromHoobeeid = "";
	private String mTohoobeeid;
	private String mTimezoneoffset;
	private String mMessagesFavorites;

	private Intent intent;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_matches_tap);
		// This value is only logged.
		mMessagesFavorites = getIntent().getStringExtra("Message");
		System.out.println("@@...mMessagesFavorites.." + mMessagesFavorites);
		listView = (ListView) findViewById(R.id.lvMatches);

		loadSavedPreferences();
		// onPostExecute runs on the main thread after onCreate returns, so the click listener
		// below is in place before any row appears.
		new MatchesListTask().execute();

		UserInfos = new ArrayList<MatchesInfo>();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				System.out.println("@s..Position" + position + ",id" + id
						+ ",toHoobeeId" + mTohoobeeid);

				intent = new Intent(HoobeeFavoritesListActivity.this,
						FriendsChatActivity.class);
				// The row at the tapped position supplies every extra; mHoobeeId_FromService and
				// mFromHoobeeid both carry its fromhoobeeid.
				intent.putExtra("TOHOOBEEID", arrUsers.get(position)
						.getTohoobeeid());
				intent.putExtra("mTheText", arrUsers.get(position).getThetext());
				intent.putExtra("mHoobeeId_FromService", arrUsers.get(position)
						.getFromhoobeeid());
				intent.putExtra("mHoobeeId", arrUsers.get(position)
						.getHoobeeid());
				intent.putExtra("mType", arrUsers.get(position).getType());
				intent.putExtra("mTimeStamp", arrUsers.get(position)
						.getTimestamp());
				intent.putExtra("mId", arrUsers.get(position).getId());
				intent.putExtra("mFromname", arrUsers.get(position)
						.getFromname());
				intent.putExtra("mToName", arrUsers.get(position).getToname());
				intent.putExtra("mFromHoobeeid", arrUsers.get(position)
						.getFromhoobeeid());
				startActivity(intent);
				// Finishing here removes the list from the back stack, so leaving the chat does
				// not return to it.
				finish();

			}

		});
	}

	private void loadSavedPreferences() {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Returns null when the key is missing.
		String hoobeeId = pref.getString("HoobeeID", null);
		mhoobeeid = hoobeeId;
		System.out.println("@s..mFrormhoobeeid" + mhoobeeid + ","
				+ hoobeeId);
	}

	class MatchesListTask extends AsyncTask<String, Integer, String> {

		private String Tag = "HoobeeMatchesListActivity";
		String requestedUrl;
		ProgressDialog pb = null;
		/**
		 * res carries the reply from doInBackground to onPostExecute, and null marks a failed
		 * request.
		 */
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Shown before the request starts and dismissed in onPostExecute whether or not the
			// request succeeded.
			pb = ProgressDialog.show(HoobeeFavoritesListActivity.this,
					"Loading", "Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				HttpParams httpParameters = new BasicHttpParams();

				String auth = "API_USER:API_PASSWORD";
				byte[] data = auth.getBytes("UTF-8");
				String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

				requestedUrl = "http://hoobee.example/hoobee_people.php?hoobeeid="
						+ mhoobeeid + "&timezoneoffset=5&matchesorfavs=2";

				System.out.println("@@...requestedUrl>>>MatchesListTask>>"
						+ requestedUrl);

				HttpGet request = new HttpGet(requestedUrl);
				request.addHeader("Authorization", "Basic " + base64);

				// Sets a read timeout of 5000 ms on the client built from these parameters.
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				DefaultHttpClient defaultHttpClient = new DefaultHttpClient(
						httpParameters);
				HttpResponse reHttpResponse = defaultHttpClient
						.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in hoobee_people..::" + res);

			} catch (Exception e) {
				System.out.println("Error.." + e);
				// Any failure, including a timeout, ends with null, so onPostExecute leaves the
				// list without an adapter.
				res = null;
			}

			// The result is not used, because onPostExecute reads the res field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pb.dismiss();
			if (res != null) {
				// Wrap the response in a root element so it parses as XML

				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;

				// Turns each unclosed br tag into a closed element so the parser accepts it; for
				// example "a<br>b" becomes "a<br>lorem</br>b".
				String finalStr = str_request.replace("<br>", "<br>lorem</br>");
				Log.e(Tag, "Response" + finalStr);

				com.zennevik.hoobeeapp.net.webservices.XMLParser parser = new com.zennevik.hoobeeapp.net.webservices.XMLParser();
				Document doc = parser.getDomElement(finalStr);

				// Each hit element becomes one row, and a reply with no hits gives an empty list.
				NodeList nl = doc.getElementsByTagName("hit");

				arrUsers = new ArrayList<MatachesListConst>();

				for (int i = 0; i < nl.getLength(); i++) {

					MatachesListConst obj = new MatachesListConst();

					Element e = (Element) nl.item(i);

					String mfromname = parser.getValue(e, KEY_fromname);
					String toname = parser.getValue(e, KEY_toname);
					String type = parser.getValue(e, KEY_type);
					String fromhoobeeid = parser.getValue(e, KEY_fromhoobeeid);
					String tohoobeeid = parser.getValue(e, KEY_tohoobeeid);
					String timestamp = parser.getValue(e, KEY_timestamp);
					String thetext = parser.getValue(e, KEY_thetext);
					String id = parser.getValue(e, KEY_id);
					String hoobeeid = parser.getValue(e, KEY_hoobeeid);
					String status = parser.getValue(e, KEY_status);

					System.out.println("@dennis");

					// Text fields arrive URL-encoded
					try {
						// For example, "a%20b+c" decodes to "a b c". UTF-8 is always supported, so
						// the catch keeps the raw value only in theory.
						thetext = URLDecoder.decode(thetext, "UTF-8");
					} catch (UnsupportedEncodingException e3) {
						e3.printStackTrace();
					}

					try {
						mfromname = URLDecoder.decode(mfromname, "UTF-8");

					} catch (UnsupportedEncodingException e1) {

						e1.printStackTrace();
					}

					try {
						toname = URLDecoder.decode(toname, "UTF-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}

					// These fields are overwritten on each pass, so after the loop they hold the
					// values of the last hit.
					mTohoobeeid = tohoobeeid;
					mTheText = thetext;
					mHoobeeId_FromService = hoobeeid;
					mType = type;
					mTimeStamp = timestamp;
					mId = id;
					mFromname = mfromname;
					mToName = toname;
					mStatus = status;
					mFromHoobeeid = fromhoobeeid;

					// Calling method to get value from XML
					obj.setFromname(mfromname);
					obj.setToname(toname);
					// Type, ids, timestamp and status are read from the element again and left
					// undecoded; only the names and the text use the decoded values.
					obj.setType(parser.getValue(e, KEY_type));
					obj.setFromhoobeeid(parser.getValue(e, KEY_fromhoobeeid));
					obj.setTohoobeeid(parser.getValue(e, KEY_tohoobeeid));
					obj.setTimestamp(parser.getValue(e, KEY_timestamp));
					obj.setThetext(thetext);
					obj.setId(parser.getValue(e, KEY_id));
					obj.setHoobeeid(parser.getValue(e, KEY_hoobeeid));
					obj.setStatus(parser.getValue(e, KEY_status));
					obj.setBr(parser.getValue(e, KEY_br));
					arrUsers.add(obj);

				}

				/**
				 * Updating parsed data into the ListView
				 * */

				adapter = new MyClientAdapter(HoobeeFavoritesListActivity.this,
						arrUsers);

				// The adapter is built only after the loop ends, so the list never shows partly
				// parsed data.
				listView.setAdapter(adapter);
			} else if (res == null) {
				System.out.println("not have friends");
			}
		}
	}

}
