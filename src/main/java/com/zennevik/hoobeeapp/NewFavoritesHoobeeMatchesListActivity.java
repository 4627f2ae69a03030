/*
 * Loads the signed-in user's favorites list from a web service and shows each entry in a ListView;
 * tapping an entry opens FriendsChatActivity for that conversation. onCreate reads the stored user
 * id and computes a time-zone value before starting MatchesListTask, because the background
 * request builds its URL from both. The task fetches the response off the UI thread and keeps it
 * in its res field. onPostExecute wraps that response as XML, turns each hit element into a
 * MatachesListConst and fills arrUsers, which backs both the adapter and the click handler.
 */
package com.zennevik.hoobeeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class NewFavoritesHoobeeMatchesListActivity extends Activity {

	/**
	 * This list is created in onPostExecute, and positions from the click handler index straight
	 * into it, so it must stay in the same order as the adapter's rows.
	 */
	private ArrayList<MatachesListConst> arrUsers;
	private MyClientAdapter adapter;
	private String mTohoobeeid;
	private ListView listView;
	private Intent intent;
	private String mFromHoobeeid = "", mThe_Text = "";
	private String mTimeZone_TAG;
	private String mTimezoneoffset;
	private String mMessagesFavorites;
	static final String KEY_br = "br";
	static final String KEY_hoobeeid = "hoobeeid";
	static final String KEY_thetext = "thetext";
	static final String KEY_id = "id";
	static final String KEY_tohoobeeid = "tohoobeeid";
	static final String KEY_timestamp = "timestamp";
	static final String KEY_fromhoobeeid = "fromhoobeeid";
	static final String KEY_fromname = "fromname";
	static final String KEY_toname = "toname";
	static final String KEY_status = "status";
	static final String KEY_type = "type";
	/**
	 * Read from the "HoobeeID" preference; this is null when that key was never saved.
	 */
	private String mhoobeeid = ""; // hoobee id of user.
	private String mType = "";
	private String mHoobeeId_FromService = "", mTheText = "", mTimeStamp = "", mId = "", mFromname = "",
			mToName = "", mStatus = "";
	// variables for chat screen.
	public String TAG_TOHOOBEEID, friendName;
	ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();
	ArrayList<MatchesInfo> UserInfos;

	private ImageLoader imageLoader;
	/**
	 * Shows a modal dialog that cannot be dismissed by tapping outside it; its single button only
	 * closes it and leaves the empty list on screen.
	 */
	@SuppressWarnings("deprecation")
	private void AlertNoFavorites() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle(R.string.local135);

		alertDialogBuilder
				.setMessage(
						R.string.local244)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.local24),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
	}

	/**
	 * The cache is cleared on every creation, so entry images are loaded fresh each time the
	 * screen opens.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layouts_favorite);
		
		
		imageLoader=new ImageLoader(this);
		// getTimeZone and loadSavedPreferences must both run before the task starts, because
		// doInBackground reads mTimeZone_TAG and mhoobeeid to build the request.
		getTimeZone();
		imageLoader.clearCache();
		mMessagesFavorites = getIntent().getStringExtra("Message");
		System.out.println("@@...mMessagesFavorites.." + mMessagesFavorites);
		listView = (ListView) findViewById(R.id.lvMatches);
		loadSavedPreferences();
		
		new MatchesListTask().execute();

		UserInfos = new ArrayList<MatchesInfo>();
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				System.out.println("@s..Position" + position + ",id" + id
						+ ",toHoobeeId" + mTohoobeeid);
				intent = new Intent(NewFavoritesHoobeeMatchesListActivity.this,
						FriendsChatActivity.class);
				intent.putExtra("TOHOOBEEID",arrUsers.get(position).getTohoobeeid());
				intent.putExtra("mTheText", arrUsers.get(position)
						.getThetext());
				intent.putExtra("mHoobeeId_FromService", arrUsers.get(position)
						.getFromhoobeeid());
				intent.putExtra("mHoobeeId", arrUsers.get(position)
						.getHoobeeid());
				intent.putExtra("mType", arrUsers.get(position)
						.getType());
				intent.putExtra("mTimeStamp", arrUsers.get(position)
						.getTimestamp());
				intent.putExtra("mId", arrUsers.get(position).getId());
				intent.putExtra("mFromname", arrUsers.get(position)
						.getFromname());
				intent.putExtra("mToName", arrUsers.get(position).getToname());
				intent.putExtra("mFromHoobeeid", arrUsers.get(position)
						.getFromhoobeeid());
				intent.putExtra("MY_OWN", mhoobeeid);

				System.out.println("@@@...MY_OWN" + mhoobeeid);
				String mTo = arrUsers.get(position).getTohoobeeid();
				// Works out who the other party is. If this user is the recipient (for example
				// mhoobeeid "42" and tohoobeeid "42"), the friend is the sender. Otherwise the
				// friend is the recipient. The comparison ignores case.
				if (mhoobeeid.equalsIgnoreCase(mTo)) {

					TAG_TOHOOBEEID = arrUsers.get(position).getFromhoobeeid();
					
					friendName = arrUsers.get(position).getFromname();
				} else {

					TAG_TOHOOBEEID = mTo;
				
					friendName = arrUsers.get(position).getToname();
				}

				intent.putExtra("TAG_TOHOOBEEID", TAG_TOHOOBEEID);
				intent.putExtra("friendName", friendName);

				System.out.println("@Test..."+"TOHOOBEEID"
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
								+ arrUsers.get(position).getFromhoobeeid()
								+ ",");

				// The same user id, friend id and friend name are stored in preferences as well as
				// passed as extras, so they can still be read when the chat screen is not opened
				// through this intent.
				saveChatPreferences();
				startActivity(intent);

			}
		});

	}

	// to get user time zone
	private void getTimeZone() {
		// getOffset includes daylight saving at the current moment and returns milliseconds, so
		// the value is divided by 1000 here and by 3600 below to get hours.
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		int offsetFromUtc = tz.getOffset(now.getTime()) / 1000;
		double off_seconds = offsetFromUtc;
		double offset_final = off_seconds / (60 * 60);
		// fixed offset of 5 hours added to the local offset
		double dMATCHES = 5.0;
		double OffSecond = offset_final;
		// A fixed 5.0 is added to the local offset in hours. For example, UTC+2 gives 7200 s, then
		// 2.0 h, then 7.0; UTC+5:30 gives 5.5 and then 10.5.
		offset_final = OffSecond + dMATCHES;

		System.out.println("@@.......dMATCHES" + offset_final + ",OffSecond"
				+ OffSecond + ",offsetFromUtc" + offsetFromUtc);

		// String.valueOf on a double always keeps a decimal part, so the value sent is, for
		// example, "7.0" and not "7".
		mTimeZone_TAG = String.valueOf(offset_final);

	}

	// to get user details
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		String hoobeeId = sharedPreferences.getString("HoobeeID", null);
		mhoobeeid = hoobeeId;

		System.out.println("@s..mFrormhoobeeid" + mhoobeeid + "," + hoobeeId);
	}

	// to store user details
	private void saveChatPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("MY_OWN", mhoobeeid);
		editor.putString("TAG_TOHOOBEEID", TAG_TOHOOBEEID);
		editor.putString("friendName", friendName);
		// commit writes to storage synchronously on the UI thread before the chat activity starts.
		editor.commit();
	}

	public String getFirst10Words(String arg) {
	    // Matches up to four runs of non-whitespace, each with any whitespace after it. "see you
	    // at the park" yields "see you at the " with the trailing space kept.
	    Pattern pattern = Pattern.compile("([\\S]+\\s*){1,4}"); 
	    // 1 and 4 are the min and max numbers of words, respectively
	    Matcher matcher = pattern.matcher(arg);
	    boolean found = matcher.find();

	    // Returns a single space when the input holds no non-whitespace characters.
	    return found ? matcher.group() : " ";
	}

	// task to load the favorites list from the server
	class MatchesListTask extends AsyncTask<String, Integer, String> {

		private String Tag = "HoobeeMatchesListActivity";
		ProgressDialog pb = null;
		String res = "";
		String requestedUrl;
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(NewFavoritesHoobeeMatchesListActivity.this, "Loading",
					"Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				HttpParams httpParameters = new BasicHttpParams();

					String auth = Base64.encodeToString(
							"USERNAME:PASSWORD".getBytes("UTF-8"),
							Base64.NO_WRAP);
					// The user id and the time-zone value are appended as they are, without URL
					// encoding.
					requestedUrl = "https://hoobee.example/hoobee_people.php?hoobeeid="
							+ mhoobeeid
							+ "&matchesorfavs="
							+ 2
							+ "&timezoneoffset=" + mTimeZone_TAG;
					System.out.println("@@...requestedUrl>>>MatchesListTask>>"
							+ requestedUrl);
					
					HttpGet request = new HttpGet(requestedUrl);
					request.addHeader("Authorization", "Basic " + auth);

					// Sets only the socket read timeout, to 5 seconds; no connection timeout is
					// set on these parameters.
					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpResponse reHttpResponse = client.execute(request);
					res = EntityUtils.toString(reHttpResponse.getEntity());
					System.out.println("@@Data. in hoobee_people..::" + res);

			} catch (Exception e) {
				System.out.println("Error.." + e);
				// A null res is the failure signal checked in onPostExecute; nothing else tells
				// the UI that the request failed.
				res = null;
			}

			// The body is passed through the res field and not through the return value, so
			// onPostExecute must read res and ignore its argument.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();

			// On failure the progress dialog closes and no adapter is set, so the list stays as it
			// was and no message is shown.
			if (res != null) {
				String str_ = "<menu>";
				String str_end = "</menu>";
				// The response is wrapped in a single root element so that several top-level hit
				// elements can be parsed as one document.
				String finalStr = str_ + res + str_end;

				// Each bare <br> tag is turned into an element with text and a closing tag, so the
				// string stays well-formed XML.
				finalStr = finalStr.replace("<br>", "<br>robin</br>");

				Log.e(Tag, "Response" + finalStr);
				System.out.println("RESPONSE.." + finalStr);

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(finalStr); // getting DOM
																// element
				NodeList nl = doc.getElementsByTagName("hit");
				
				arrUsers = new ArrayList<MatachesListConst>();

				int i = 0;
				// looping through all hit nodes <hit>
				for (i = 0; i < nl.getLength(); i++) {
					MatachesListConst matachesListConst = new MatachesListConst();

					Element e = (Element) nl.item(i);
					
					matachesListConst
							.setHoobeeid(parser.getValue(e, "hoobeeid"));
					matachesListConst.setId(parser.getValue(e, "id"));
					matachesListConst.setTohoobeeid(parser.getValue(e,
							"tohoobeeid"));
					matachesListConst.setFromhoobeeid(parser.getValue(e,
							"fromhoobeeid"));
					matachesListConst.setTimestamp(parser.getValue(e,
							"timestamp_lastchg"));
					matachesListConst
							.setFromname(parser.getValue(e, "fromname"));
					matachesListConst.setToname(parser.getValue(e, "toname"));
					matachesListConst.setStatus(parser.getValue(e, "status"));
					matachesListConst.setType(parser.getValue(e, "type"));
					
					// This second setTimestamp call replaces the timestamp_lastchg value set
					// above, so the entry keeps the "timestamp" value.
					matachesListConst.setTimestamp(parser.getValue(e,
							"timestamp"));
					
					
					// show only the first 4 words of thetext
					mThe_Text        = parser.getValue(e, "thetext");
					System.out.println("@5casey");
						try {
							// If decoding fails, the raw, still-encoded text is kept.
							mThe_Text = URLDecoder.decode(mThe_Text,"UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						// Only texts longer than 5 characters are shortened, and "..." is always
						// appended even when the text has four words or fewer. For example, "hello
						// world" becomes "hello world...".
						if (mThe_Text.length()>5) {
							String split=getFirst10Words(mThe_Text);
								System.out.println("@splitted words"+split);
								matachesListConst.setThetext(split+"...");	
							
						}else{
							matachesListConst.setThetext(mThe_Text);
						}

					arrUsers.add(matachesListConst);

				}
			
				// display alert when no favorites are available
				if (i == 0) {

					// After the loop, i equals the number of hit elements, so the alert appears
					// only when the response had none. An empty adapter is still set below.
					AlertNoFavorites();

				}

				adapter = new MyClientAdapter(
						NewFavoritesHoobeeMatchesListActivity.this,
						arrUsers);
				listView.setAdapter(adapter);

			}

		}
	}
}
