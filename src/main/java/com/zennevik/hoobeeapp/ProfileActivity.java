/*
 * Drives a profile screen where the user enters a name, about text, birthdate and gender, agrees
 * to the terms, and then registers, updates or deletes the profile on a remote HTTP service while
 * keeping a copy in a local database through DataBaseHelper. On start it reads a stored hoobee ID
 * from the default shared preferences and fills the form from the first local profile row. If
 * there is no stored ID and a connection is available, it reads the device location and runs
 * GenerateHoobeeID to get and store an ID. The Save button runs RegisterMe when no local row
 * exists and UpdateProfile otherwise, each after a confirmation dialog. Form values, the ID and
 * the last reply live in instance fields that the AsyncTask inner classes read and write.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.hoobeeapp.checkinternetconnection.CheckInternetConection;
import com.zennevik.hoobeeapp.data.ProfileData;
import com.parse.ParseAnalytics;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends Activity {
	private HttpClient httpClient;
	private HttpResponse httpResponse;
	/**
	 * Body of the last HTTP reply, written by whichever background task ran most recently.
	 */
	private String response = null;
	/**
	 * mTermsAgreed gates saving and the photo upload. It is matched against "agreed" ignoring
	 * case, so "NotAgreed" and "notagreed" both count as not agreed. mNote holds the text that
	 * Note() shows.
	 */
	private String mName, mTermsAgreed = "NotAgreed",mNote;
	private String currLat;
	private String currLon;
	private String country;
	private String city;
	private String postelCode;
	private String addressLine;
	private TextView tvUploadPhoto, tvEULA;
	private EditText lblName, lblAbout, lblBirthdate;
	private String blankBirthdate = " ";
	private String mGender, mInValiddate;
	private Button btnMale, btnFemale,btnSave,btnDelete;
	private CheckBox ckBox;
	/**
	 * Current form values and the hoobee ID; the background tasks read these fields when they
	 * build request URLs, so the fields must be filled before a task starts.
	 */
	private String mBirthday, mAboutMe, mHoobeeId;
	private HttpEntity httpEntity;
	private DataBaseHelper dbHelper;
	ArrayList<ProfileData> profileInfo;
	SharedPreferences.Editor defaultPrefsPut;
	private Intent intent;
	int k;
	int kk;
	String i = "0";
	/**
	 * Date picker state. It starts as today with Calendar's zero-based month; after a pick, month
	 * holds the one-based month used in the birthdate text.
	 */
	private int year;
	private int month;
	private int day;
	private HttpPost postRequest;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the birthdate picker.
	 */
	static final int DATE_PICKER_ID = 1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the platform throws an
		// exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profile_screen);
		ParseAnalytics.trackAppOpened(getIntent());
		ckBox = (CheckBox) findViewById(R.id.radio);
		try {
			dbHelper = new DataBaseHelper(this);
			dbHelper.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Seeds the picker with today's date so the dialog opens on it.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		mNote=getString(R.string.local143);
		mInValiddate = getString(R.string.local150);
		btnMale = (Button) findViewById(R.id.btnGenderMale);
		btnFemale = (Button) findViewById(R.id.btnGenderFemale);
		lblName = (EditText) findViewById(R.id.edName);
		lblAbout = (EditText) findViewById(R.id.edabout);
		lblBirthdate = (EditText) findViewById(R.id.edBirthdate);
		
		btnSave=(Button) findViewById(R.id.btnSave);

		tvUploadPhoto = (TextView) findViewById(R.id.textUpload);
		tvEULA = (TextView) findViewById(R.id.textEUA);

		tvEULA.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				intent = new Intent(ProfileActivity.this,
						EULAActivity.class);
				startActivity(intent);

			}
		});

		// Upload link: it starts the gallery upload screen and finishes this one only when the
		// terms are agreed and the name and birthdate are non-empty. Otherwise it marks the
		// missing field or shows the upload note.
		tvUploadPhoto.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mTermsAgreed.equalsIgnoreCase("agreed")) {
					mName = lblName.getText().toString();
					mBirthday = lblBirthdate.getText().toString();
					mAboutMe = lblAbout.getText().toString();

					// Spaces become %20 in the shared fields; showProfileData turns %20 back into
					// spaces for name and about text when it reads stored rows.
					mName = mName.replace(" ", "%20");
					mBirthday = mBirthday.replace(" ", "%20");
					mAboutMe = mAboutMe.replace(" ", "%20");

					if (mName.length() == 0) {

						lblName.setError("User Name required");
					} else if (mBirthday.length() == 0) {
						lblBirthdate.setError("Birthdate required");
					} else {

						intent = new Intent(ProfileActivity.this,
								UploadActivityGallery.class);
						startActivity(intent);
						finish();
					}
				} else {
					AlertUploadNote();
				}
			}
		});

		// Tapping the birthdate field opens the date picker instead of the keyboard;
		// onCreateDialog builds the picker and pickerListener checks the age.
		lblBirthdate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showDialog(DATE_PICKER_ID);
			}
		});
		btnDelete=(Button) findViewById(R.id.btndelete);
		 btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeleteAlert();
				
			}
		});
		// Set on Click Listeners for Gender Button
		btnMale.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Highlights the chosen button and resets the other one, so the backgrounds show a
				// single selection. mGender is checked by Save and sent as the gender request
				// parameter.
				btnMale.setBackgroundResource(R.drawable.male_hover);
				btnFemale.setBackgroundResource(R.drawable.female);
				// Set Value 1 as Male
				mGender = "1";

			}
		});

		btnFemale.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				btnMale.setBackgroundResource(R.drawable.male);
				btnFemale.setBackgroundResource(R.drawable.female_hover);
				// Set Value 2 as Female
				mGender = "2";
			}
		});

		// Reads the stored ID into mHoobeeId, which decides below whether a new ID must be
		// generated. loadSavedPreferences also fills the form once from the local row.
		loadSavedPreferences();
		// With a stored ID nothing is requested. Only a start with no ID and a connection reads
		// the location and asks the service for an ID. Offline, a toast is shown and no ID is
		// generated until a later start.
		if (CheckInternetConection.isInternetConnection(this)) {
			if (mHoobeeId != null) {
				System.out.println("@@ ProfileScreen Location Not updated"
						+ mHoobeeId);
				System.out.println("New User");
			} else {
				gettingcurrentLatLon();
			}
		} else {
			Toast.makeText(this, "No Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		// Save button onClick event
		btnSave.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Reads the raw field text here, without the %20 replacement done by the upload
				// link; the tasks later pass these values through Uri.encode for the URL.
				mName = lblName.getText().toString();
				mBirthday = lblBirthdate.getText().toString();
				mAboutMe = lblAbout.getText().toString();
				try {
								// Reopens the database on each save so getProfileInfo sees rows
								// added by earlier saves.
								dbHelper = new DataBaseHelper(ProfileActivity.this);
								dbHelper.opendatabase();

				} catch (Exception e) {

							e.printStackTrace();

				}

				try {

							profileInfo = dbHelper.getProfileInfo();

				} catch (SQLException exce) {

							exce.printStackTrace();

				}

				// An existing local row means the profile was already registered, so this branch
				// updates it and the else branch below registers. Checks run in the order name,
				// gender, birthdate, and only the first failing one is reported.
				if (profileInfo.size() > 0) {
					if (mTermsAgreed.equalsIgnoreCase("agreed")) {

						if (mName.length() == 0) {
							lblName.setError("User Name required");
						} else if (mGender == null || mGender.length() == 0) {
							Toast.makeText(ProfileActivity.this,
									"Please Select Gender", Toast.LENGTH_SHORT)
									.show();
						} else if (mBirthday.length() == 0) {
							lblBirthdate.setError("Birthdate required");
						} else {
							if (CheckInternetConection
									.isInternetConnection(ProfileActivity.this)) {
								AlertUpdateProfile();
							} else {
								Toast.makeText(ProfileActivity.this,
										"No Internet Connection",
										Toast.LENGTH_LONG).show();
							}
						}
					} else {
						// Without agreement the update branch only shows a toast, while the
						// register branch below shows the Note dialog.
						Toast.makeText(ProfileActivity.this.getApplicationContext(), "Please Agree terms and Conditions.",
								Toast.LENGTH_LONG).show();
					}

				} else {
					if (mTermsAgreed.equalsIgnoreCase("agreed")) {

						if (mName.length() == 0) {
							lblName.setError("User Name required");
						} else if (mGender == null || mGender.length() == 0) {
							Toast.makeText(ProfileActivity.this,
									"Please Select Gender", Toast.LENGTH_SHORT)
									.show();
						} else if (mBirthday.length() == 0) {
							lblBirthdate.setError("Birthdate required");
						} else {
							if (CheckInternetConection
									.isInternetConnection(ProfileActivity.this)) {
								AlertSaveProfile();
							} else {
								Toast.makeText(ProfileActivity.this,
										"No Internet Connection",
										Toast.LENGTH_LONG).show();

							}
						}
					} else {
						Note();
					}
				}

			}
		});
		// Fills the form a second time after the listeners are set; loadSavedPreferences already
		// did this once.
		showProfileData();

	}

	/**
	 * Stores value under the key "HoobeeID" in the default shared preferences, the same store that
	 * loadSavedPreferences reads and DeleteSavedPreferences clears. commit writes synchronously.
	 */
	private void savePreferences(String key, String value) {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("HoobeeID", value);		
		editor.commit();
	}
	/**
	 * Only the first row from getProfileInfo is shown. A stored non-empty name is taken to mean
	 * the terms were accepted earlier, so the checkbox and mTermsAgreed follow it. The birthdate
	 * text is shown as stored, while name and about text have %20 turned back into spaces. Gender
	 * values other than "1" or "2" leave the buttons and mGender unchanged.
	 */
	private void showProfileData() {
		try {
			dbHelper = new DataBaseHelper(this);
			dbHelper.opendatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			profileInfo = dbHelper.getProfileInfo();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (profileInfo.size() > 0) {
			System.out.println(">>>>>>>>>>>exists");
			System.out.println("Null" + profileInfo.get(0).getmName());
			if (profileInfo.get(0).getmName() != null) {
				String bDate = profileInfo.get(0).getmBirthday();
				String about = profileInfo.get(0).getmAboutMe();

				String name = profileInfo.get(0).getmName();
				
				 name=name.replace("%20", " ");
				 about=about.replace("%20", " ");
				 
				lblAbout.setText(about);
				lblName.setText(name);
				lblBirthdate.setText(bDate);
				if(name.length()==0){
				ckBox.setChecked(false);
				mTermsAgreed="notagreed";
				}else{
					ckBox.setChecked(true);
					mTermsAgreed="agreed";
				}
				String genderValue = profileInfo.get(0).getmGender();
				if (genderValue.equals("1")) {
					btnMale.setBackgroundResource(R.drawable.male_hover);
					btnFemale.setBackgroundResource(R.drawable.female);
					mGender = "1";	
					
				} else if (genderValue.equals("2")) {
					btnMale.setBackgroundResource(R.drawable.male);
					btnFemale.setBackgroundResource(R.drawable.female_hover);
					mGender = "2";	
				}
			} else {
				System.out.println("Not getting");
			}
		} else {
			System.out.println("Profile Not Found");
			System.out.println(">>>>>>>>>>> Not exists");
			ckBox.setChecked(false);	
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes whichever helper was last assigned to dbHelper; several methods and tasks replace
		// it with a newly opened instance.
		dbHelper.close();
	}

	/**
	 * Stores the flag under "check" in this activity's private preferences, which load reads back.
	 */
	private void save(boolean isChecked) {
		// save/commit the boolean in SharedPreferences for key "check"

		SharedPreferences sharedPreferences = getPreferences(ProfileActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("check", isChecked);
		editor.commit();
	}

	/**
	 * When the "check" flag is true the form is refilled from the database. When it is false or
	 * missing (default false), a toast is shown instead. Returns the same flag.
	 */
	private boolean load() {

		SharedPreferences sharedPreferences = getPreferences(ProfileActivity.MODE_PRIVATE);
		boolean checked = sharedPreferences.getBoolean("check", false);
		if (checked) {
			showProfileData();
		} else {
			Toast.makeText(this, "No Data", Toast.LENGTH_LONG).show();
		}
		return sharedPreferences.getBoolean("check", false);
	}

	/**
	 * Non-cancelable dialog that shows mNote; the register branch of Save opens it when the terms
	 * box is not checked.
	 */
	private void Note() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Note");
		alertDialogBuilder
				.setMessage(mNote)
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	private void AlertUploadNote() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Upload Photo");
		alertDialogBuilder
				.setMessage("you must enter replies to the first three...")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * Confirmation before deleting: Delete starts DeleteProfile, and Cancel just closes the
	 * dialog.
	 */
	private void DeleteAlert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Delete Account");
		alertDialogBuilder
				.setMessage(R.string.local216)
				.setCancelable(false)
				.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								new DeleteProfile().execute();
							}
						});
		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
	/**
	 * Shown by pickerListener when the chosen birthdate is less than 18 years ago.
	 */
	private void AlertInvalidDate() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Invalid Date");
		alertDialogBuilder
				.setMessage(R.string.local150)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.local24),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	/**
	 * The success text is shown before UpdateProfile runs; the request starts only when the user
	 * taps continue.
	 */
	private void AlertUpdateProfile() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Register");
		alertDialogBuilder.setMessage(
				"Profile has been updated. Now tap upload photo link above to upload a photo.")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								new UpdateProfile().execute();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Same dialog as AlertUpdateProfile, but it starts RegisterMe, which adds a new local row
	 * instead of updating one.
	 */
	private void AlertSaveProfile() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Register");
		alertDialogBuilder.setMessage(
				"Profile has been updated. Now tap upload photo link above to upload a photo.")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								new RegisterMe().execute();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	/**
	 * A missing key gives null, which onCreate treats as a start that needs a new ID.
	 */
	private void loadSavedPreferences() {

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	
		String hoobeeId = sharedPreferences.getString("HoobeeID", null);
		mHoobeeId=hoobeeId;
		System.out.println("@s"+mHoobeeId+","+hoobeeId);
		showProfileData();	
		
	}
	
	/**
	 * Clears every key in the default preferences, including HoobeeID, so the next start generates
	 * a new ID.
	 */
	private void DeleteSavedPreferences(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		sharedPreferences.edit().clear().commit();
	}
	
	/**
	 * Handles clicks on the view with id radio, the terms checkbox held in ckBox, and keeps
	 * mTermsAgreed in step with its checked state. Other ids are ignored.
	 */
	public void onClick(View view) {
		// Is the view now checked?
		switch (view.getId()) {
		case R.id.radio:
			// Yes agree to Terms and Conditions...
			if (((CheckBox) view).isChecked()) {
				mTermsAgreed = "agreed";
			} else {
				mTermsAgreed = "NotAgreed";
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Registers a profile for the first time. It sends the form fields and the ID as query
	 * parameters, and on a 2xx reply onPostExecute adds a local row.
	 */
	class RegisterMe extends AsyncTask<String, Integer, String> {
		private String requestingURL;

		/**
		 * Stays non-null unless doInBackground catches an exception, so onPostExecute uses it as
		 * the success flag. The task's returned result is always null.
		 */
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... params) {

			String APP_SERVICE_DOMAIN = "https://api.example";

			String APP_LOGIN_URL = APP_SERVICE_DOMAIN
					+ "/hoobee_update.php?";
			// Name, about text and birthdate go through Uri.encode so spaces and & cannot split
			// the query; the ID and gender are appended as they are.
			requestingURL = APP_LOGIN_URL + "hoobeeid=" + mHoobeeId + "&"
					+ "name=" + Uri.encode(mName) + "&" + "aboutme=" + Uri.encode(mAboutMe) + "&"
					+ "birthdate=" + Uri.encode(mBirthday) + "&" + "gender=" + mGender;
			System.out.println("1whiteprofile" + requestingURL);

			try {
				// Only the socket read timeout of 5000 ms is set on the params; the connection
				// timeout keeps its default.
				int timeout = 5000;

				HttpParams httpParameters = new BasicHttpParams();

				// Basic authentication: the user:password string is turned into UTF-8 bytes and
				// then Base64, and NO_WRAP keeps the header value on one line.
				String auth = "USERNAME:PASSWORD";
				byte[] encodedAuth = auth.getBytes("UTF-8");

				String authHeader = "Basic "
						+ Base64.encodeToString(encodedAuth,
								Base64.NO_WRAP);

				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", authHeader);

				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				// Integer division keeps only the status class. For example, 200 or 204 give 2 and
				// pass, while 302 gives 3 and 404 gives 4 and throw, which the catch below turns
				// into res = null.
				if (reHttpResponse.getStatusLine().getStatusCode() / 100 != 2)
					throw new IOException("Not saved: " + reHttpResponse.getStatusLine());

				 response =
				 EntityUtils.toString(reHttpResponse.getEntity());
				 System.out.println("@@Data. in Register.." + response);
				 
				// The helper is opened here on the worker thread so onPostExecute can write with
				// it; this line is reached only after a 2xx reply.
				dbHelper = new DataBaseHelper(ProfileActivity.this);
				dbHelper.opendatabase();

			} catch (Exception e) {

				System.out.println("Error.." + e);
				res = null;

			}

			return null;
		}

		/**
		 * Runs on the UI thread. The local row is built from the same fields that formed the
		 * request URL, with its selected value set to "Selected".
		 */
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (res != null) {
				ProfileData Info = new ProfileData();
				Info.setHoobeeid(mHoobeeId);
				Info.setmName(mName);
				Info.setmAboutMe(mAboutMe);
				Info.setmBirthday(mBirthday);
				Info.setmGender(mGender);
				Info.setSelected("Selected");
				dbHelper.addProfile(Info);

				System.out.println("@having res");
				Toast.makeText(ProfileActivity.this, "Profile was saved",
						Toast.LENGTH_LONG).show();

			} else {
				System.out.println("cancel");

			}

		}
	}

	/**
	 * Sends the same request as RegisterMe to the same update endpoint. The only difference is
	 * that success updates the existing local row through dbHelper.UpdateProfile instead of adding
	 * one.
	 */
	class UpdateProfile extends AsyncTask<String, Integer, String> {
		private String requestingURL;

		String res = "";

		Intent intent = null;

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String doInBackground(String... params) {

			String APP_SERVICE_DOMAIN = "https://api.example";

			String APP_LOGIN_URL = APP_SERVICE_DOMAIN
					+ "/hoobee_update.php?";
			requestingURL = APP_LOGIN_URL + "hoobeeid=" + mHoobeeId + "&"
					+ "name=" + Uri.encode(mName) + "&" + "aboutme=" + Uri.encode(mAboutMe) + "&"
					+ "birthdate=" + Uri.encode(mBirthday) + "&" + "gender=" + mGender;
			System.out.println("white..mAboutMe length: " + mAboutMe.length());
			System.out.println("white..url: " + requestingURL);

			try {
				int timeout = 5000;

				HttpParams httpParameters = new BasicHttpParams();
				String auth = "USERNAME:PASSWORD";
				byte[] encodedAuth = auth.getBytes("UTF-8");

				String authHeader = "Basic "
						+ Base64.encodeToString(encodedAuth,
								Base64.NO_WRAP);

				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", authHeader);

				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				if (reHttpResponse.getStatusLine().getStatusCode() / 100 != 2)
					throw new IOException("Not saved: " + reHttpResponse.getStatusLine());
				response = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in Register.." + response);

				dbHelper = new DataBaseHelper(ProfileActivity.this);
				dbHelper.opendatabase();

			} catch (Exception e) {

				System.out.println("Error.." + e);
				res = null;

			}

			return null;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (res != null) {
				ProfileData Info = new ProfileData();
				Info.setHoobeeid(mHoobeeId);
				Info.setmName(mName);
				Info.setmAboutMe(mAboutMe);
				Info.setmBirthday(mBirthday);
				Info.setmGender(mGender);
				Info.setSelected("Selected");

				dbHelper.UpdateProfile(Info);

				System.out.println("@having res");
				Toast.makeText(ProfileActivity.this, "Profile was saved",
						Toast.LENGTH_LONG).show();

			} else {
				System.out.println("cancel");

			}

		}
	}

	/**
	 * Deletes the account. It asks the delete endpoint to drop the ID, and on a 2xx reply it wipes
	 * the local profile table and three photo tables, clears all default preferences and opens
	 * MainActivity. A progress dialog covers the request.
	 */
	class DeleteProfile extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		ProgressDialog pb = null;
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(ProfileActivity.this, "Deleting",
					"Please Wait");
		}

		protected String doInBackground(String... params) {

			String APP_SERVICE_DOMAIN = "https://api.example";
			
			String APP_LOGIN_URL = APP_SERVICE_DOMAIN+ "/hoobee_delete.php?";
			// Only the ID is sent; by string concatenation, a null mHoobeeId is appended as the
			// text "null".
			requestingURL = APP_LOGIN_URL+"hoobeeid="+mHoobeeId;
			System.out.println("@@Delete..requestingURL"+ requestingURL);
			
			try {
				int timeout = 5000;

				HttpParams httpParameters = new BasicHttpParams();
				String auth = "USERNAME:PASSWORD";
				byte[] encodedAuth = auth.getBytes("UTF-8");

				String authHeader = "Basic "
						+ Base64.encodeToString(encodedAuth,
								Base64.NO_WRAP);

				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", authHeader);

				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				if (reHttpResponse.getStatusLine().getStatusCode() / 100 != 2)
					throw new IOException("Not deleted: " + reHttpResponse.getStatusLine());
				response = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in Register.." + response);

			} catch (Exception e) {

				System.out.println("Error.." + e);
				res = null;

			}

			return null;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Dismissed before the outcome is checked, so the dialog closes on both success and
			// failure.
			pb.dismiss();
				if (res != null) {

				System.out.println("@having res");			
				try {
					// The helper is reopened here on the UI thread because this task, unlike the
					// others, does not open it in doInBackground.
					dbHelper = new DataBaseHelper(ProfileActivity.this);
					dbHelper.opendatabase();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				dbHelper.clearProfileTable();
				dbHelper.clearPhoto1Table();
				dbHelper.clearPhoto2Table();
				dbHelper.clearPhoto3Table();
				ProfileActivity.this.DeleteSavedPreferences();
				intent = new Intent(ProfileActivity.this, MainActivity.class);
				startActivity(intent);

			} else {
				System.out.println("cancel");

			}

		}
	}

	/**
	 * Gets a new ID from the service for this device's coordinates, stores it in preferences, and
	 * registers it as the Parse installation's push channel. It needs currLat and currLon from
	 * gettingcurrentLatLon.
	 */
	class GenerateHoobeeID extends AsyncTask<String, Integer, String> {

		ProgressDialog pb = null;
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {
			super.onPreExecute();

			pb = ProgressDialog.show(ProfileActivity.this, "Loading",
					"Please Wait");
		}

		protected String doInBackground(String... params) {
			// Fixed value sent in the device parameter; lat and lng are the strings taken from the
			// location tracker.
			String device = "a";
			
			String requestingURL="https://api.example/hoobee_create_hoobeeid.php?device="+device+"&"+"lat="+currLat+"&"+"lng="+currLon;

			try {
				
				int timeout = 5000;

				HttpParams httpParameters = new BasicHttpParams();
				String auth = "USERNAME:PASSWORD";
				byte[] encodedAuth = auth.getBytes("UTF-8");

				String authHeader = "Basic "
						+ Base64.encodeToString(encodedAuth,
								Base64.NO_WRAP);

				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", authHeader);

				HttpConnectionParams.setSoTimeout(httpParameters, timeout);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				if (reHttpResponse.getStatusLine().getStatusCode() / 100 != 2)
					throw new IOException("No id: " + reHttpResponse.getStatusLine());
				response = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in login.." + response);
				// The ID is the first seven characters of the reply body. A reply shorter than
				// seven characters throws, and the catch turns that into the "HoobeeId not
				// Generated" toast.
				mHoobeeId = response.substring(0, 7);
				System.out.println("@ID..::" + mHoobeeId);
				// Saving here, before the push registration, keeps the ID even if the installation
				// save later fails.
				savePreferences("HoobeeID", mHoobeeId);
				// Push Notification
				if (mHoobeeId != null) {
					// The installation gets the ID as a field, as a single channel value and as
					// the only entry of its channels list, so pushes sent to that channel reach
					// this device.
					List<String> channels = new LinkedList<String>();
					channels.add(mHoobeeId);
					ParseInstallation.getCurrentInstallation().put("hoobeeid",
							mHoobeeId);
					ParseInstallation.getCurrentInstallation().put("channel",
							mHoobeeId);
					ParseInstallation.getCurrentInstallation().put("channels",
							channels);

					// saveInBackground returns at once; its callback reports the push registration
					// result separately from this task's result.
					ParseInstallation.getCurrentInstallation().saveInBackground(
							new SaveCallback() {

								public void done(ParseException e) {
									if (e == null) {
										Toast toast = Toast
												.makeText(
														ProfileActivity.this.getApplicationContext(),
														"Successfully Registered",
														Toast.LENGTH_SHORT);
										toast.show();
										System.out.println("Registered");

									} else {
										e.printStackTrace();
										Toast toast = Toast.makeText(
												ProfileActivity.this.getApplicationContext(),
												"Not Registered for Push notifications",
												Toast.LENGTH_SHORT);
										toast.show();
										System.out
												.println("Not Registered for Push notifications");
									}
								}
							});

				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
				res = null;

			}
			return null;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Dismissed on every outcome; only a failure produces a toast, while success is just
			// logged.
			pb.dismiss();
			if (res != null) {

				System.out.println("@having res");

			} else {
				Toast.makeText(ProfileActivity.this, "HoobeeId not Generated", Toast.LENGTH_LONG).show();

			}

		}
	}
	/**
	 * Called through showDialog(DATE_PICKER_ID). Managed dialogs are created once and then reused,
	 * so year, month and day are read only the first time. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dp;
		switch (id) {

		case DATE_PICKER_ID:
			dp = new DatePickerDialog(this, pickerListener, year, month, day);

			break;

		default:
			dp = null;
			break;
		}

		return dp;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
				int selectedDay) {
			// DatePicker months are zero-based, so month is raised by one for display and lowered
			// again for the calendar.
			year = selectedYear;
			month = selectedMonth + 1;
			day = selectedDay;
			
			// Age check: subtracting 18 years from now gives the cutoff. A birthdate after the
			// cutoff, for example one 17 years ago, means under 18, so the field is set to a
			// single space and the invalid date alert is shown. A birthdate exactly 18 years ago
			// passes, because the calendar for it is at midnight while now still has its current
			// time, so now is not before it.
			Calendar uAge = new GregorianCalendar(year, month-1, day);
		    Calendar now = new GregorianCalendar();
		    now.add(Calendar.YEAR, -18);
		    if (now.before(uAge)) {
		         //Age < {age limit}
		    	lblBirthdate.setText(blankBirthdate);
		    	AlertInvalidDate();
		    }else{

			// Show selected date
			System.out.println("@@Month"+Integer.toString(month).length());
			// The text format is month/day/year with no zero padding; for example, month 3 and day
			// 7 give "3/7/" followed by the year.
			lblBirthdate.setText(new StringBuilder().append(month).append("/")
					.append(day).append("/").append(year));
		    }
		}
	};
	/**
	 * Offered when no location is available: allow opens the system location settings, and
	 * disallow closes the dialog. No ID request is retried from here.
	 */
	public void showSettingsAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setTitle("hoobee");

        // Setting Dialog Message
        alertDialog.setMessage("hoobee needs to use your devices gps to function?");

        // On pressing Settings button
        alertDialog.setPositiveButton("allow ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("disallow ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
}

	/**
	 * The location must be read before GenerateHoobeeID starts, because that task builds its URL
	 * from currLat and currLon. Country, city, postal code and address line are stored in fields
	 * and logged.
	 */
	private void gettingcurrentLatLon() {
		GPSTracker gpsTracker = new GPSTracker(this);
		if (gpsTracker.canGetLocation()) {

			currLat = String.valueOf(gpsTracker.latitude);

			currLon = String.valueOf(gpsTracker.longitude);
			// To get country Name
			country = gpsTracker.getCountryName(this);
			// To get City-Name
			city = gpsTracker.getLocality(this);
			// To get zip code
			postelCode = gpsTracker.getPostalCode(this);
			// To get address Line
			addressLine = gpsTracker.getAddressLine(this);

			System.out.println("lon" + currLon + ",lat" + currLat + ",country"
					+ country + ",city" + city + ",addressline" + addressLine);

			new GenerateHoobeeID().execute();

		} else {
			 showSettingsAlert();
			System.out.println("gettinng not location");
		}
	}
	/**
	 * Builds a JSON object whose single "data" key holds a chat notice made from a room name and
	 * fixed phrases; a JSONException is rethrown as an unchecked exception.
	 */
	private JSONObject getJSONDataMessage() {
		try {
			String returnMessage = "<<< This text message is from";
			String roomName = "Jordan";
			String MsgString = roomName + returnMessage + " wants to chat";
			System.out.println("@@MsgString...::Local263" + MsgString);
			JSONObject data = new JSONObject();

			data.put("data", MsgString);
			return data;
		} catch (JSONException x) {
			throw new RuntimeException("Something wrong with JSON", x);
		}
	}
}
