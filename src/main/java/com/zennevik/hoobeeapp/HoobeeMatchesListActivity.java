/*
 * Fetches the signed-in user's matches from a web service, shows them in a list, and opens a chat
 * for a tapped row. onCreate computes a timezone tag and reads the stored user id before it starts
 * MatchesListTask, because the task builds its request URL from both fields. The task downloads
 * the reply off the main thread, wraps it in a root element, and parses each hit into a
 * MatachesListConst with shortened text. It then binds arrUsers to the list through
 * MyClientAdapter. A tap reads the row at the tapped position from arrUsers, picks the other party
 * as chat partner, stores it in shared preferences and starts FriendsChatActivity.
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

public class HoobeeMatchesListActivity extends Activity {

	private Intent intent;
	ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();

	/**
	 * Own user id, read from the HoobeeID preference by loadSavedPreferences and null when none is
	 * stored. It goes into the request URL, is compared against each row's recipient and is passed
	 * on as MY_OWN.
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

/**
 * XML tag names that parser.getValue reads from each hit element; changing one changes which child
 * tag fills the matching field.
 */
static final String KEY_id = "id";
static final String KEY_hoobeeid = "hoobeeid";
static final String KEY_fromhoobeeid = "fromhoobeeid";
static final String KEY_timestamp = "timestamp";
static final String KEY_fromname = "fromname";
static final String KEY_toname = "toname";
static final String KEY_status = "status";
static final String KEY_type = "type";
static final String KEY_thetext = "thetext";
static final String KEY_tohoobeeid = "tohoobeeid";
static final String KEY_br = "br";




/**
 * Id of the chat partner chosen by the latest tap; written both to the chat intent and to shared
 * preferences.
 */
public String TAG_TOHOOBEEID;

	/**
	 * Display name of that partner, taken from the same side of the match as TAG_TOHOOBEEID.
	 */
	public String friendName;

  
    private String mMessagesFavorites;
    /**
     * Local UTC offset in hours plus 4, as text such as "6.0"; set by getTimeZone and sent as
     * timezoneoffset.
     */
    private String mTimeZone_TAG;
    ArrayList<MatchesInfo> UserInfos;
	  private String mTimezoneoffset;
      private ImageLoader imageLoader;

      
      private String mThe_Text = "";

      private ListView listView;
      private MyClientAdapter adapter;
      /**
       * Rows from the last completed MatchesListTask, null until the first reply is parsed. It is
       * assigned together with the adapter, so a list position indexes the same entry here.
       */
      private ArrayList<MatachesListConst> arrUsers;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_matches_tap); 
                imageLoader = new ImageLoader(this);
                // getTimeZone and loadSavedPreferences run before execute, so the URL built in
                // doInBackground sees both values.
                getTimeZone();
                imageLoader.clearCache();
                mMessagesFavorites = getIntent().getStringExtra("Message");
                System.out.println("@@...1mMessagesFavorites.." + mMessagesFavorites);
		listView = (ListView) findViewById(R.id.lvMatches);   
                loadSavedPreferences();
new MatchesListTask().execute();
            
                UserInfos =new ArrayList<MatchesInfo>();
         
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                 
            	 public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
            	System.out.println("@s..Position"+position+",id"+id+",toHoobeeId"+mTohoobeeid);
            	 
                             intent = new Intent(HoobeeMatchesListActivity.this,
                                    FriendsChatActivity.class);
                             
                            // Every extra comes from the row at the tapped position;
                            // mHoobeeId_FromService and mFromHoobeeid both carry the sender's id.
                            intent.putExtra("TOHOOBEEID", arrUsers.get(position).getTohoobeeid());
                            intent.putExtra("mTheText", arrUsers.get(position).getThetext());
                            intent.putExtra("mHoobeeId_FromService", arrUsers.get(position).getFromhoobeeid());
                            intent.putExtra("mHoobeeId", arrUsers.get(position).getHoobeeid());
                            intent.putExtra("mType", arrUsers.get(position).getType());
                            intent.putExtra("mTimeStamp", arrUsers.get(position).getTimestamp());
                            intent.putExtra("mId", arrUsers.get(position).getId());
                            intent.putExtra("mFromname", arrUsers.get(position).getFromname());
                            intent.putExtra("mToName", arrUsers.get(position).getToname());
                            intent.putExtra("mFromHoobeeid", arrUsers.get(position).getFromhoobeeid());
                            intent.putExtra("MY_OWN",mhoobeeid);
                        	System.out.println("@@@...MY_OWN"+mhoobeeid);
                        	
                            final String mTo = arrUsers.get(position).getTohoobeeid();
                            
                            // the chat partner is whichever side of the match is not this user
                            if (mhoobeeid.equalsIgnoreCase(mTo)) {
                            		// Example: with own id "ab12" and a row sent to "AB12" from
                            		// "xy9", the partner is xy9 with its fromname; in any other
                            		// case the recipient side is the partner.
                            		TAG_TOHOOBEEID = arrUsers.get(position).getFromhoobeeid();
                            		friendName = arrUsers.get(position).getFromname();
                            		
                            } else {
                            	TAG_TOHOOBEEID = mTo;
                        		friendName = arrUsers.get(position).getToname();

                            }
                            
                            intent.putExtra("TAG_TOHOOBEEID", TAG_TOHOOBEEID);
                            intent.putExtra("friendName", friendName);
                            
                            System.out.println("@Test...TOHOOBEEID" + arrUsers.get(position).getTohoobeeid()+
                                               		",mHoobeeId"+arrUsers.get(position).getHoobeeid()+
                                               		",mTimeStamp"+arrUsers.get(position).getTimestamp()+
                                               		",mFromname"+arrUsers.get(position).getFromname()+
                                               		",mToName"+arrUsers.get(position).getToname()+
                                               		",mFromHoobeeid"+arrUsers.get(position).getFromhoobeeid()+
                                                  		",");
                             
                        // commit writes synchronously, so the preferences already hold the partner
                        // when the chat activity starts.
                        saveChatPreferences();
                             startActivity(intent);
                     }

                                 

                });

                 
	} 	
	
	/* starts get timezone */
    
    private void getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // getOffset at the current instant includes daylight saving, so the tag follows summer
        // time. Example: in UTC+2 offsetFromUtc is 7200, offsetHours 2.0 and the tag "6.0"; in
        // UTC+5:30, 19800 gives 5.5 and "9.5".
        int offsetFromUtc = tz.getOffset(now.getTime()) / 1000;

        double offsetHours = (double) offsetFromUtc / 3600;
        
        double offset_final = offsetHours+4;
        System.out.println("@@.......bMATCHES"+offset_final+",OffSecond"+offsetHours+",offsetFromUtc"+offsetFromUtc);
        
        mTimeZone_TAG = String.valueOf(offset_final);
    }

     // "On Click refreshing the current activity"
     public void refresh(View temp ) {
     // Calls onRestart directly, which opens a fresh copy of this screen and finishes this one, so
     // the list is fetched again.
     this.onRestart(); }

     @Override
     protected void onRestart() {
 	   super.onRestart();
 	   Intent i = new Intent(this, HoobeeMatchesListActivity.class);
 	            startActivity(i);
 	            finish(); }
     
     //Restoring the saved HoobeeID
     private void loadSavedPreferences() {
         SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
         // With no saved id the default null ends up in mhoobeeid.
         String hoobeeId = settings.getString("HoobeeID", null);
         mhoobeeid = hoobeeId;
         System.out.println("@s..mFrormhoobeeid" + mhoobeeid+","+hoobeeId);
     }

     //saving chat data to shared preferences
     private void saveChatPreferences() {
         SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
         SharedPreferences.Editor editor = sharedPreferences.edit();

         // Stores own id and the partner picked by the latest tap under these three keys.
         editor.putString("MY_OWN", mhoobeeid);
         editor.putString("TAG_TOHOOBEEID", TAG_TOHOOBEEID);
         editor.putString("friendName",friendName);
         
         editor.commit();
     }


	//Alert dialog for no Matches
     
     private void AlertNoMatches() {
         AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this);

         // set dialog message
         alertDialogBuilder.setTitle(R.string.local135);
         // Not cancelable, so only the button closes it; the button just dismisses, leaving the
         // empty list on screen.
         alertDialogBuilder
                 .setMessage(R.string.local245)
                 .setCancelable(false)
         .setPositiveButton(getString(R.string.local24),new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog,int id)
             {
                     dialog.cancel();
             }
             });

         AlertDialog alertDialog = alertDialogBuilder.create();

                 // show it
                 alertDialog.show();
         }
     
     public String getFirst10Words(String arg) {

    	    // Matches a run of one to four words, each with its trailing blanks; find() starts at
    	    // the first non-blank character. Example: "Let's meet at the cafe today" gives "Let's
    	    // meet at the ".
    	    Pattern p = Pattern.compile("([\\S]+\\s*){1,4}");                                       
    	    Matcher m = p.matcher(arg);                                       
    	    // find() needs at least one non-whitespace character in arg; a text of blanks gives " ".
    	    boolean found = m.find();
    	    return found ? m.group() : " ";            

    	}
     
 	// get info from server in service based format
 	
     class MatchesListTask extends AsyncTask<String, Integer, String> {

 		private String Tag = "HoobeeMatchesListActivity";
 		ProgressDialog pb = null;
 		String requestedUrl ;
 		/**
 		 * Starts as ""; a failed request sets it to null, so onPostExecute shows no list and no
 		 * no-matches alert.
 		 */
 		String res = "";
 		Intent intent = null;

 		@Override
 		protected void onPreExecute() {
 			super.onPreExecute();
 			
 			// Shown on the main thread before doInBackground starts; onPostExecute dismisses it.
 			pb = ProgressDialog.show(HoobeeMatchesListActivity.this, "Loading",
 					"Please Wait");
 		}

 		@Override
 		protected String doInBackground(String... params) {
 			try {
 				
 				HttpParams httpParameters = new BasicHttpParams();
			  		// The user:password text is Base64-encoded with NO_WRAP so the Authorization
			  		// header value stays on one line.
			  		String usrpwd = "API_USER:API_PASSWORD";
			  
			  		String auth = android.util.Base64.encodeToString(
			  				usrpwd.getBytes("UTF-8"), Base64.NO_WRAP); 

 				// The query carries the stored id, the timezone tag and the fixed flag
 				// matchesorfavs=1.
 				requestedUrl = "https://hoobee.example/hoobee_people.php?hoobeeid="+mhoobeeid+"&timezoneoffset="+mTimeZone_TAG+"&matchesorfavs=1";
 				System.out.println("@@...requestedUrl>>>MatchesListTask>>"+requestedUrl);

 				HttpGet request = new HttpGet(requestedUrl);
 				request.addHeader("Authorization", "Basic " + auth);
 				
 				// Applied as the socket read timeout of 5000 ms; the connect phase gets no timeout
 				// here.
 				int timeoutConnection = 5000;
 				HttpConnectionParams.setSoTimeout(httpParameters,
 						timeoutConnection);
 				HttpClient client = new DefaultHttpClient(httpParameters);
 			
 				HttpResponse reHttpResponse = client.execute(request);

 				// The body is kept whatever the HTTP status; any exception, including a read
 				// timeout, sets res to null instead.
 				res = EntityUtils.toString(reHttpResponse.getEntity());

 				System.out.println("@@Data. in hoobee_people..::" + res);
                                 
 			} catch (Exception e) {
 				System.out.println("Error.." + e);
 				res = null;
 			}

 			// The reply travels in the res field, not in the return value, so onPostExecute
 			// ignores result.
 			return null;
 		}

 		@Override
 		protected void onPostExecute(String result) {
 			super.onPostExecute(result);

 			// Dismissed first so the dialog closes on both the success and the failure branch.
 			pb.dismiss();

 if (res != null) {
 		String str_ = "<menu>";
 		String str_end = "</menu>";

 		// Wrapping in menu tags gives the document a single root even when the reply holds several
 		// hit elements side by side.
 		String finalStr = str_ + res + str_end;
 		// A bare <br> would leave the XML malformed, so each one becomes a closed br element
 		// holding fixed text.
 		finalStr = finalStr.replace("<br>", "<br>rowan</br>");
 		Log.e(Tag, "Response" + finalStr);
 		System.out.println("RESPONSE.." + finalStr);
 		XMLParser parser = new XMLParser();

 	   Document doc = parser.getDomElement(finalStr); // getting DOM element

 										
 		// Each hit element, in document order, becomes one row.
 		NodeList nl = doc.getElementsByTagName("hit");

 		arrUsers = new ArrayList<MatachesListConst>();
                 
 		// looping through all hit nodes <hit>
 		
 		int i = 0;
 		for (i = 0; i < nl.getLength(); i++) {
 			MatachesListConst matachesListConst = new MatachesListConst();
 			
 			
 			Element e1 = (Element) nl.item(i);

 			matachesListConst.setHoobeeid(parser.getValue(e1,KEY_hoobeeid));
 			matachesListConst.setId(parser.getValue(e1,KEY_id));
 			matachesListConst.setTohoobeeid(parser.getValue(e1,KEY_tohoobeeid));
 			matachesListConst.setFromhoobeeid(parser.getValue(e1,KEY_fromhoobeeid));
 			// timestamp_lastchg is stored here and then replaced by the timestamp value at the
 			// later setTimestamp call.
 			matachesListConst.setTimestamp(parser.getValue(e1, "timestamp_lastchg"));
 			matachesListConst.setFromname(parser.getValue(e1, KEY_fromname));
 			matachesListConst.setToname(parser.getValue(e1,KEY_toname));
 			matachesListConst.setStatus(parser.getValue(e1,KEY_status));
 			matachesListConst.setType(parser.getValue(e1,KEY_type));
 			matachesListConst.setTimestamp(parser.getValue(e1,KEY_timestamp));
 			
             mThe_Text = parser.getValue(e1, KEY_thetext);
     		
     		try {
 	    		// URLDecoder also turns + into spaces, so "Let's+meet+at+the+cafe+today" becomes
 	    		// "Let's meet at the cafe today"; if decoding throws, the raw text is kept.
 	    		mThe_Text = URLDecoder.decode(mThe_Text, "UTF-8");
 	    	} catch (UnsupportedEncodingException e2) {
 	    		e2.printStackTrace();
 	    	}
       	    
     		// longer texts are shortened to their first words
     		if(mThe_Text.length() > 5){
             	
             	// Texts longer than five characters keep up to four words plus "...". The example
             	// above becomes "Let's meet at the ...", and "hi all" (6 characters) becomes "hi
             	// all...".
             	String split = getFirst10Words(mThe_Text);
             	
             	System.out.println("@splitted words"+split);
             	
             	 matachesListConst.setThetext(split+"...");
             	
             }else {
             	 matachesListConst.setThetext(mThe_Text);
             }
 			
 			arrUsers.add(matachesListConst);
 		}
 		//Alert for no Matches
 		if (i == 0) {
 			AlertNoMatches();
 		}
 		
 	 // Bound only here, after arrUsers is filled, so a tap can only index a complete list.
 	 adapter=new MyClientAdapter(HoobeeMatchesListActivity.this,arrUsers);
 	 listView.setAdapter(adapter);

 	} else {
 		// A failed request leaves the list as it was.
 		System.out.println("not have friends");
 	}    
                
}

}

}
