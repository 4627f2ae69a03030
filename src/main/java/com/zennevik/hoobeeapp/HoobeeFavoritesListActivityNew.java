/*
 * Fetches a list of people for the user whose id is kept in default shared preferences, turns the
 * XML reply into MatachesListConst rows shown in a ListView, and opens a chat screen for the
 * tapped row. onCreate reads the stored id, then starts MatchesListTask. That task shows a
 * progress dialog and makes a Basic-auth GET off the UI thread into its res field. Back on the UI
 * thread it wraps and parses that text, filling arrUsers and the adapter. The click listener reads
 * arrUsers, packs the tapped row's fields into an Intent and finishes this activity.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.zennevik.hoobeeapp.data.MatachesListConst;
import com.zennevik.hoobeeapp.data.MatchesInfo;
import com.zennevik.hoobeeapp.data.MyClientAdapter;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.util.ArrayList;
import java.util.HashMap;

import multipleimagesdownload.ImageLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HoobeeFavoritesListActivityNew extends Activity {

	/**
	 * Read from the Message extra in onCreate and only printed.
	 */
	private String mMessagesFavorites;
	private String mTohoobeeid;
	private String mTimezoneoffset;

	private ListView listView;

	/**
	 * Filled in the order hits appear in the reply, so a list position indexes straight into it;
	 * it stays null until a reply is parsed, and when the request fails.
	 */
	private ArrayList<MatachesListConst> arrUsers;
	private MyClientAdapter adapter;

	private Intent intent;
	
	private ImageLoader imageLoader;
	
	/**
	 * loadSavedPreferences overwrites this empty default, with null when no id was ever saved.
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

	ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();

	/**
	 * Child tag names read from each hit element through XMLParser.getValue.
	 */
	static final String KEY_hoobeeid = "hoobeeid";
	static final String KEY_id = "id";
	static final String KEY_tohoobeeid = "tohoobeeid";
	static final String KEY_fromhoobeeid = "fromhoobeeid";
	static final String KEY_timestamp = "timestamp";
	static final String KEY_fromname = "fromname";
	static final String KEY_toname = "toname";
	static final String KEY_status = "status";
	static final String KEY_type = "type";
	static final String KEY_thetext = "thetext";
	static final String KEY_br = "br";

	ArrayList<MatchesInfo> UserInfos;

	private MatchesListTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_matches_tap);
		imageLoader = new ImageLoader(this);
		// Cached images are dropped each time this screen is created.
		imageLoader.clearCache();
		mMessagesFavorites = getIntent().getStringExtra("Message");
		System.out.println("@@...mMessagesFavorites.." + mMessagesFavorites);
		listView = (ListView) findViewById(R.id.lvMatches);

		// Must run before the task starts, because doInBackground builds the request URL from
		// mhoobeeid; with no stored id, string concatenation puts the text null into the query.
		loadSavedPreferences();

		task = new MatchesListTask();
		task.execute();
		UserInfos = new ArrayList<MatchesInfo>();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("@s..Position" + position + ",id"
						+ id + ",toHoobeeId" + mTohoobeeid);
				intent = new Intent(HoobeeFavoritesListActivityNew.this,
						FriendsChatActivity.class);
				// Every extra comes from the tapped row of arrUsers; mHoobeeId_FromService and
				// mFromHoobeeid both carry the same fromhoobeeid value.
				intent.putExtra("TOHOOBEEID",
						arrUsers.get(position).getTohoobeeid());
				intent.putExtra("mTheText",
						arrUsers.get(position).getThetext());
				intent.putExtra("mHoobeeId_FromService",
						arrUsers.get(position).getFromhoobeeid());
				intent.putExtra("mHoobeeId",
						arrUsers.get(position).getHoobeeid());
				intent.putExtra("mType",
						arrUsers.get(position).getType());
				intent.putExtra("mTimeStamp",
						arrUsers.get(position).getTimestamp());
				intent.putExtra("mId",
						arrUsers.get(position).getId());
				intent.putExtra("mFromname",
						arrUsers.get(position).getFromname());
				intent.putExtra("mToName",
						arrUsers.get(position).getToname());
				intent.putExtra("mFromHoobeeid",
						arrUsers.get(position).getFromhoobeeid());

				intent.putExtra("MY_OWN", mhoobeeid);
				System.out.println("@@@...MY_OWN" + mhoobeeid);
				System.out.println("@Test...TOHOOBEEID"
						+ arrUsers.get(position).getTohoobeeid()
						+ ",mHoobeeId"
						+ arrUsers.get(position).getHoobeeid()
						+ ",mTimeStamp"
						+ arrUsers.get(position).getTimestamp()
						+ ",mFromname"
						+ arrUsers.get(position).getFromname()
						+ ",mToName"
						+ arrUsers.get(position).getToname() 
						+ ",mFromHoobeeid" 
						+ arrUsers.get(position).getFromhoobeeid() + ",");
				startActivity(intent);
				// Finishing takes this list off the back stack, so leaving the chat does not
				// return here.
				finish();
			}
		});
	}
	// The loading dialog's window dies with this activity's, so it is dismissed here; a later dismiss does nothing
	@Override
	protected void onDestroy() {
		super.onDestroy();
		task.pb.dismiss();
	}

	private void loadSavedPreferences() {
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    // The default is null, not empty, when the HoobeeID key was never written.
	    String hoobeeId = settings.getString("HoobeeID", null);
	    mhoobeeid = hoobeeId;
	    System.out.println("@s..mFrormhoobeeid" + mhoobeeid +"," + hoobeeId);
	}
	/**
	 * The AsyncTask parameters and result go unused; the reply travels from doInBackground to
	 * onPostExecute through the res field, which AsyncTask hands over in order because
	 * onPostExecute runs only after doInBackground returns.
	 */
	class MatchesListTask extends AsyncTask<String, Integer, String> {
		private String Tag = "HoobeeMatchesListActivity";
		/**
		 * Shared with onDestroy, which dismisses it if the activity goes away mid-request.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;
		String requestedUrl;

		@Override
		protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute or onDestroy dismisses it.
            pb = ProgressDialog.show(HoobeeFavoritesListActivityNew.this, "Loading", "Please Wait");
            
        }
		@Override
		protected String doInBackground(String... params) {
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // NO_WRAP keeps the encoded credentials on one line, since a Basic Authorization
                // header value cannot contain line breaks.
                String auth = Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);
                // The stored id is sent with matchesorfavs=1 and a fixed timezone offset of 5; the
                // mTimezoneoffset field plays no part here.
                requestedUrl = "https://hoobee.example/hoobee_people.php?hoobeeid=" + mhoobeeid + "&timezoneoffset=5&matchesorfavs=1";
                System.out.println("@@...requestedUrl>>>MatchesListTask>>" + requestedUrl);
                final HttpGet httpGet = new HttpGet(requestedUrl);
                httpGet.addHeader("Authorization", "Basic " + auth);
                // Only the socket read timeout of 5000 ms is set on these params; no connection
                // timeout is given.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient httpClient = new DefaultHttpClient(httpParameters);
                HttpResponse reHttpResponse = httpClient.execute(httpGet);
                res = EntityUtils.toString(reHttpResponse.getEntity());
                System.out.println("@@Data. in hoobee_people..::" + res);
            } catch (Exception e) {
                System.out.println("Error.." + e);
                // Any failure, whether network, timeout or encoding, leaves res null, which
                // onPostExecute treats as no data.
                res = null;
            }
            return null;
        }
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			// A null res skips parsing, so arrUsers stays null and the list stays empty.
			if (res != null) {

				final String str_ = "<menu>";
				String str_end = "</menu>";

				// Wrap the response in a root element and close bare <br> tags so it parses as XML
				String finalStr = new StringBuilder(str_).append(res)
						.append(str_end).toString();
				// For example a reply a<br>b becomes <menu>a<br>sam</br>b</menu>, turning each
				// bare br into a closed element.
				finalStr = finalStr.replace("<br>", "<br>sam</br>");

				Log.e(Tag, "Response" + finalStr);
				System.out.println("RESPONSE.." + finalStr);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(finalStr);
				// Each hit element becomes one list row; other content in the reply is not read.
				NodeList nl = doc.getElementsByTagName("hit");

				arrUsers = new ArrayList<MatachesListConst>();

				for (int i = 0; i < nl.getLength(); i++) {
					MatachesListConst matachesListConst = new MatachesListConst();

					Element e = (Element) nl.item(i);

					matachesListConst.setHoobeeid(parser.getValue(e,
							KEY_hoobeeid));
					matachesListConst.setId(parser.getValue(e, KEY_id));
					matachesListConst.setTohoobeeid(parser.getValue(e,
							KEY_tohoobeeid));
					matachesListConst.setFromhoobeeid(parser.getValue(e,
							KEY_fromhoobeeid));
					// setTimestamp is called twice for each row; the value from the timestamp tag,
					// set further down, is the one that remains.
					matachesListConst.setTimestamp(parser.getValue(e,
							"timestamp_lastchg"));
					matachesListConst.setFromname(parser.getValue(e,
							KEY_fromname));
					matachesListConst.setToname(parser.getValue(e,
							KEY_toname));
					matachesListConst
							.setStatus(parser.getValue(e, KEY_status));
					matachesListConst.setType(parser.getValue(e, KEY_type));
					matachesListConst.setTimestamp(parser.getValue(e,
							KEY_timestamp));
					matachesListConst.setThetext(parser.getValue(e,
							KEY_thetext));

					arrUsers.add(matachesListConst);
				}

				// A new adapter is built over the fresh list each time a reply arrives.
				adapter = new MyClientAdapter(
						HoobeeFavoritesListActivityNew.this,
						arrUsers);
				listView.setAdapter(adapter);

			} else {
				System.out.println("not have friends");
			}
		}
	}

}
