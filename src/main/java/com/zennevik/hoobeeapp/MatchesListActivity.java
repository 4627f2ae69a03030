/*
 * Fetches the user's matches or favourites from a web service and shows them as a tappable list
 * that opens a chat screen for the chosen row. onCreate reads the list mode from the launching
 * Intent and the user id from default shared preferences, then starts MatchesListTask, which sends
 * an authenticated GET on a worker thread, parses each returned hit into a string map appended to
 * matchList, and binds that list to a LazyAdapter back on the UI thread. The row click listener
 * reads matchList by position, so it depends on the task having filled the list before rows exist.
 * The other AsyncTask inner classes follow the same pattern: a progress dialog, one GET with fixed
 * query values, an XML parse that is logged, and dismissal of the dialog.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.hoobeeapp.data.MatchesInfo;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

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

public class MatchesListActivity extends Activity {

	/**
	 * Backing list for MatchesAdapter; it is created in onCreate only after the task has been
	 * started, so MatchesAdapter must not be asked for a count before that point.
	 */
	ArrayList<MatchesInfo> UserInfos;

	/**
	 * One map per parsed hit, keyed by the KEY_ constants; list index equals list row position,
	 * which both LazyAdapter and the click listener rely on.
	 */
	ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();
	/**
	 * mMessagesFavorites comes from the "Message" extra and mhoobeeid from preferences; either can
	 * be null, and string concatenation then puts the literal text "null" into the request URL.
	 */
	private String mMessagesFavorites, mhoobeeid = "", mTimezoneoffset;
	private LazyAdapter adapter;
	private ListView listView;
	/**
	 * Overwritten for every parsed hit, so after parsing these hold only the last hit's values;
	 * per-row data must be read from matchList instead.
	 */
	private String mTheText = "",mHoobeeId_FromService="",mType ="",mTimeStamp="",mId="",mFromname="",mToName="",mStatus="",mFromHoobeeid="",mTohoobeeid;
	private Intent intent;
	/**
	 * Each key doubles as the child tag name read from a hit element and as the key under which
	 * that value is stored in the row map.
	 */
	static final String KEY_hoobeeid = "hoobeeid";
	static final String KEY_id = "id";
	static final String KEY_br = "br";
	static final String KEY_fromhoobeeid = "fromhoobeeid";
	static final String KEY_thetext = "thetext";
	static final String KEY_timestamp = "timestamp";
	static final String KEY_tohoobeeid = "tohoobeeid";
	static final String KEY_toname = "toname";
	static final String KEY_type = "type";
	static final String KEY_status = "status";
	static final String KEY_fromname = "fromname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws an AndroidRuntimeException if a window
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_matches_tap);

		// getStringExtra returns null when the launching Intent carries no such extra.
		mMessagesFavorites = getIntent().getStringExtra("Message");
		System.out.println("@@...2mMessagesFavorites.." + mMessagesFavorites);

		listView = (ListView) findViewById(R.id.lvMatches);

		// The id has to be in place before execute, because the worker thread builds the URL from
		// the field as soon as the task starts.
		loadSavedPreferences();

		// execute returns at once; the remaining setup runs while the request is still in flight.
		new MatchesListTask().execute();

		UserInfos = new ArrayList<MatchesInfo>();

		// Rows only exist after onPostExecute sets the adapter, so a click can only happen once
		// matchList has been filled.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				System.out.println("@s..Position" + position + ",id" + id + ",toHoobeeId" + mTohoobeeid);

				intent = new Intent(MatchesListActivity.this,
						FriendsChatActivity.class);

				// position indexes matchList directly; a tap on row 2 forwards the third parsed
				// hit's fields.
				intent.putExtra("TOHOOBEEID", matchList.get(position).get(KEY_tohoobeeid));
				intent.putExtra("mTheText", matchList.get(position).get(KEY_thetext));
				intent.putExtra("mHoobeeId_FromService", matchList.get(position).get(KEY_hoobeeid));
				// This is the signed-in user's own id from preferences, not a value from the
				// tapped row.
				intent.putExtra("mHoobeeId", mhoobeeid);
				intent.putExtra("mType", matchList.get(position).get(KEY_type));
				intent.putExtra("mTimeStamp", matchList.get(position).get(KEY_timestamp));
				intent.putExtra("mId", matchList.get(position).get(KEY_id));
				intent.putExtra("mFromname", matchList.get(position).get(KEY_fromname));
				intent.putExtra("mToName", matchList.get(position).get(KEY_toname));
				intent.putExtra("mFromHoobeeid", matchList.get(position).get(KEY_fromhoobeeid));

				startActivity(intent);
			}
		});
	}

	/**
	 * Copies the stored user id into mhoobeeid; getString yields null when the key has never been
	 * saved.
	 */
	private void loadSavedPreferences() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(MatchesListActivity.this);

		// The id key is read from the app's default preference file, so whatever writes it must
		// use the same file and key.
		String hoobeeId = pref.getString("HoobeeID", null);
		mhoobeeid = hoobeeId;
		System.out.println("@s..mFrormhoobeeid" + mhoobeeid + ","
				+ hoobeeId);
	}

	/**
	 * Loads the list: doInBackground fetches and parses into matchList, and onPostExecute on the
	 * UI thread binds the adapter. Success or failure travels through the res field, since
	 * doInBackground always returns null.
	 */
	class MatchesListTask extends AsyncTask<String, Integer, String> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;
		String requestedUrl = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				// Basic auth value is Base64 of "user:password"; NO_WRAP keeps the encoded text
				// free of line breaks, which would corrupt the header.
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);
				// Query values are appended as they are, without URL encoding, so a space or '&'
				// inside any of them changes or breaks the request.
				requestedUrl = "http://api.service.example/hoobee_people.php?hoobeeid="
						+ mhoobeeid + "&timezoneoffset=5&matchesorfavs=" + mMessagesFavorites;
				System.out.println("@@...requestedUrl"+">>>MatchesListTask>>"+requestedUrl);
				HttpGet request = new HttpGet(requestedUrl);

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
															// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				// The 5000 ms socket read timeout set just above only takes effect because those
				// params are handed to this client's constructor.
				HttpClient client = new DefaultHttpClient(httpParameters);
				// Network errors and timeouts surface here as IOExceptions and end in the catch
				// below, which marks the load as failed.
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in hoobee_people..::" + res);

				if (res != null) {
					String str_ = "<menu>";
					String str_end = "</menu>";
					// A single <menu> root turns a run of sibling hits into one well-formed
					// document, e.g. "<hit>a</hit><hit>b</hit>" becomes
					// "<menu><hit>a</hit><hit>b</hit></menu>". finalStr then closes each bare <br>
					// with filler text so the XML parser doesn't meet an unclosed tag.
					String str_request = str_ + res + str_end;
					
					//to shows ZERO length BR to the particular tag
					String finalStr=str_request.replace("<br>", "<br>jordan</br>");
					

					System.out
							.println("@@response...UPDATED::hoobee_people::" + finalStr);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(finalStr);
					
					// Matches hit elements at any depth, in document order, which sets the row
					// order of matchList.
					NodeList nl = doc.getElementsByTagName("hit");

					// Zero hits leaves matchList unchanged; res stays non-null, so an empty list
					// is still bound.
					for (int i = 0; i < nl.getLength(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) nl.item(i);

						String mfromname = parser.getValue(e, KEY_fromname);
						String toname = parser.getValue(e, KEY_toname);
						String type = parser.getValue(e, KEY_type);
						String fromhoobeeid = parser.getValue(e,
								KEY_fromhoobeeid);
						String tohoobeeid = parser.getValue(e, KEY_tohoobeeid);
						String timestamp = parser.getValue(e, KEY_timestamp);
						String thetext = parser.getValue(e, KEY_thetext);
						String id = parser.getValue(e, KEY_id);
						String hoobeeid = parser.getValue(e, KEY_hoobeeid);
						String status = parser.getValue(e, KEY_status);

						System.out.println("@3alex");

						// Text and names arrive form-encoded, so "hi%20there+you" decodes to "hi
						// there you". A malformed escape such as a lone '%' throws
						// IllegalArgumentException, which these catches don't handle, so it ends
						// the whole parse through the outer catch.
						try {
							thetext = URLDecoder.decode(thetext, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						try {
							mfromname = URLDecoder.decode(mfromname, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						
						try {
							toname = URLDecoder.decode(toname, "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						System.out.println("@@Matches List info::..mfromname.::"
								+ mfromname + ",toname:" + toname + ",type:"
								+ type + ",fromhoobeeid::" + fromhoobeeid
								+ ",tohoobeeid:" + tohoobeeid + ",timestamp:"
								+ timestamp + ",thetext:" + thetext + ",id:"
								+ id + ",hoobeeid:" + hoobeeid + ",status:"
								+ status + "m>>"+mHoobeeId_FromService+",mhoobeeid:"+mhoobeeid);
						
						// Last-hit-wins assignment; the click listener logs mTohoobeeid, which
						// therefore shows only the final hit's value.
						mTohoobeeid=tohoobeeid;

						mTheText = thetext;
						mHoobeeId_FromService = hoobeeid;
						mType = type;
						mTimeStamp = timestamp;
						mId = id;
						mFromname = mfromname;
						mToName = toname;
						mStatus = status;
						mFromHoobeeid = fromhoobeeid;

						map.put(KEY_fromname, mfromname);
						map.put(KEY_toname, toname);
						map.put(KEY_type, type);
						map.put(KEY_fromhoobeeid, fromhoobeeid);
						map.put(KEY_tohoobeeid, tohoobeeid);
						map.put(KEY_timestamp, timestamp);
						map.put(KEY_thetext, thetext);
						map.put(KEY_id, id);
						map.put(KEY_hoobeeid, hoobeeid);
						map.put(KEY_status, status);

						// Appended on the worker thread while the UI isn't reading it yet; the
						// list is never cleared first, so running this task again would add
						// duplicate rows.
						matchList.add(map);
					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
				// Any exception, including a parse failure partway through, marks failure; rows
				// added before the error stay in matchList but no adapter is bound.
				res = null;
			}
			// The result parameter is never used; onPostExecute decides from res.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before the branch so the dialog closes on both success and failure.
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
				// The same list instance is passed in, so LazyAdapter's rows follow matchList's
				// indices.
				adapter = new LazyAdapter(MatchesListActivity.this, matchList);
				listView.setAdapter(adapter);

			} else {
				System.out.println("cancel");
			}
		}
	}

	/**
	 * Renders UserInfos entries into list_row views showing each entry's sender name and
	 * timestamp; getItem and getItemId return placeholder values.
	 */
	class MatchesAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			int size = UserInfos.size();
			System.out.println("@Size" + size);
			return UserInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View mView = convertView;
			// Inflates only when the ListView has no recycled row to hand back; with a null root
			// the layout's own root layout_ attributes are not applied.
			if (mView == null) {
				mView = View.inflate(getApplicationContext(),
						R.layout.list_row, null);
			}

			TextView lblName = (TextView) mView.findViewById(R.id.textName);
			TextView lblStatus = (TextView) mView.findViewById(R.id.textstatus);
			ImageView profileImage = (ImageView) findViewById(R.id.ivMessageProfile);

			// Recycled views are fully rewritten here, so both labels must be set on every call to
			// avoid showing an earlier row's text.
			lblName.setText(UserInfos.get(position).fromname);
			lblStatus.setText(UserInfos.get(position).timestamp);

			return mView;
		}

	}

	
	//to get fromhoobeeid
	
	class hoobee_get_from_hoobeeid  extends AsyncTask<String, Integer, String> {
		/**
		 * Another GET task with fixed id and timestamp query values; its body is wrapped in a hits
		 * element and each favorite value found is only logged.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);

				// Local value that shadows the activity field of the same name inside this method.
				String mTimeStamp = "11:28:40.313AM";


				HttpGet request = new HttpGet(
						"http://api.service.example/hoobee_get_from_hoobeeid.php?yourhoobeeid="
								+ "usr1001" + "&timestamp="
								+ mTimeStamp );

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
															// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in hoobee_get_from_hoobeeid.." + res);

				
				if (res != null) {
					// The wrapper itself is a hits element, so the lookup below always finds at
					// least one node: a body "<favorite>1</favorite>" becomes
					// "<menu><hits><favorite>1</favorite></hits></menu>" and yields one favorite
					// value.
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response hoobee_get_from_hoobeeid::-"
							+ str_request);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element

					NodeList nl = doc.getElementsByTagName("hits");

					// looping through all <hits> nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						String mFavorites = parser.getValue(e, "favorite");

						System.out
								.println("@@getting  Hoobee_Get_Text info::...favorite::"
										+ mFavorites);

					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				// Unlike MatchesListTask, this catch leaves res at its initial value, so
				// onPostExecute takes the non-null branch even after a failed request.
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, whatever its outcome.
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
			} else {
				System.out.println("cancel");
			}
		}
	}

	class Hoobee_Get_Text extends AsyncTask<String, Integer, String> {
		/**
		 * Same pattern: a GET with fixed from and to ids, a password and an offset parameter, with
		 * each favorite value in the reply logged.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);

				// These locals shadow the activity fields of the same names, so the request
				// ignores any state loaded in onCreate.
				String mTimezoneoffset = "11:28:40.313AM";
				String mFromhoobeeid = "usr1001";
				String mTohoobeeid = "usr2002";
				String mPassword = "YOUR_PW";


				HttpGet request = new HttpGet(
						"http://api.service.example/hoobee_get_text.php?pw="
								+ mPassword + "&fromhoobeeid=" + mFromhoobeeid
								+ "&tohoobeeid=" + mTohoobeeid
								+ "&timezoneoffset=" +mTimezoneoffset);

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
															// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in Hoobee_Get_Text.." + res);

				
				// Reply is wrapped in hits so the loop's tag lookup always has at least the
				// wrapper to read from.
				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response" + str_request);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element

					NodeList nl = doc.getElementsByTagName("hits");

					// looping through all <hits> nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						String mFavorites = parser.getValue(e, "favorite");

						System.out
								.println("@@getting  Hoobee_Get_Text info::...favorite::"
										+ mFavorites);

					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
			} else {
				System.out.println("cancel");
			}
		}
	}

	class Chat_Star_Button extends AsyncTask<String, Integer, String> {
		/**
		 * GET asking whether one fixed id has another as a favorite; the favorite values in the
		 * reply are only logged.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);

				// Shadows the preference-loaded field; the request uses these fixed ids.
				String mhoobeeid = "usr1001";
				String mhoobeeidFavorite = "usr2002";


				HttpGet request = new HttpGet(
						"http://api.service.example/hoobee_check_favorite.php?hoobeeid="
								+ mhoobeeid + "&favoritehoobeeid="
								+ mhoobeeidFavorite);

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
															// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in Chat_Star_Button.." + res);

				
				// Parsed with the same hits-wrapper approach as the tasks above.
				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response Chat_Star_Button::-"
							+ str_request);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element

					NodeList nl = doc.getElementsByTagName("hits");

					// looping through all <hits> nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						String mFavorites = parser.getValue(e, "favorite");

						System.out
								.println("@@getting  Chat_Star_Button info::...favorite::"
										+ mFavorites);

					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
			} else {
				System.out.println("cancel");
			}
		}
	}

	class MatchesList extends AsyncTask<String, Integer, String> {
		/**
		 * GET for matches with fixed sex, show, search, location, favorites and distance filters;
		 * the counts read from the reply are discarded.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);

				String mhoobeeId = "usr1001";
				String mSex = "2";
				String mFavourite = "0";
				// An empty search value still sends the parameter, as "search=" with nothing after
				// it.
				String mSearch = "";
				String mShow = "3";
				String mDistance = "2";
				String mLat = "26.9010596";
				String mLng = "75.7725834";

				// Latitude and longitude are sent as the decimal strings shown, with no formatting
				// or encoding applied.
				HttpGet request = new HttpGet(
						"http://api.service.example/hoobee_getallmatches.php?sex="
								+ mSex + "&show=" + mShow + "&search="
								+ mSearch + "&lat=" + mLat + "&lng=" + mLng
								+ "&favorites=" + mFavourite + "&hoobeeid="
								+ mhoobeeId + "&distance=" + mDistance);

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
															// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in HoobeeCounts.." + res);

				
				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response" + str_request);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element

					NodeList nl = doc.getElementsByTagName("hits");

					// looping through all <hits> nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						// getValue results are not stored, so these calls only exercise the parse.
						parser.getValue(e, "likes");
						parser.getValue(e, "messages");
						parser.getValue(e, "favorites");

					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
			} else {
				System.out.println("cancel");
			}
		}
	}

	class AddMessages extends AsyncTask<String, Integer, String> {
		/**
		 * Sends one message record between two fixed ids, then reports the server's one-word reply
		 * in a toast.
		 */
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(MatchesListActivity.this, "Loading",
					"Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("YOUR_USERNAME" + ":" + "YOUR_PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);

				String mHoobeeIdFrom = "usr1001";
				String mHoobeeIdTo = "usr2002";
				String mName = "Alex";
				String mToName = "Sam";
				String mType = "w";
				// The space is pre-encoded as %20 because HttpGet parses its string with
				// URI.create, which rejects a raw space with IllegalArgumentException; that would
				// end in the catch below.
				String mTimeStamp = "11:28:40.313%20AM";

				HttpGet request = new HttpGet(
						"http://api.service.example/hoobee_add_message.php?fromhoobeeid="
								+ mHoobeeIdFrom + "&tohoobeeid=" + mHoobeeIdTo
								+ "&type=" + mType + "&toname=" + mToName
								+ "&fromname=" + mName + "&local_timestamp="
								+ mTimeStamp);

				request.addHeader(
						"Authorization",
						"Basic " + base64EncodedCredentials);// Basic Auth is
																// used

				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in AddMessages.." + res);

				
				// The DOM parse here only walks the wrapper; the toast decision below uses the raw
				// body instead.
				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response" + str_request);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element

					NodeList nl = doc.getElementsByTagName("hits");

					// looping through all <hits> nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);
						parser.getValue(e, "likes");
						parser.getValue(e, "messages");
						parser.getValue(e, "favorites");

					}
				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
				
				// Compares the whole body with no trimming: "ADDED" shows "Added", but "added\n"
				// or any longer text shows "Not Added".
				if (res.equalsIgnoreCase("added")) {
					Toast.makeText(MatchesListActivity.this, "Added",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(MatchesListActivity.this, "Not Added",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				System.out.println("cancel");
			}
		}
	}
	
}
