/*
 * Runs a search screen with gender, age-band, distance-band and unit toggle buttons, then fetches
 * matches over HTTP and opens a result screen for them. onCreate restores the unit preference,
 * device location and the last saved search criteria. A tap on Search picks UpdateProfile when a
 * past-search row exists and SearchProfile otherwise; both fetch a list of hit elements, store
 * each hit in a local table, save the criteria, and then chain into SearchProfileINFO.
 * SearchProfileINFO reads the first stored hit, fetches that person's details and starts
 * SearchResultActivity with them. The tasks share activity fields (criteria codes, dbHelper, ids,
 * hits, pb_Update), which are set on the UI thread and read on background threads.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.zennevik.hoobeeapp.dataBase.USER_ProfileSearch;
import com.zennevik.hoobeeapp.checkinternetconnection.CheckInternetConection;
import com.zennevik.hoobeeapp.data.SearchInfo;
import com.zennevik.hoobeeapp.data.past_Search;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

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

/**
 * Activity holding the search criteria as string codes in fields. These are changed by the toggle
 * listeners or restored from the database, and read by the three AsyncTask inner classes when they
 * build request URLs.
 */
public class SearchActivity extends Activity {
	SearchActivity activity;
	private Button btnMale, btnFemale;
	private Button btnkm, btnmiles;
	private Button btnAge0, btnAge1, btnAge2, btnAge3;
	private Button btnDistance0, btnDistance1, btnDistance2;
	/**
	 * Gender is "1" or "2" and stays null until a button is tapped or a saved row sets it. Age is
	 * "0" to "3" and defaults to "0". mkm is "0" for kilometers and "1" for miles. mSearch is
	 * copied from the text box on each Search tap.
	 */
	private String mSex, mAge = "0", mkm, mSearch;
	private String mSMS;
	private EditText lblSearch;
	private Button buttonSearch = null;
	/**
	 * Only ever "0" in this class, and it is sent as the favorites query parameter on every search
	 * request.
	 */
	private String mFavorites = "0";
	/**
	 * Filled by gettingcurrentLatLon when a location is available. Otherwise they stay null and
	 * are concatenated into the URL as the text "null".
	 */
	private String currLat, currLon, country, city, postelCode, addressLine;
	/**
	 * Tag names read from each hit element. They are also reused as Intent extra keys for the
	 * result screen.
	 */
	static final String KEY_DIST = "thedist";
	static final String KEY_HIT = "hit";

	ArrayList<SearchInfo> searchInfos;

	private Intent intent;
	private String UserId, name, winkMatch, blocks, search_hoobeeid, age,
			where, wearing, pic1, pic2, pic3, gender, aboutMe, status;
	/**
	 * Values of the last hit parsed. ids is reset to null before each parse, so after the loop it
	 * is non-null exactly when at least one hit element was present.
	 */
	private String ids, hits;
	/*** DataBaseHelper **/
	private DataBaseHelper dbHelper;
	/**
	 * Rows from the past-search table. Whether the list is empty decides between inserting
	 * criteria (SearchProfile) and updating them (UpdateProfile).
	 */
	ArrayList<past_Search> pastSearchInfo;
	ArrayList<USER_ProfileSearch> arrUSER_ProfileSearch;
	 /**
	  * One progress dialog shared across the task chain. It is shown in the search task's
	  * onPreExecute and dismissed either there on no hits or failure, or later by
	  * SearchProfileINFO, so it stays visible while both requests run.
	  */
	 ProgressDialog pb_Update=null;

	/** HoobeeID **/
	private String mHoobeeId, mPhone, mDistance, realDist;

	// XML node1 keys
	static final String KEY_ID = "id";
	static final String KEY_pic1 = "pic1";
	static final String KEY_pic2 = "pic2";
	static final String KEY_pic3 = "pic3";
	static final String KEY_name = "name";
	static final String KEY_age = "age";
	static final String KEY_where = "whereRU";
	static final String KEY_wearing = "wearing";
	static final String KEY_gender = "gender";
	static final String KEY_aboutMe = "aboutme";
	static final String KEY_winkMatch = "winksmatch";
	static final String KEY_blocks = "blocks";
	static final String KEY_search_hoobeeid = "hoobeeid";
	static final String KEY_status = "status";
	/**
	 * Same tag as KEY_ID. When both are put as Intent extras, the later put replaces the earlier
	 * one.
	 */
	static final String KEY_UserId = "id";
	static final String KEY_REAL_DIST = "realdist";

	/**
	 * Same string as KEY_REAL_DIST, so both names address the same tag and the same extra.
	 */
	static final String KEY_RAW_DIST = "realdist";
	/**
	 * Raw distance text of the last hit, before digits are extracted.
	 */
	private String TheDist;

	/**
	 * The setup order matters here. Preferences are loaded before the unit buttons are styled. The
	 * hit table is cleared before any search can fill it. The listeners are attached before the
	 * saved criteria are restored onto the buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_search);

		lblSearch = (EditText) findViewById(R.id.lblSearch);
		buttonSearch = (Button) findViewById(R.id.buttonSearch);
		btnMale = (Button) findViewById(R.id.btnGenderMale);
		btnFemale = (Button) findViewById(R.id.btnGenderFemale);
		btnAge0 = (Button) findViewById(R.id.btnAge0);
		btnAge1 = (Button) findViewById(R.id.btnAge1);
		btnAge2 = (Button) findViewById(R.id.btnAge2);
		btnAge3 = (Button) findViewById(R.id.btnAge3);
		btnDistance0 = (Button) findViewById(R.id.btnDistance0);
		btnDistance1 = (Button) findViewById(R.id.btnDistance1);
		btnDistance2 = (Button) findViewById(R.id.btnDistance2);
		btnkm = (Button) findViewById(R.id.btnkm);
		btnmiles = (Button) findViewById(R.id.btnmiles);
		mSMS = getString(R.string.local208);
		/**** Loading Preferance ***/
		loadSavedPreferences();

		// mkm "1" highlights the miles button and dims kilometers; any other value, including the
		// default "0", highlights kilometers.
		if ("1".equals(mkm)) {
			btnkm.setBackgroundResource(R.drawable.age_18_20);
			btnkm.setText("kilometers");
			btnkm.setTextColor(getResources().getColor(R.color.unselected));
			btnmiles.setBackgroundResource(R.drawable.gender_female_hover);
			btnmiles.setText("miles");
			btnmiles.setTextColor(getResources().getColor(R.color.white_color));

		} else {
			btnmiles.setBackgroundResource(R.drawable.gender_female);
			btnmiles.setText("miles");
			btnmiles.setTextColor(getResources().getColor(R.color.unselected));
			btnkm.setBackgroundResource(R.drawable.age_18_20_hover);
			btnkm.setText("kilometers");
			btnkm.setTextColor(getResources().getColor(R.color.white_color));
		}
		// DataBase work

		try {
			// Clears the stored-hit table so each new screen starts with no hits. Otherwise
			// SearchProfileINFO's first-row lookup could pick up a hit from an earlier search. An
			// IOException here is only logged.
			dbHelper = new DataBaseHelper(this);
			dbHelper.opendatabase();
			dbHelper.clearSearch_user_profileTable();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The two gender buttons act as a radio pair. Each highlights itself, dims the other, and
		// stores its code in mSex.
		btnMale.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View arg0) {
				btnMale.setBackgroundResource(R.drawable.gender_male_hover);
				btnMale.setTextColor(getResources().getColor(
						R.color.white_color));
				btnFemale.setBackgroundResource(R.drawable.gender_female);
				btnFemale.setTextColor(getResources().getColor(
						R.color.unselected));
				mSex = "1";
			}
		});

		btnFemale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnFemale.setBackgroundResource(R.drawable.gender_female_hover);
				btnFemale.setTextColor(getResources().getColor(
						R.color.white_color));
				btnMale.setBackgroundResource(R.drawable.gender_male);
				btnMale.setTextColor(getResources()
						.getColor(R.color.unselected));
				mSex = "2";
			}
		});

		// The four age buttons act as a radio group. Each tap restyles all four, so exactly one
		// shows the selected look, and the tap sets mAge to its index as a string.
		btnAge0.setOnClickListener(new OnClickListener() {
@Override
			public void onClick(View arg0) {
				btnAge0.setBackgroundResource(R.drawable.age_18_20_hover);
				btnAge0.setTextColor(getResources()
						.getColor(R.color.white_color));
				btnAge1.setBackgroundResource(R.drawable.age_31);
				btnAge1.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge2.setBackgroundResource(R.drawable.age_31);
				btnAge2.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge3.setBackgroundResource(R.drawable.gender_female);
				btnAge3.setTextColor(getResources()
						.getColor(R.color.unselected));
				mAge = "0";
			}
		});

		btnAge1.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				btnAge0.setBackgroundResource(R.drawable.age_18_20);
				btnAge0.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge1.setBackgroundResource(R.drawable.age_center);
				btnAge1.setTextColor(getResources().getColor(
						R.color.white_color));
				btnAge2.setBackgroundResource(R.drawable.age_31);
				btnAge2.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge3.setBackgroundResource(R.drawable.gender_female);
				btnAge3.setTextColor(getResources()
						.getColor(R.color.unselected));
				mAge = "1";
			}
		});

		btnAge2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				btnAge0.setBackgroundResource(R.drawable.age_18_20);

				btnAge0.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge1.setBackgroundResource(R.drawable.age_31);
				btnAge1.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge2.setBackgroundResource(R.drawable.age_center);
				btnAge2.setTextColor(getResources().getColor(
						R.color.white_color));
				btnAge3.setBackgroundResource(R.drawable.gender_female);
				btnAge3.setTextColor(getResources()
						.getColor(R.color.unselected));
				mAge = "2";
			}
		});

		btnAge3.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				btnAge0.setBackgroundResource(R.drawable.age_18_20);
				btnAge0.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge1.setBackgroundResource(R.drawable.age_31);
				btnAge1.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge2.setBackgroundResource(R.drawable.age_31);
				btnAge2.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnAge3.setBackgroundResource(R.drawable.gender_female_hover);
				btnAge3.setTextColor(getResources().getColor(
						R.color.white_color));
				mAge = "3";
			}
		});

		// Distannce CHange

		btnDistance0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnDistance0.setBackgroundResource(R.drawable.age_18_20_hover);
				btnDistance0.setTextColor(getResources().getColor(
						R.color.white_color));
				btnDistance1.setBackgroundResource(R.drawable.age_31);
				btnDistance1.setTextColor(getResources().getColor(
						R.color.unselected));
				btnDistance2.setBackgroundResource(R.drawable.gender_female);
				btnDistance2.setTextColor(getResources().getColor(
						R.color.unselected));
				// The three distance buttons form a radio group like the age buttons, storing "0",
				// "1" or "2" in mDistance.
				mDistance = "0";

			}
		});

		btnDistance1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnDistance0.setBackgroundResource(R.drawable.age_18_20);
				btnDistance0.setTextColor(getResources().getColor(
						R.color.unselected));
				btnDistance1.setBackgroundResource(R.drawable.age_center);
				btnDistance1.setTextColor(getResources().getColor(
						R.color.white_color));
				btnDistance2.setBackgroundResource(R.drawable.gender_female);
				btnDistance2.setTextColor(getResources().getColor(
						R.color.unselected));
				mDistance = "1";
			}
		});

		btnDistance2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnDistance0.setBackgroundResource(R.drawable.age_18_20);
				btnDistance0.setTextColor(getResources().getColor(
						R.color.unselected));
				btnDistance1.setBackgroundResource(R.drawable.age_31);
				btnDistance1.setTextColor(getResources().getColor(
						R.color.unselected));
				btnDistance2
						.setBackgroundResource(R.drawable.gender_female_hover);
				btnDistance2.setTextColor(getResources().getColor(
						R.color.white_color));
				mDistance = "2";
			}
		});

		/** KILMOETERS in miLES **/
		btnkm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnmiles.setBackgroundResource(R.drawable.gender_female);
				btnmiles.setTextColor(getResources()
						.getColor(R.color.unselected));
				btnkm.setBackgroundResource(R.drawable.age_18_20_hover);
				btnkm.setTextColor(getResources().getColor(R.color.white_color));
				// Only changes the in-memory unit. It is written to preferences later, in
				// SearchProfileINFO, once a result is opened.
				mkm = "0";
			}
		});

		btnmiles.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnkm.setBackgroundResource(R.drawable.age_18_20);
				btnkm.setTextColor(getResources().getColor(R.color.unselected));
				btnmiles.setBackgroundResource(R.drawable.gender_female_hover);
				btnmiles.setTextColor(getResources().getColor(
						R.color.white_color));
				mkm = "1";
			}
		});

		buttonSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The text is taken raw here. Whitespace is stripped later inside the tasks.
				mSearch = lblSearch.getText().toString();
				/***
				 * Database Work
				 * 
				 * **/
				try {
					// A new helper is opened on every tap and replaces the field, so the tasks
					// started below write through this instance.
					dbHelper = new DataBaseHelper(SearchActivity.this);
					dbHelper.opendatabase();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				/**
				 * Get profile Info
				 * **/
				try {
					pastSearchInfo = dbHelper.getSearchProfileInfo();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				// A non-empty past-search table routes to UpdateProfile, which updates the row. An
				// empty table routes to SearchProfile, which inserts one. Without a connection,
				// neither request runs and only a toast appears.
				if (pastSearchInfo.size() > 0) {
					if (CheckInternetConection
							.isInternetConnection(SearchActivity.this)) {
						new UpdateProfile().execute();
					} else {
						Toast.makeText(SearchActivity.this,
								"No Internet Connection", Toast.LENGTH_LONG)
								.show();
					}

				} else {
					if (CheckInternetConection
							.isInternetConnection(SearchActivity.this)) {
						new SearchProfile().execute();
					} else {
						Toast.makeText(SearchActivity.this,
								"No Internet Connection", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});

		// Called after the listeners are set, so restored codes land in the same fields the
		// buttons write.
		gettingcurrentLatLon();
		showSearchProfileData();
	}

	/************* LOAD PREF ****************/
	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Returns null when no id was ever stored. That null is then sent as the hoobeeid
		// parameter.
		String mHoobee = sharedPreferences.getString("HoobeeID", null);
		// Defaults to "0" (kilometers) when the unit was never saved.
		mkm = sharedPreferences.getString("mkm", "0");
		mHoobeeId = mHoobee;
		System.out.println("@s..SearchAct" + mHoobeeId + "," + mHoobee);
	}

	/************* SAVE THE km and miles PREF *************/
	private void savePreferences(String key, String kmmile) {
		// Stores the unit code under "mkm" and commits synchronously, so the next onCreate reads
		// it back through loadSavedPreferences.
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("mkm", kmmile);
		editor.commit();
	}

/*** Getting the current latongtitude based on LOCATION *********/
	private void gettingcurrentLatLon() {
		// Location is read only here, and only from onCreate. When no location is available, the
		// settings dialog is shown and every location field stays null.
		GPSTracker gpsTracker = new GPSTracker(this);
		if (gpsTracker.canGetLocation()) {

			currLat = String.valueOf(gpsTracker.latitude);
			currLon = String.valueOf(gpsTracker.longitude);
			// This is the country name;
			country = gpsTracker.getCountryName(this);
			city = gpsTracker.getLocality(this);
			postelCode = gpsTracker.getPostalCode(this);
			addressLine = gpsTracker.getAddressLine(this);

			System.out.println("lon" + currLon + ",lat" + currLat + ","
					+ "country" + country + "," + "city" + city + ","
					+ "addressline" + addressLine);

		} else {
			showSettingsAlert();
			System.out.println("gettinng not location");
		}
	}

	/**
	 * showsearchprofiledata
	 * 
	 * 
	 * **/
	private void showSearchProfileData() {
		// Restores the first past-search row onto the toggle buttons and the criteria fields. A
		// missing or unrecognized code leaves that group in its default state.
		try {
			dbHelper = new DataBaseHelper(this);
			dbHelper.opendatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		/**
		 * Get profile Info
		 * **/
		try {
			pastSearchInfo = dbHelper.getSearchProfileInfo();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Only index 0 is used, which matches the single row that the search tasks save with id 1.
		if (pastSearchInfo.size() > 0) {
			String chkGender = pastSearchInfo.get(0).getGender();
			String chkAge = pastSearchInfo.get(0).getAge();
			String distance = pastSearchInfo.get(0).getDistance();
			String searchString = pastSearchInfo.get(0).getSearch_String();
			
			System.out.println("@@Gender::"+chkGender+","+"Age::"+chkAge+","+"Distance:"+distance+","+
			"Search String"+searchString);

			if (chkGender != null) {
				switch (chkGender) {
				case "1":
					btnMale.setBackgroundResource(R.drawable.gender_male_hover);
					btnMale.setTextColor(getResources().getColor(
							R.color.white_color));
					btnFemale.setBackgroundResource(R.drawable.gender_female);
					btnFemale.setTextColor(getResources().getColor(
							R.color.unselected));
					mSex = "1";
					break;
				case "2":
					btnFemale
							.setBackgroundResource(R.drawable.gender_female_hover);
					btnFemale.setTextColor(getResources().getColor(
							R.color.white_color));
					btnMale.setBackgroundResource(R.drawable.gender_male);
					btnMale.setTextColor(getResources()
							.getColor(R.color.unselected));
					mSex = "2";
					break;
				}
			}
			if (chkAge != null) {
				switch (chkAge) {
				case "0":
					btnAge0.setBackgroundResource(R.drawable.age_18_20_hover);
					btnAge0.setTextColor(getResources().getColor(
							R.color.white_color));
					btnAge1.setBackgroundResource(R.drawable.age_31);
					btnAge1.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge2.setBackgroundResource(R.drawable.age_31);
					btnAge2.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge3.setBackgroundResource(R.drawable.gender_female);
					btnAge3.setTextColor(getResources().getColor(
							R.color.unselected));
					mAge = "0";
					break;
				case "1":
					btnAge0.setBackgroundResource(R.drawable.age_18_20);
					btnAge0.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge1.setBackgroundResource(R.drawable.age_center);
					btnAge1.setTextColor(getResources().getColor(
							R.color.white_color));
					btnAge2.setBackgroundResource(R.drawable.age_31);
					btnAge2.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge3.setBackgroundResource(R.drawable.gender_female);
					btnAge3.setTextColor(getResources().getColor(
							R.color.unselected));
					mAge = "1";
					break;
				case "2":
					btnAge0.setBackgroundResource(R.drawable.age_18_20);

					btnAge0.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge1.setBackgroundResource(R.drawable.age_31);
					btnAge1.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge2.setBackgroundResource(R.drawable.age_center);
					btnAge2.setTextColor(getResources().getColor(
							R.color.white_color));
					btnAge3.setBackgroundResource(R.drawable.gender_female);
					btnAge3.setTextColor(getResources().getColor(
							R.color.unselected));
					mAge = "2";
					break;
				case "3":
					btnAge0.setBackgroundResource(R.drawable.age_18_20);
					btnAge0.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge1.setBackgroundResource(R.drawable.age_31);
					btnAge1.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge2.setBackgroundResource(R.drawable.age_31);
					btnAge2.setTextColor(getResources().getColor(
							R.color.unselected));
					btnAge3.setBackgroundResource(R.drawable.gender_female_hover);
					btnAge3.setTextColor(getResources().getColor(
							R.color.white_color));
					mAge = "3";
					break;
				}
			}
			if (distance != null) {
				switch (distance) {
				case "0":
					btnDistance0
							.setBackgroundResource(R.drawable.age_18_20_hover);
					btnDistance0.setTextColor(getResources().getColor(
							R.color.white_color));
					btnDistance1.setBackgroundResource(R.drawable.age_31);
					btnDistance1.setTextColor(getResources().getColor(
							R.color.unselected));
					btnDistance2.setBackgroundResource(R.drawable.gender_female);
					btnDistance2.setTextColor(getResources().getColor(
							R.color.unselected));
					mDistance = "0";
					break;
				case "1":
					btnDistance0.setBackgroundResource(R.drawable.age_18_20);
					btnDistance0.setTextColor(getResources().getColor(
							R.color.unselected));
					btnDistance1.setBackgroundResource(R.drawable.age_center);
					btnDistance1.setTextColor(getResources().getColor(
							R.color.white_color));
					btnDistance2.setBackgroundResource(R.drawable.gender_female);
					btnDistance2.setTextColor(getResources().getColor(
							R.color.unselected));
					mDistance = "1";
					break;
				case "2":
					btnDistance0.setBackgroundResource(R.drawable.age_18_20);
					btnDistance0.setTextColor(getResources().getColor(
							R.color.unselected));
					btnDistance1.setBackgroundResource(R.drawable.age_31);
					btnDistance1.setTextColor(getResources().getColor(
							R.color.unselected));
					btnDistance2
							.setBackgroundResource(R.drawable.gender_female_hover);
					btnDistance2.setTextColor(getResources().getColor(
							R.color.white_color));
					mDistance = "2";
					break;
				}
			}
			// Puts a single space in the box, and the saved search string is not restored into it.
			// The space becomes an empty search once the tasks strip whitespace.
			lblSearch.setText(" ");
			if (searchString == null) {
				System.out.println("Not Have Data ");
			}

		} else {
			System.out.println("Profile Not Found");
		}
	}
	
	/**
	 * Runs the match search for a first search with no saved criteria. A successful parse with
	 * hits inserts the criteria row and chains into SearchProfileINFO.
	 */
	class SearchProfile extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		String id = "";
		String distance = "";


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb_Update = ProgressDialog.show(SearchActivity.this, "searching",
					"Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

			// Removes all whitespace, so "ann lee" is sent as "annlee". A box holding only " "
			// becomes empty and takes the unencoded branch below.
			mSearch = mSearch.replaceAll("\\s","");

			Random r = new Random();
			// nextInt(799) yields 0 to 798, so rannum ranges from 1 to 799.
			int rannum = r.nextInt(799) + 1;

			// An empty search is appended as is. A non-empty one goes through URLEncoder.encode,
			// which uses the platform default charset.
			if (mSearch.length() == 0) {
				requestingURL = "http://service.example/hoobee_getallmatches.php?sex="
						+ mSex
						+ "&rannum="
						+ rannum
						+ "&show="
						+ mAge
						+ "&km="
						+ mkm
						+ "&search="
						+ mSearch
						+ "&lat="
						+ currLat
						+ "&lng="
						+ currLon
						+ "&favorites="
						+ mFavorites
						+ "&hoobeeid="
						+ mHoobeeId + "&distance=" + mDistance;
			} else {
				mSearch = mSearch.replaceAll("\\s", "");
				requestingURL = "http://service.example/hoobee_getallmatches.php?sex="
						+ mSex
						+ "&rannum="
						+ rannum
						+ "&show="
						+ mAge
						+ "&km="
						+ mkm
						+ "&search="
						+ URLEncoder.encode(mSearch)
						+ "&lat="
						+ currLat
						+ "&lng="
						+ currLon
						+ "&favorites="
						+ mFavorites
						+ "&hoobeeid="
						+ mHoobeeId
						+ "&distance="
						+ mDistance;
			}
			System.out.println("@@RequestingUrl...SearchProfile"
					+ requestingURL);
			try {
				// Sends HTTP Basic authorization built from a fixed user:password string. NO_WRAP
				// keeps the Base64 text on one line, because a line break would split the header
				// value.
				HttpParams httpParameters = new BasicHttpParams();
				String usernamePassword = "USERNAME:PASSWORD";
				byte[] usernamePasswordBytes = usernamePassword.getBytes("UTF-8");
				String authString = Base64.encodeToString(usernamePasswordBytes,
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + authString);
				// Only a 5000 ms socket read timeout is set. No connection timeout is configured
				// on these params.
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				// get response in result variables

				res = EntityUtils.toString(reHttpResponse.getEntity());
				// A bare "<" followed by a space is not well-formed XML. Rewriting "< 1" as "1"
				// lets the wrapped response parse, so "< 1 km" becomes "1 km".
				res = res.replaceAll("< 1", "1");
				System.out.println("@@Data. in Search.." + res);
				// Counts non-overlapping occurrences of "alldone" for the log only. For example,
				// "alldonealldone" counts 2. The count does not affect control flow.
				String findStr = "alldone";
				int lastIndex = 0;
				int count = 0;
				while (lastIndex != -1) {
					lastIndex = res.indexOf(findStr, lastIndex);

					if (lastIndex != -1) {
						count++;
						lastIndex += findStr.length();
					}
				}
				System.out.println("trace.." + count);
				// Opens a fresh helper on the background thread, and onPostExecute writes the hits
				// through it.
				dbHelper = new DataBaseHelper(SearchActivity.this);
				dbHelper.opendatabase();

			} catch (Exception e) {
				// Any failure, including a timeout, sets res to null, which onPostExecute reports
				// as a refused connection. The method always returns null because results travel
				// through the res field.
				System.out.println("Error.." + e);
				res = null;

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The response is wrapped in a single root element so that several sibling hit
			// elements form one parseable document.
			if (res != null) {
				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;
				System.out.println("@@respons2e" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				ids = null; // a search without hits must not go on with the last search's id

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					System.out.println("@@" + parser.getValue(e, KEY_DIST)
							+ "," + parser.getValue(e, KEY_REAL_DIST));
					ids = parser.getValue(e, KEY_ID);
					hits = parser.getValue(e, KEY_HIT);
					realDist = parser.getValue(e, KEY_REAL_DIST);
					TheDist = parser.getValue(e, KEY_DIST);
					System.out.println("IDS::" + ids + ",hits" + hits + ","
							+ "RealDist" + realDist + "," + "The Dist"
							+ TheDist);
					// Strips every non-digit character, including any decimal point, so "12 km" is
					// stored as "12".
					String numberOnly = TheDist.replaceAll("[^0-9]", "");
					System.out.println("@@number" + numberOnly);
					/** Update into the Database **/
					USER_ProfileSearch Info_Search = new USER_ProfileSearch();
					Info_Search.setID_hoobee(ids);
					Info_Search.setHit_hoobee(hits);
					Info_Search.setTheDist_hoobee(numberOnly);
					Info_Search.setRealDist_hoobee(realDist);
					// New hits are stored with flag "true". SearchProfileINFO later sets the flag
					// to "false" on the row whose id it opened.
					Info_Search.setFlag_hoobee("true");
					System.out.println("@@UPDATE DB CLASS " + ids + ","
							+ numberOnly + "," + realDist);
					dbHelper.addSearchProfile_HOOBEE(Info_Search);
				}
				// Saves the criteria as row id 1 with an insert. The progress dialog is left open
				// for SearchProfileINFO to dismiss.
				if (ids != null) {
					past_Search Info = new past_Search();
					Info.setId(1);
					Info.setAge(mAge);
					Info.setGender(mSex);
					Info.setDistance(mDistance);
					Info.setSearch_String(mSearch);
					Info.setFlag("true");
					dbHelper.addSearchProfile(Info);
					new SearchProfileINFO().execute();
				} else {
					// With no hit elements, the dialog is closed here and nothing is stored in the
					// criteria table.
					pb_Update.dismiss();
					showNoHitsAlertDialog();		
				}

			} else {
				pb_Update.dismiss();
				System.out.println("cancel");
				Toast.makeText(SearchActivity.this,
						"Connection was refused by Server", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes only the helper the field points to at this moment.
		dbHelper.close();
	}

	/** Settings Alert Function **/
	public void showSettingsAlert() {
		// The allow button opens the system location settings. Location is not re-read afterward
		// until the activity is created again.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				SearchActivity.this);

		alertDialog.setTitle("hoobee");

		alertDialog
				.setMessage("hoobee needs to use your devices gps to function?");

		alertDialog.setPositiveButton("allow ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});

		alertDialog.setNegativeButton("disallow ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	/*** Search ALERT**/
	private void AlertSearchProfile() {
		// Non-cancelable dialog whose continue button starts a new SearchProfile run.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");

		alertDialogBuilder.setMessage("search continue").setCancelable(false)

		.setPositiveButton("continue",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new SearchProfile().execute();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Update the Profile
	 * 
	 * 
	 * **/
	private void AlertUpdateSearchProfile() {
		// Same dialog as AlertSearchProfile, but continue starts UpdateProfile.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");

		alertDialogBuilder.setMessage("search continue").setCancelable(false)

		.setPositiveButton("continue",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new UpdateProfile().execute();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}



	/**
	 * Second step of the chain. It takes the first stored hit, fetches that person's details,
	 * marks the hit's flag false, and starts a result screen for each returned hit element. It
	 * relies on the search task having written at least one hit row first.
	 */
	class SearchProfileINFO extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		Intent intent=null;
	String id="";
	String distance="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}

		@Override
		protected String doInBackground(String... params) {
			
			ArrayList<USER_ProfileSearch> list = dbHelper
					.getSearch_ProfileInfo_Hoobee_Search();
			/**** Get the no of Element in the Database ***/
			for (int i = 0; i < list.size(); i++) {
				System.out.println("Total inserted : Record :" + i + "\t"
						+ list.get(i));
			}
			
			// Uses the first row the helper returns. The table was cleared in onCreate and just
			// filled, so it holds this search's hits. Each call re-queries the table.
			id= dbHelper.getSearch_ProfileInfo_Hoobee_Search().get(0).getID_hoobee();
			distance = dbHelper.getSearch_ProfileInfo_Hoobee_Search().get(0).getTheDist_hoobee();
			// Stripped here because mSearch is later passed on as the SEARCH_SEARCH extra.
			mSearch = mSearch.replaceAll("\\s", "");
			Random r = new Random();
			int rannum = r.nextInt(799) + 1;	
			 requestingURL =  "http://service.example"+"/hoobee_person.php?id="+id+"&rannum="+rannum+"&km="+mkm+
					"&yourhoobeeid="+mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String usernamePassword = "USERNAME:PASSWORD";
				byte[] usernamePasswordBytes = usernamePassword.getBytes("UTF-8");
				String authString = Base64.encodeToString(usernamePasswordBytes,
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + authString);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				// get response in result variables
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("emoji.." + res);
				String findStr = "alldone";
				int lastIndex = 0;
				int count = 0;
				while (lastIndex != -1) {
					lastIndex = res.indexOf(findStr, lastIndex);

					if (lastIndex != -1) {
						count++;
						lastIndex += findStr.length();
					}
				}
				System.out.println("trace2.." + count);

			} catch (Exception e) {
				System.out.println("Error.." + e);

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the dialog opened by SearchProfile or UpdateProfile. The opened id's flag is
			// set to "false" whether or not the request succeeded.
			pb_Update.dismiss();
			USER_ProfileSearch Info_Search = new USER_ProfileSearch();
			Info_Search.setFlag_hoobee("false");
			Info_Search.setID_hoobee(id);
			dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search);

			if (res != null) {
				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;
				System.out.println("@@*****@@@response3....WholeProfile with Name"
						+ str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					UserId = parser.getValue(e, KEY_UserId);
					name = parser.getValue(e, KEY_name);
					winkMatch = parser.getValue(e, KEY_winkMatch);
					blocks = parser.getValue(e, KEY_blocks);
					search_hoobeeid = parser.getValue(e, KEY_search_hoobeeid);
					age = parser.getValue(e, KEY_age);
					where = parser.getValue(e, KEY_where);
					wearing = parser.getValue(e, KEY_wearing);
					pic1 = parser.getValue(e, KEY_pic1);
					pic2 = parser.getValue(e, KEY_pic2);
					pic3 = parser.getValue(e, KEY_pic3);
					gender = parser.getValue(e, KEY_gender);
					/*** Name,About me **/
					aboutMe = parser.getValue(e, KEY_aboutMe);
					try {
						// URLDecoder turns "+" into a space and %xx escapes into characters, so
						// "Ann+Lee" becomes "Ann Lee".
						name = URLDecoder.decode(name, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					System.out.println("1aboutMe" + aboutMe);
					try {
						aboutMe = URLDecoder.decode(aboutMe, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					System.out.println("2aboutMe" + aboutMe);
					status = parser.getValue(e, KEY_status);
					System.out
							.println("@@name" + parser.getValue(e, KEY_name)
									+ "," + parser.getValue(e, KEY_aboutMe)
									+ "," + parser.getValue(e, KEY_pic1));
					System.out.println("****" + search_hoobeeid);
					/**** FOr Saving Km and mile **/
					System.out.println("step1");
					// Appends a unit suffix to the numeric distance, so "12" becomes "12 km away"
					// when mkm is "0". The current unit is persisted at this point.
					if ("0".equals(mkm)) {
						System.out.println("step2");
						distance += " km away";
						savePreferences("mkm", mkm);
					} else {
						System.out.println("step3");
						distance += " miles away";
						savePreferences("mkm", mkm);
					}
					System.out.println("step4");
					intent = new Intent(
						SearchActivity.this,
							SearchResultActivity.class);
					// The "id" extra is overwritten two puts later by KEY_UserId, which is also
					// "id", so the result screen receives UserId under that key.
					intent.putExtra("id", id);
					intent.putExtra(KEY_DIST, distance);
					intent.putExtra(KEY_RAW_DIST, realDist);
					intent.putExtra(KEY_HIT, hits);
					intent.putExtra(KEY_UserId, UserId);
					intent.putExtra(KEY_name, name);
					intent.putExtra(KEY_winkMatch, winkMatch);
					intent.putExtra(KEY_blocks, blocks);
					intent.putExtra(KEY_search_hoobeeid, search_hoobeeid);
					intent.putExtra(KEY_age, age);
					intent.putExtra(KEY_where, where);
					intent.putExtra(KEY_wearing, wearing);
					intent.putExtra(KEY_pic1, pic1);
					intent.putExtra(KEY_pic2, pic2);
					intent.putExtra(KEY_pic3, pic3);
					intent.putExtra(KEY_gender, gender);
					intent.putExtra(KEY_aboutMe, aboutMe);
					intent.putExtra(KEY_status, status);
					/*** Saving Search Information in Intent ****/
					intent.putExtra("SEARCH_SEX", mSex);
					intent.putExtra("SEARCH_AGE", mAge);
					intent.putExtra("SEARCH_SEARCH", mSearch);
					intent.putExtra("SEARCH_LAT", currLat);
					intent.putExtra("SEARCH_LON", currLon);
					intent.putExtra("SEARCH_FAV", mFavorites);
					intent.putExtra("SEARCH_HOOBEE", mHoobeeId);
					intent.putExtra("SEARCH_DISTANCE", mDistance);

					// One result screen is started per hit element, and this activity is not
					// finished.
					startActivity(intent);
				}

			} else {
				System.out.println("cancel");
				

			}
		}

	}

	/**
	 * Same request and parsing as SearchProfile, used when a past-search row exists. It differs in
	 * updating the criteria row instead of inserting it, and in showing no toast on failure.
	 */
	class UpdateProfile extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb_Update = ProgressDialog.show(SearchActivity.this, "searching",
					"Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

			Random r = new Random();
			int rannum = r.nextInt(799) + 1;

			// The length is checked before whitespace is stripped. A restored " " has length 1,
			// takes the else branch, becomes "" and encodes to an empty parameter.
			if (mSearch.length() == 0) {
				requestingURL = "http://service.example/hoobee_getallmatches.php?sex="
						+ mSex
						+ "&rannum="
						+ rannum
						+ "&show="
						+ mAge
						+ "&km="
						+ mkm
						+ "&search="
						+ mSearch
						+ "&lat="
						+ currLat
						+ "&lng="
						+ currLon
						+ "&favorites="
						+ mFavorites
						+ "&hoobeeid="
						+ mHoobeeId + "&distance=" + mDistance;
			} else {
				mSearch = mSearch.replaceAll("\\s", "");
				requestingURL = "http://service.example/hoobee_getallmatches.php?sex="
						+ mSex
						+ "&rannum="
						+ rannum
						+ "&show="
						+ mAge
						+ "&km="
						+ mkm
						+ "&search="
						+ URLEncoder.encode(mSearch)
						+ "&lat="
						+ currLat
						+ "&lng="
						+ currLon
						+ "&favorites="
						+ mFavorites
						+ "&hoobeeid="
						+ mHoobeeId
						+ "&distance="
						+ mDistance;
			}
			System.out.println("@@doInBackground RequestingUrl....UpdateProfile"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String usernamePassword = "USERNAME:PASSWORD";
				byte[] usernamePasswordBytes = usernamePassword.getBytes("UTF-8");
				String authString = Base64.encodeToString(usernamePasswordBytes,
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + authString);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				// get response in result variables

				res = EntityUtils.toString(reHttpResponse.getEntity());
				res = res.replaceAll("< 1", "1");
				System.out.println("@@Data. in Search.." + res);
				String findStr = "alldone";
				int lastIndex = 0;
				int count = 0;
				while (lastIndex != -1) {
					lastIndex = res.indexOf(findStr, lastIndex);

					if (lastIndex != -1) {
						count++;
						lastIndex += findStr.length();
					}
				}
				System.out.println("trace3.." + count);
				dbHelper = new DataBaseHelper(SearchActivity.this);
				dbHelper.opendatabase();

			} catch (Exception e) {
				System.out.println("Error.." + e);
				res = null;

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (res != null) {
				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;
				System.out.println("@@response1" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				ids = null; // a search without hits must not go on with the last search's id

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					System.out.println("@@" + parser.getValue(e, KEY_DIST)
							+ "," + parser.getValue(e, KEY_REAL_DIST));
					ids = parser.getValue(e, KEY_ID);
					hits = parser.getValue(e, KEY_HIT);
					realDist = parser.getValue(e, KEY_REAL_DIST);
					TheDist = parser.getValue(e, KEY_DIST);
					System.out.println("IDS::" + ids + ",hits" + hits + ","
							+ "RealDist" + realDist + "," + "The Dist"
							+ TheDist);
					String numberOnly = TheDist.replaceAll("[^0-9]", "");
					System.out.println("@@number" + numberOnly);
					/** Update into the Database **/
					USER_ProfileSearch Info_Search = new USER_ProfileSearch();
					Info_Search.setID_hoobee(ids);
					Info_Search.setHit_hoobee(hits);
					Info_Search.setTheDist_hoobee(numberOnly);
					Info_Search.setRealDist_hoobee(realDist);
					Info_Search.setFlag_hoobee("true");
					System.out.println("@@UPDATE DB CLASS " + ids + ","
							+ numberOnly + "," + realDist);
					dbHelper.addSearchProfile_HOOBEE(Info_Search);
				}
				if (ids != null) {
					past_Search Info = new past_Search();
					Info.setId(1);
					Info.setAge(mAge);
					Info.setGender(mSex);
					Info.setDistance(mDistance);
					Info.setSearch_String(mSearch);
					Info.setFlag("true");
					// Overwrites the existing criteria row instead of adding a second one, which
					// keeps index 0 in showSearchProfileData current.
					dbHelper.UpdateSearchProfile(Info);
					
					new SearchProfileINFO().execute();
				} else {
					pb_Update.dismiss();
					showNoHitsAlertDialog();
				}
				

			} else {
				// On failure the dialog is closed silently. Only SearchProfile shows the
				// refused-connection toast.
				pb_Update.dismiss();
				System.out.println("cancel");
				
			}
		}

	}
	private void showNoHitsAlertDialog() {
		// Non-cancelable dialog with the no-hits message from resources. Continue simply closes it
		// and leaves the user on the search screen.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search Result");
		alertDialogBuilder.setMessage(getString(R.string.local238)).setCancelable(false)
				.setPositiveButton("continue",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	

/*****  ALERT For Showing the name **/
private void showUserNameDialog() {
	// Shows the fetched name. Continue opens the result screen with the last parsed hit's raw
	// distance and id, then finishes this activity so back does not return to the search.
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	// set title
	alertDialogBuilder.setTitle("Search");

	alertDialogBuilder.setMessage(name).setCancelable(false)

	.setPositiveButton("continue",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if you want to go then click on yes
					intent = new Intent(
							SearchActivity.this,
							SearchResultActivity.class);
					intent.putExtra("id", ids);
					intent.putExtra(KEY_DIST, TheDist);
					intent.putExtra(KEY_RAW_DIST, realDist);
					intent.putExtra(KEY_HIT, hits);
					intent.putExtra(KEY_UserId, UserId);
					intent.putExtra(KEY_name, name);
					intent.putExtra(KEY_winkMatch, winkMatch);
					intent.putExtra(KEY_blocks, blocks);
					intent.putExtra(KEY_search_hoobeeid, search_hoobeeid);
					intent.putExtra(KEY_age, age);
					intent.putExtra(KEY_where, where);
					intent.putExtra(KEY_wearing, wearing);
					intent.putExtra(KEY_pic1, pic1);
					intent.putExtra(KEY_pic2, pic2);
					intent.putExtra(KEY_pic3, pic3);
					intent.putExtra(KEY_gender, gender);
					intent.putExtra(KEY_aboutMe, aboutMe);
					intent.putExtra(KEY_status, status);

					startActivity(intent);
					finish();
				}
			});

	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();
}
}
