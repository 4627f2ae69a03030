/*
 * Lets the user enter where they are and what they are wearing, and sends both to an update web
 * service when Save is tapped. onCreate reads the stored user id. The Save handler copies the two
 * text fields before starting hoobee_update_whereRU, which sends an authenticated GET off the main
 * thread and answers with a success or failure dialog. Flag, when executed, requests the same
 * endpoint with fixed query values, parses likes, messages and favorites into local values and
 * only logs the outcome. Both tasks pass their reply through the res field rather than the return
 * value.
 */
package com.zennevik.hoobeeapp;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.net.URLEncoder;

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

public class IdentifyActivity extends Activity {

	private Intent intent;
	/**
	 * Null until loadSavedPreferences runs, and still null afterwards if no HoobeeID has been
	 * stored; it goes into the query as it is.
	 */
	private String mHoobeeId = null;
	private EditText lblCurrLocation;
	private EditText lblWearing;
	private String mCurrentLocation = "";
	private String mWearing = "";
	
	private Button btnSave;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_identify);
		loadSavedPreferences();
		
		btnSave = (Button) findViewById(R.id.buttonSave);
		lblCurrLocation = (EditText) findViewById(R.id.lblCurrentLoc);
		lblWearing = (EditText) findViewById(R.id.lblWearing);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read on the main thread before execute, so the task sends the values present at
				// the moment of the tap; each tap starts another request.
				mCurrentLocation = lblCurrLocation.getText().toString();
				mWearing = lblWearing.getText().toString();
				new hoobee_update_whereRU().execute();  
			}
		});
	} 

	private void loadSavedPreferences() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		String hoobeeId = settings.getString("HoobeeID", null);
		mHoobeeId = hoobeeId;
		System.out.println("@s" + mHoobeeId + "," + hoobeeId);
	}
	
	//Alert dialog for a bad update 
    private void showAlertDialog_Bad() {
        // Not cancelable; the continue button only closes it, leaving the form as typed.
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle("Identify");
        alertDialogBuilder
                .setMessage(getString(R.string.local204))
                .setCancelable(false)
        .setPositiveButton("continue",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id)
            {
                    dialog.cancel();
            }
            });

        AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
        }
    
  //Alert dialog for a successful update 
    private void showAlertDialog_Good() {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder.setTitle("Identify");
        alertDialogBuilder
                .setMessage(getString(R.string.local203))
                .setCancelable(false)
        .setPositiveButton("continue",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id)
            {
                    dialog.cancel();
            }
            });

        AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
        }

	class hoobee_update_whereRU extends AsyncTask<String, Integer, String> {
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pb = ProgressDialog.show(IdentifyActivity.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				HttpParams httpParameters = new BasicHttpParams();
				
				String usrpwd = "API_USER:API_PASSWORD";

				// NO_WRAP keeps the encoded credentials on one line for the Authorization header.
				String auth = android.util.Base64.encodeToString(
						usrpwd.getBytes("UTF-8"), Base64.NO_WRAP); // Base64.NO_WRAP

				// Removes all whitespace, not just the ends: "Main Street 5" is sent as
				// "MainStreet5". This rewrites the activity fields from the background thread.
				mWearing = mWearing.replaceAll("\\s","");
				mCurrentLocation = mCurrentLocation.replaceAll("\\s","");
				
				String requestedUrl = "https://hoobee.example/hoobee_update_whereRU.php?hoobeeid=";
				
				// Location and clothing are URL-encoded after stripping; the id is appended as it
				// is.
				String URL = requestedUrl+mHoobeeId+"&whereRU="+URLEncoder.encode(mCurrentLocation, "UTF-8")+"&wearing="+URLEncoder.encode(mWearing, "UTF-8");
				
				System.out.println("@@@....requestingurl..hoobee_update_whereRU.URL"+URL);
				
				HttpGet request = new HttpGet(URL);
				request.addHeader("Authorization", "Basic " + auth);
	
				// Used as the socket read timeout of 5000 ms; no connect timeout is set.
				int timeoutConnection = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutConnection);
				HttpClient client = new DefaultHttpClient(httpParameters);
				
				HttpResponse reHttpResponse = client.execute(request);
				// Integer division maps every 2xx code to 2. For example, 404 gives 4, so the
				// IOException path sets res to null and the failure dialog follows.
				if (reHttpResponse.getStatusLine().getStatusCode() / 100 != 2)
					throw new IOException("Not updated: " + reHttpResponse.getStatusLine());

				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in hoobee_update_whereRU.." + res);
				
				if (res != null) {

					
				}else {
					System.out.println("no Response");

				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
				res = null;
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pb.dismiss();
			// res is null when the request failed or the server answered with an error status.
			if (res != null) {
			
			// Only a reply equal to "bad", in any letter case, counts as failure; any other body,
			// even an empty one, shows the success dialog.
			if (res.equalsIgnoreCase("bad")) {
				
				showAlertDialog_Bad();
				
			} else {
				
				showAlertDialog_Good(); 
			}
			} else {
				System.out.println("cancel");
				showAlertDialog_Bad();
			}
		}
	}  
	
	/**
	 * Queries the update endpoint with fixed xxx values and parses the counts from the reply. The
	 * parsed values stay in local variables, so the task's only effect is logging.
	 */
	class Flag extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		ProgressDialog pb = null;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pb = ProgressDialog.show(IdentifyActivity.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				HttpParams httpParameters = new BasicHttpParams();
				
				String usrpwd = "API_USER:API_PASSWORD";

				String auth = android.util.Base64.encodeToString(
						usrpwd.getBytes("UTF-8"), Base64.NO_WRAP); // Base64.NO_WRAP

				requestedUrl = "https://hoobee.example/hoobee_update_whereRU.php?hoobeeid=xxx&whereRU=xxx&wearing=xxx";
				
				HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
	
				int timeoutConnection = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutConnection);
				HttpClient client = new DefaultHttpClient(httpParameters);
				
				HttpResponse reHttpResponse = client.execute(request);

				res = EntityUtils.toString(reHttpResponse.getEntity());

				System.out.println("@@Data. in Original Flag.." + res);
                                
				if (res != null) {

					// The wrapper is itself a hits element, so when parsing succeeds the loop sees
					// it first, followed by any hits elements inside the reply.
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";

					String str_request = str_ + res + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(str_request); // getting
																	// DOM
																	// element

					NodeList nl = doc.getElementsByTagName("hits");

					int i = 0;
					for (i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);

						// getValue reads each child tag of the current hits element; the three
						// values are dropped at the end of each pass.
						String mLikes = parser.getValue(e, "likes");
						String mMessages = parser.getValue(e, "messages");
						String mFavorites = parser.getValue(e, "favorites");
					}

				}else {
					System.out.println("no Response");

				}

			} catch (Exception e) {
				// Unlike the update task, this catch leaves res as it was, so after a failure
				// onPostExecute still logs "@having res".
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Dismissed before the log, so the dialog closes whether or not a reply arrived.
			pb.dismiss();
			if (res != null) {
			System.out.println("@having res");
			} else {
			System.out.println("cancel");
			}
		}
	}
	
}
