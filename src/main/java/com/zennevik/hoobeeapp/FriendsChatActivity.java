/*
 * Runs a one-to-one chat screen between the user and one partner, each named by a hoobee id.
 * onCreate settles both ids from intent extras and default shared preferences, then starts
 * background tasks that read the favorite state, load the conversation and show the partner's name
 * and picture. Each task sends a GET with a Basic Authorization header and parses the plain-text
 * reply as XML once it is wrapped in root tags. Sending a message posts the typed text, then
 * reloads the whole conversation into a fresh adapter; a "matched" reply offers to send a Parse
 * push to the partner's channel. The static instance refers to the activity only between onResume
 * and onPause, and onNewMessageArrived reloads the conversation for the ChatListener callback.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.brivevio.hoobee.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import multipleimagesdownload.ImageLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * TargetApi(11) only tells lint that API-11 calls are intended here; it adds no runtime version
 * check.
 */
@TargetApi(11)
public class FriendsChatActivity extends Activity implements ChatListener {
	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while this screen is in the
	 * foreground.
	 */
	static FriendsChatActivity instance;
	/**
	 * Comes from the FRIEND_ID extra and is read only by getBundle and getHistoryBundle.
	 */
	private String strFriendId;
	private ListView listView;
	private EditText edCurrentMessage;
	private Button btnSend,btnback;
	
	private FriendsChatAdapter friendsList;
	private static final String TAG = "MainActivity";
	private Intent intent;
	
    ArrayList<ChatHistory> listChatHistories;
    /**
     * mMessage is copied from the input box when Send is clicked, then read on the background
     * thread by AddMessages and later by getJSONDataMessage.
     */
    private String mUserId,mMessage,mLocalTimestamp,mType;
    private FriendChatAdapter_ adapter;   
    
    /**
     * mTohoobeeid ends up as the partner id used in every request; mFromHoobeeid and mHoobeeId are
     * overwritten with the user's own id at the end of the id resolution in onCreate.
     */
    private String mTohoobeeid,mTheText="",mTimeStamp="",mId="",mFromname="",
    mToName="",mFromHoobeeid="",mHoobeeId,mHoobeeId_FromService="";
    private	TextView textUserId;
   	 ImageLoader imageLoader;
   	 private ImageView ivUser;
   	 private static final int PROFILE_PIC_SIZE = 400;
       private String mUserImageURL;

    /**
     * Scratch values for Hoobee_Get_Text, rewritten for each hit; after the loop they hold only
     * the last hit's values.
     */
    private String hoobeeid_Get_Text,name_Get_Text,tohoobeeid_Get_Text,fromhoobeeid_Get_Text,
    status_Get_Text,type_Get_Text,timestamp_Get_Text,theText_Get_Text,favorite_Get_Text,
    id__Get_Text,timestamp_lastchg_Get_Text;
    /**
     * Filled by hoobee_get_from_hoobeeid; its onPostExecute shows mToName rather than these
     * values.
     */
    private String fromhoobeeid_hoobee_get_from_hoobeeid="",fromname_hoobee_get_from_hoobeeid="";
    /**
     * Starts empty, then becomes the saved HoobeeID preference (null if never saved) or the MY_OWN
     * extra.
     */
    private String mOwnHoobeeId="";
    /**
     * Rows of the conversation, one map per hit; Hoobee_Get_Text appends to it and the adapter is
     * built over it.
     */
    ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_chat);
		Intent i_get=getIntent();		
	
		// Each getStringExtra returns null when the extra is absent, and the checks below rely on
		// that.
		mTohoobeeid=i_get.getStringExtra("TOHOOBEEID");
		mTheText=i_get.getStringExtra("mTheText");
		mType=i_get.getStringExtra("mType");
		mTimeStamp=i_get.getStringExtra("mTimeStamp");
		mId=i_get.getStringExtra("mId");		
		mFromname=i_get.getStringExtra("mFromname");
		mToName=i_get.getStringExtra("mToName");

		mFromHoobeeid=i_get.getStringExtra("mFromHoobeeid");
		mHoobeeId=i_get.getStringExtra("mHoobeeId");
		mHoobeeId_FromService=i_get.getStringExtra("mHoobeeId_FromService");
		System.out.println("@@getting values in Chat's Activity..."+
				"ToHoobeeId"+mTohoobeeid+",TheText"+mTheText+",TimeStamp"+mTimeStamp+
				",Id"+mId+",FromName"+mFromname+",ToName"+mToName+",HoobeeId"+mHoobeeId);
		
		
		 ivUser= (ImageView) findViewById(R.id.ivUserPic);
		textUserId = (TextView) findViewById(R.id.textUserId);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnback = (Button) findViewById(R.id.btnback);
		 // Back opens the matches list with Message set to "1" and finishes this activity, so it
		 // is not left on the back stack.
		 btnback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(FriendsChatActivity.this, MatchesListActivity.class);
					intent.putExtra("Message", "1");
					startActivity(intent);
					finish();
				}
			});	

// This runs before the checks below because they compare the intent ids against mOwnHoobeeId.
loadSavedPreferences_FromHoobeeId();  
		// The user: MY_OWN, else the saved HoobeeID. The partner: TAG_TOHOOBEEID / friendName, else the side of
		// TOHOOBEEID / mFromHoobeeid that is not the user (as in Check), else the saved one (the notification's
		// sender, else the list's choice). The tasks go from mFromHoobeeid (and mHoobeeId) to mTohoobeeid.
		SharedPreferences chatPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (i_get.getStringExtra("MY_OWN") != null) {
			mOwnHoobeeId = i_get.getStringExtra("MY_OWN");
		}
		// Example: TOHOOBEEID=A, mFromHoobeeid=B, own id A gives partner B, partner name = the
		// sender name, and mFromname = the original mToName. If the own id is null,
		// equalsIgnoreCase(null) is false and nothing is swapped.
		if (mTohoobeeid != null && mTohoobeeid.equalsIgnoreCase(mOwnHoobeeId)) {
			mTohoobeeid = mFromHoobeeid;
			mToName = mFromname;
			mFromname = i_get.getStringExtra("mToName");
		}
		// The TAG_TOHOOBEEID extra wins even over a swap made just above.
		if (i_get.getStringExtra("TAG_TOHOOBEEID") != null) {
			mTohoobeeid = i_get.getStringExtra("TAG_TOHOOBEEID");
			mToName = i_get.getStringExtra("friendName");
		} else if (mTohoobeeid == null) {
			// The defaults nest: the saved friendID is used if present, otherwise the saved
			// TAG_TOHOOBEEID, otherwise null. The name follows the same order with "name" and
			// "friendName".
			mTohoobeeid = chatPrefs.getString("friendID", chatPrefs.getString("TAG_TOHOOBEEID", null));
			mToName = chatPrefs.getString("name", chatPrefs.getString("friendName", null));
		}
		// From here every request is sent as the user. A null own id reaches the server as the
		// text "null" through encodeParam.
		mFromHoobeeid = mHoobeeId = mOwnHoobeeId;
	    
	    // It has to exist before hoobee_get_from_hoobeeid starts, because that task's
	    // onPostExecute calls DisplayImage on it.
	    imageLoader=new ImageLoader(this);		    

		// onPreExecute runs at once inside execute(), but each onPostExecute runs on the UI thread
		// only after onCreate returns. That is why listView, btnFavorites and textUserId, assigned
		// further down, are already set when the results arrive. The id fields must already be
		// resolved here, since doInBackground reads them.
		new hoobee_check_favorite().execute();
		new Hoobee_Get_Text().execute();
		// Replaces the "inActive" initializer with the stored "flag" value, or null when none has
		// been saved.
		loadSavedPreferences(); 
		new hoobee_get_from_hoobeeid().execute();
		
		strFriendId = getIntent().getStringExtra("FRIEND_ID");
		if(strFriendId==null)
		{
			strFriendId="14";
		}		
		listView = (ListView) findViewById(R.id.llChatList);
		edCurrentMessage = (EditText) findViewById(R.id.edCurrentMessage);
		
		// The saved UserId, or an empty string; used only by getBundle and getHistoryBundle.
		mUserId=PreferenceManager.
				getDefaultSharedPreferences(this).
				getString("UserId", "");
		
		btnFavorites = (Button) findViewById(R.id.btnFavorites);		
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
								
				// The text is taken at click time; AddMessages does not clear the input box.
				mMessage=edCurrentMessage.getText().toString();
			 	new AddMessages().execute();
			}
		});
		
		
		btnFavorites.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// flag is null when no "flag" preference has been stored, and the user is then
				// asked before adding a favorite.
				if(flag==null)
				{
					showAlertDialog_Star();
					return;
				}
				// A String switch compares case-sensitively: only "active" adds at once, and every
				// other value asks first.
				switch(flag)
				{
				case "active":
					new hoobee_add_favorite().execute();
					break;
				case "inActive":
			 showAlertDialog_Star();
					break;
				default:showAlertDialog_Star();						
				}						
			}
		});				
		
	}	
	@Override
	protected void onResume() {
		super.onResume();
		// Code holding instance reaches only a visible activity; onPause resets it to null.
		instance = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		instance = null;
	}

	// A push carries no message, so the conversation is loaded again, into a new list: the shown
	// adapter keeps its own until the loaded one replaces it.
	@Override
	public void onNewMessageArrived() {
		matchList = new ArrayList<HashMap<String, String>>();
		new Hoobee_Get_Text().execute();
	}

	private Button btnFavorites;
	private String flag="inActive";
	/**
	 * The dialog cannot be cancelled and has only "continue", so closing it always stores the flag
	 * and starts hoobee_add_favorite.
	 */
	private void showAlertDialog_Star() {
		
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Favorites");
        alertDialogBuilder
                .setMessage(getString(R.string.local226))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {                                
                         	// Stores "active" under the "flag" key, which loadSavedPreferences
                         	// reads on the next onCreate; the in-memory flag field is left
                         	// unchanged.
                         	savePreferences("flag", "active");
                         	new hoobee_add_favorite().execute();
                         	
                            }
                        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
}

	public void onChatSend(View view)
	{
		
	}

	/**
	 * Shown for a "matched" reply from AddMessages. Like the favorites dialog it cannot be
	 * cancelled, so dismissing it sends the push.
	 */
	private void Alert_AddMessage_Parse() {
		
		android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local149))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {                                
                         
                                JSONObject data = getJSONDataMessage();
                                ParsePush push = new ParsePush();
                                // The push targets installations subscribed to the channel named
                                // by the partner's id.
                                push.setChannel(mTohoobeeid);
                           		push.setData(data);
                        		System.out.println("@Data"+data);
                           		push.setMessage("One of your friends wants to chat..."+mTohoobeeid);
                           		push.sendInBackground();
                           		
                            }
                        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    
	}

	/**
	 * Example: mMessage "hi" and mFromname "N" give the alert "hi<<< This text message is from N".
	 */
	private JSONObject getJSONDataMessage() {
		   JSONObject data = null;
	        try {
	             String str="<<< This text message is from";
	            String MsgString=mMessage+str+" "+mFromname;            
	            
	            System.out.println("@@MsgString...::Local263"+MsgString);
	            
	            data = new JSONObject();
	            data.put("alert",MsgString );
	        } 
	        catch (JSONException x)
	        {
	            // A JSONException from put is rethrown unchecked, so the caller needs no try
	            // block.
	            throw new RuntimeException("Something wrong with JSON", x);
	        }

	        return data;
	}

	/**
	 * Parameters for a send: sender mUserId, receiver strFriendId, the input box text and the
	 * current time. The time is formatted as MM/dd/yyyy hh:mm:ss with the default locale.
	 */
	protected Bundle getBundle() {
		Bundle bundle;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");		
		 bundle = new Bundle();
		bundle.putString("useridfrom", mUserId);
		System.out.println("@friends Chat"+mUserId);
		bundle.putString("useridto", strFriendId);
		bundle.putString("cmessage", edCurrentMessage.getText().toString());
		bundle.putString("nsndid","2");
		bundle.putString("dtmsgon",sdf.format(Calendar.getInstance().getTime()));		
		System.out.println("Bundle :"+bundle);
		
		return bundle;
	}

	/**
	 * Parameters for a history request for the same mUserId / strFriendId pair, with num fixed at
	 * "1".
	 */
	protected Bundle getHistoryBundle()
	{
		Bundle bundle;
	
		bundle = new Bundle();
		bundle.putString("userid", mUserId);
		bundle.putString("frndid",strFriendId);
		bundle.putString("num","1");
		System.out.println("Bundle getHistoryBundle:"+bundle);
		
		return bundle;
	}
	
	// Encodes a value for use as a URL query parameter
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns a null value into the text "null" instead of throwing. Example: "a
		// b&c" becomes "a+b%26c".
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
	/**
	 * The value is always written under "flag", whatever key is passed; commit() writes
	 * synchronously.
	 */
	private void savePreferences(String key,String value) {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString("flag", value);
	    editor.commit();
	}
	
	/**
	 * Reads the stored favorite-dialog state into flag, with null meaning never set.
	 */
	private void loadSavedPreferences() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    flag=sharedPreferences.getString("flag", null);
	    System.out.println("@sloadSavedPreferences"+flag);
	   
	}	
	/**
	 * Reads the user's own id saved under "HoobeeID" into mOwnHoobeeId; it is null when never
	 * saved.
	 */
	private void loadSavedPreferences_FromHoobeeId() {
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    String hoobeeId = sharedPreferences.getString("HoobeeID", null);
	    mOwnHoobeeId=hoobeeId;
	    System.out.println("@s..mFrormhoobeeid"+mOwnHoobeeId + ","+hoobeeId);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false lets the framework carry on with its own handling for every menu item.
		return false;
	}	
	/**
	 * Sends the typed message to the add-message endpoint, then refreshes the conversation and
	 * reports the server's one-word outcome.
	 */
	class AddMessages extends AsyncTask<String, Integer, String> {
		JSONObject obj;
		ProgressDialog pb = null;
		String res="";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown on the UI thread before the request starts and
			// dismissed in onPostExecute.
			pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				 
				String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
				// The header value is the fixed credential string in UTF-8, Base64-encoded with
				// NO_WRAP so no newline ends up inside the header.
				String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);

			// Example: 11:28:40.313 AM is encoded to "11%3A28%3A40.313+AM". It is stored already
			// encoded, so the URL below adds it without encoding it again.
			mLocalTimestamp=encodeParam(new SimpleDateFormat("hh:mm:ss.SSS a", Locale.US).format(Calendar.getInstance().getTime()));				 	

			// Every other parameter goes through encodeParam; type comes from the mType extra and
			// is "null" when that extra was absent.
			String requestedUrl="http://hoobee.example/hoobee_add_message.php?fromhoobeeid="+encodeParam(mFromHoobeeid)+"&tohoobeeid="+encodeParam(mTohoobeeid)+"&type="+encodeParam(mType)+"&toname="+ encodeParam(mToName)+"&fromname="+ encodeParam(mFromname)+"&local_timestamp="+mLocalTimestamp+"&thetext="+encodeParam(mMessage);
			System.out.println("@@@...Requesetd Url...AddMessages.."+requestedUrl);
			HttpGet request=new HttpGet(requestedUrl);		
			request.addHeader("Authorization","Basic "+auth);            
			
			// Sets a 5000 ms read timeout; a longer stall throws, the catch below logs it, and res
			// keeps its last value.
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
	        HttpClient client = new DefaultHttpClient(httpParameters);

	            HttpResponse reHttpResponse=client.execute(request);
	            res = EntityUtils.toString(reHttpResponse.getEntity());
	            System.out.println("@@Data. in AddMessages.."+res);
	            	            
	            if(res!=null)
	            {
	            	// Wrap the response in root elements so it parses as XML
	            	String str_="<menu><hits>";
	            	String str_end="</hits></menu>";
	            	String str_request=str_+res+str_end;
	            	System.out.println("@@response"+str_request);
	            	XMLParser parser = new XMLParser();	            	
	            	Document doc = parser.getDomElement(str_request); 
	            	
	            	// After wrapping, a reply with no hits tags of its own yields exactly one hits
	            	// element.
	            	NodeList nl = doc.getElementsByTagName("hits");	            	
	            	for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
				        parser.getValue(e, "likes");
				        parser.getValue(e, "messages");
				        parser.getValue(e, "favorites");
	            	}
	            }else
	            { 
	            System.out.println("no Response");

	            }
			} 
			catch (Exception e) 
			{
				System.out.println("Error.."+e);
			}


			return null;
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss(); 
			// res starts as "" and stays that way if the request throws early, so a failure falls
			// through to the "Not Added" toast.
			if (res != null) 
			{				
				System.out.println("@having res");
				// The conversation is reloaded before the reply is checked, so the list refreshes
				// on every outcome.
				onNewMessageArrived();
				// The whole body must equal the word, ignoring case only; any surrounding
				// whitespace sends it to the last branch.
				if(res.equalsIgnoreCase("added"))
				{
					Toast.makeText(FriendsChatActivity.this, "Added", Toast.LENGTH_SHORT).show();
				}else if(res.equalsIgnoreCase("matched"))	
				{
					// A "matched" reply asks the user to confirm sending a push to the partner.
					Alert_AddMessage_Parse();
				}else
				{
					Toast.makeText(FriendsChatActivity.this, "Not Added", Toast.LENGTH_SHORT).show();
				}
			
			}else
			{
				System.out.println("cancel");
			}
		}
	}

	    /**
	     * Loads the conversation between mFromHoobeeid and mTohoobeeid and turns each hit into one
	     * map in matchList.
	     */
	    class Hoobee_Get_Text extends AsyncTask<String, Integer, String> {
			

			ProgressDialog pb = null;
			String res="";
			Intent intent = null;
			String requestedUrl="";
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					HttpParams httpParameters = new BasicHttpParams();
					 
					String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
					String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
					// The ids are encoded; timezoneoffset is fixed at "1".
					requestedUrl="http://hoobee.example/hoobee_get_text.php?pw=PASSWORD_PLACEHOLDER&fromhoobeeid="+encodeParam(mFromHoobeeid)+"&tohoobeeid="+encodeParam(mTohoobeeid)+"&timezoneoffset="+"1";
					HttpGet request=new HttpGet(requestedUrl);	
					System.out.println("@@requestedUrl...Hoobee_Get_Text>>>"+requestedUrl);

					request.addHeader("Authorization","Basic "+auth);   
					
					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			        HttpClient client = new DefaultHttpClient(httpParameters);

			            HttpResponse reHttpResponse=client.execute(request);
			            res = EntityUtils.toString(reHttpResponse.getEntity());
			            System.out.println("@@Data. in Hoobee_Get_Text..ORIGINAL::"+res);
			            	            
			            if(res!=null)
			            {
			            	// Only a menu root is added, so hit elements must come from the reply
			            	// itself; a plain-text reply produces no rows.
			            	String str_="<menu>";
			            	String str_end="</menu>";
			            	String str_request=str_+res+str_end;
			            	System.out.println("@@response::UPDATED::Hoobee_Get_Text::"+str_request);
			            	XMLParser parser = new XMLParser();	            	
			            	Document doc = parser.getDomElement(str_request); 

			            	
			            	// Each hit becomes one row, in document order.
			            	NodeList nl = doc.getElementsByTagName("hit");	            	
			            	for (int i = 0; i < nl.getLength(); i++) {
								Element e = (Element) nl.item(i);
						        HashMap<String, String> map;
						  		map = new HashMap<String, String>();
							     hoobeeid_Get_Text = parser.getValue(e, "hoobeeid");    
							     name_Get_Text = parser.getValue(e, "name");    
							     tohoobeeid_Get_Text = parser.getValue(e, "tohoobeeid");    
							     fromhoobeeid_Get_Text = parser.getValue(e, "fromhoobeeid");    
							     status_Get_Text = parser.getValue(e, "status");    
							     type_Get_Text = parser.getValue(e, "type");    
							     timestamp_Get_Text= parser.getValue(e, "timestamp");    
							     theText_Get_Text= parser.getValue(e, "thetext");    
							     try {
									// thetext, favorite and name are URL-decoded, so "hi%20there"
									// and "hi+there" both become "hi there".
									theText_Get_Text=URLDecoder.decode(theText_Get_Text,"UTF-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
							     favorite_Get_Text= parser.getValue(e, "favorite"); 
							     try {
									favorite_Get_Text=URLDecoder.decode(favorite_Get_Text,"UTF-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
							     try {
									name_Get_Text=URLDecoder.decode(name_Get_Text,"UTF-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
							     
						        // id is read straight into the map and kept in no field.
						        map.put("id" ,parser.getValue(e, "id"));
						        map.put("hoobeeid", hoobeeid_Get_Text);
						        map.put("name", name_Get_Text);
						        map.put("tohoobeeid", tohoobeeid_Get_Text);
						        map.put("fromhoobeeid", fromhoobeeid_Get_Text);
						        map.put("status", status_Get_Text);
						        map.put("type",type_Get_Text);
						        map.put("timestamp", timestamp_Get_Text);
						        map.put("thetext", theText_Get_Text);
						        map.put("favorite", favorite_Get_Text);
						    
						        // Rows are appended, so a second load without a fresh list would
						        // repeat them; onNewMessageArrived creates a new list first.
						        matchList.add(map);

					  			 
	            	}

						        // Logs only the last hit's values, because the scratch fields are
						        // rewritten on each pass.
						        System.out.println("@@getting  Hoobee_Get_Text info::...hoobeeid_Get_Text::"+hoobeeid_Get_Text+",timestamp_Get_Text"+timestamp_Get_Text+",favorite_Get_Text");
			            	
			            }else
			            { 
			            System.out.println("no Response");

			            }
				} 
				catch (Exception e) 
				{
					System.out.println("Error.."+e);
				}
				return null;
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pb.dismiss(); 
				if (res != null) 
				{				
					System.out.println("@having res");
					// A new adapter is built on every load, including after a failed request, when
					// it shows whatever matchList holds, possibly nothing.
					adapter = new FriendChatAdapter_(FriendsChatActivity.this, matchList);
					listView.setAdapter(adapter);
				
				}else
				{
					System.out.println("cancel");
				}
			}
		}

		/**
		 * Sends an add-message request whose parameters are written into the URL itself, not taken
		 * from the activity's fields.
		 */
		private class SendMessageTask extends AsyncTask<String, Integer, String> {
	        
			private static final String TAG = "SendMessageTask";
	        
			private Context mContext;
	        private ProgressDialog pb = null;
	        private String loginMethodName = "ws_SendMsgs.php";
	        private String res_AddMessage="";
	        
	       
	        private Bundle bundleParameter;
	        
	        public SendMessageTask(FriendsChatActivity context,Bundle bundleParameter) {
	            
	            this.bundleParameter = bundleParameter;
	        }
	        
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
   	            pb = ProgressDialog.show(FriendsChatActivity.this, "Sending", "Please Wait");
	            // Clears the input box on the UI thread before the request starts.
	            edCurrentMessage.setText(null);
	        }
	       
			@Override
			protected String doInBackground(String... params) 
			{
	    		String requestedUrl;

		     	try {
					HttpParams httpParameters = new BasicHttpParams();
					String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
					String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
					
					// All query values are literal text, and the timestamp is already
					// percent-encoded.
					requestedUrl="http://hoobee.example/hoobee_add_message.php?fromhoobeeid="
					+"abc1001"+"&tohoobeeid="+"xyz2002"+"&type="+"w"+"&toname="+
					"Nora"+"&fromname="+"Oscar"+"&local_timestamp="+"11:28:40.313%20AM";

		        HttpGet request=new HttpGet(requestedUrl);		
				request.addHeader("Authorization","Basic "+auth);          
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		        HttpClient client = new DefaultHttpClient(httpParameters);
		            HttpResponse reHttpResponse=client.execute(request);
		            res_AddMessage = EntityUtils.toString(reHttpResponse.getEntity());
		            System.out.println("@@Data. in AddMessages.."+res_AddMessage);
		            
		            
		            if(res_AddMessage!=null)
		            {
		            	String str_="<menu><hits>";
		            	String str_end="</hits></menu>";
		            	String str_request=str_+res_AddMessage+str_end;
		            	System.out.println("@@response"+str_request);
		            	XMLParser parser = new XMLParser();	            	
		            	Document doc = parser.getDomElement(str_request); 
		            	
		            	NodeList nl = doc.getElementsByTagName("hits");	            	
		            	for (int i = 0; i < nl.getLength(); i++) {
							Element e = (Element) nl.item(i);
					        parser.getValue(e, "likes");
					        parser.getValue(e, "messages");
					        parser.getValue(e, "favorites");
		            	}
		            }else
		            { 
		            System.out.println("no Response");
	
		            }
				} 
				catch (Exception e) 
				{
					System.out.println("Error.."+e);
				}

				return null;
			}
			
	        
	        @Override
	        protected void onPostExecute(String result) {

	            super.onPostExecute(result);
	            pb.dismiss(); 
	            // Only a null body is logged; the reply text is not shown to the user.
	            if (res_AddMessage == null) {
	                Log.e(TAG, "returned null");
	            }
	        }
	    }
	    
	    /**
	     * Sends a Parse push with the current message and builds a second data object from the
	     * current ParseUser.
	     */
	    class SendingMessagesTask extends AsyncTask<String, Integer, String> {
			JSONObject obj ;

			
			ProgressDialog pb = null;
			String res="";
			Intent intent = null;
			String requestedUrl="";
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
			}

			@Override
			protected String doInBackground(String... params) {
				JSONObject data = new JSONObject();
				try {
				 obj = new JSONObject();
				 obj.put("alert", "oman expert ");
		            obj.put("action", "com.example.hoobeeappAndroid.UPDATE_STATUS");
		            obj.put("msg",mMessage);
		            obj.put("title", "msg");
		              // Send push notification to query
		              ParsePush push = new ParsePush();
		              // A query with no constraints matches every installation, so this push is
		              // not limited to the partner.
		              ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
	        
		              push.setQuery(query); // Set our Installation query  
		              push.setData(obj);
		              push.sendInBackground();   
		              
				data.put("fromhoobeeid", "abc1001");
		 		data.put("type", "w");		 	
		 		data.put("toname",	"Nora");
		 		data.put("fromname","Oscar");		 		
		 		data.put("local_timestamp", 
		 		ParseUser.getCurrentUser().getCreatedAt());		 		
		 		data.put("from", ParseUser.getCurrentUser().getUsername()); 
		 		
		 	    data.putOpt("tohoobeeid","xyz2002");
		 	    data.put("action", "com.example.hoobeeappAndroid.GOT_MESSAGE");
		 		data.put("ya","");
		 		data.put("from",
		 		ParseUser.getCurrentUser().getUsername()); 
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					return null;
				}
	        ParsePush parsePush = new ParsePush();
    	 	parsePush.setData(data);
		              
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pb.dismiss(); 
				// The toast appears whatever happened in doInBackground.
				Toast.makeText(FriendsChatActivity.this, "Push Notify", Toast.LENGTH_SHORT).show();
			}
		}

	    /**
	     * Asks the server to add the partner as the user's favorite and redraws the star from its
	     * reply.
	     */
	    class hoobee_add_favorite extends AsyncTask<String, Integer, String> {
			

			ProgressDialog pb = null;
			String res="";
			Intent intent = null;
			String requestedUrl="";
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					HttpParams httpParameters = new BasicHttpParams();
					 
					String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
					String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		
					// The user is mHoobeeId and the favorite is mTohoobeeid, both encoded.
					requestedUrl="http://hoobee.example/hoobee_add_favorite.php?hoobeeid="+encodeParam(mHoobeeId)+"&favoritehoobeeid="+encodeParam(mTohoobeeid);
					System.out.println("@@hoobee_add_favorite..requestedUrl"+requestedUrl);
					HttpGet request=new HttpGet(requestedUrl);	

					request.addHeader("Authorization","Basic "+auth);  
					
					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			        HttpClient client = new DefaultHttpClient(httpParameters);
			        HttpResponse reHttpResponse=client.execute(request);
		            res = EntityUtils.toString(reHttpResponse.getEntity());
		            System.out.println("@@Data. in Chat_Star_Button.."+res);
		            	            
		            if(res!=null)
		            {
		            	String str_="<menu><hits>";
		            	String str_end="</hits></menu>";
		            	String str_request=str_+res+str_end;
		            	System.out.println("@@response Chat_Star_Button::-"+str_request);
		            	XMLParser parser = new XMLParser();	            	
		            	Document doc = parser.getDomElement(str_request); 
		            	
		            	NodeList nl = doc.getElementsByTagName("hits");
		            	for (int i = 0; i < nl.getLength(); i++) {
							Element e = (Element) nl.item(i);
							String mFavorites = parser.getValue(e, "favorite");   
						    System.out.println("@@getting add Favorite  info::...favorite::"+mFavorites);
		            	}	            	
		            }else
		            { 
		            System.out.println("no Response");
	
		            }
				} 
				catch (Exception e) 
				{
					System.out.println("Error.."+e);
				}
				return null;
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pb.dismiss(); 
				if (res != null) 
				{				
					System.out.println("@having res");
					// Only a reply equal to "found", ignoring case, shows the red star; every
					// other reply, including "" after a failure, shows the white one.
					if(res.equalsIgnoreCase("found"))
					{
						btnFavorites.setBackgroundResource(R.drawable.redstar);
					}
					else{
						btnFavorites.setBackgroundResource(R.drawable.whitestar64);
					}
				}else
				{
					System.out.println("cancel");
				}
			}
		}	    
	    
/**
 * Asks the server whether the partner is already a favorite and sets the star the same way
 * hoobee_add_favorite does, without changing anything.
 */
class hoobee_check_favorite extends AsyncTask<String, Integer, String> {
	

		ProgressDialog pb = null;
		String res="";
		Intent intent = null;
		String requestedUrl="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				 
				String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
				String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
	
				requestedUrl="http://hoobee.example/hoobee_check_favorite.php?hoobeeid="+
				encodeParam(mHoobeeId)+"&favoritehoobeeid="+encodeParam(mTohoobeeid);
				System.out.println("@@. requestedUrl..hoobee_check_favorite"+requestedUrl);
				HttpGet request=new HttpGet(requestedUrl);	

				request.addHeader("Authorization","Basic "+auth);  
				
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		        HttpClient client = new DefaultHttpClient(httpParameters);
		        HttpResponse reHttpResponse=client.execute(request);
	            res = EntityUtils.toString(reHttpResponse.getEntity());
	            System.out.println("@@Data. in hoobee_check_favorite.."+res);
	            	            
	            if(res!=null)
	            {
	            	String str_="<menu><hits>";
	            	String str_end="</hits></menu>";
	            	String str_request=str_+res+str_end;
	            	System.out.println("@@response Chat_Star_Button::-"+str_request);
	            	XMLParser parser = new XMLParser();	            	
	            	Document doc = parser.getDomElement(str_request); 
	            	
	            	NodeList nl = doc.getElementsByTagName("hits");
	            	for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String mFavorites = parser.getValue(e, "favorite");   
					    System.out.println("@@getting  Chat_Star_Button info::...favorite::"+mFavorites);
	            	}	            	
	            }else
	            { 
	            System.out.println("no Response");

	            }
			} 
			catch (Exception e) 
			{
				System.out.println("Error.."+e);
			}
			return null;
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pb.dismiss(); 
			if (res != null) 
			{				
				System.out.println("@having res");
				// Example: a body of "FOUND" shows the red star, while "found\n" shows the white
				// one.
				if(res.equalsIgnoreCase("found"))
				{
					btnFavorites.setBackgroundResource(R.drawable.redstar);
				}
				else{
					btnFavorites.setBackgroundResource(R.drawable.whitestar64);
				}
			}else
			{
				System.out.println("cancel");
			}
		}
	}	    


	    /**
	     * Looks up sender details for the user's id and builds the partner's picture URL from
	     * mTohoobeeid.
	     */
	    class hoobee_get_from_hoobeeid extends AsyncTask<String, Integer, String> {
			

			ProgressDialog pb = null;
			String res="";
			Intent intent = null;
			String requestedUrl="";
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pb = ProgressDialog.show(FriendsChatActivity.this, "Loading", "Please Wait");
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					HttpParams httpParameters = new BasicHttpParams();
					 
					String s="USERNAME_PLACEHOLDER:PASSWORD_PLACEHOLDER";
					String auth=Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
					// The timestamp parameter is fixed; only yourhoobeeid varies.
					requestedUrl="http://hoobee.example/hoobee_get_from_hoobeeid.php?yourhoobeeid="+encodeParam(mHoobeeId)+"&timestamp=09:35:33.498%20PM";

					HttpGet request=new HttpGet(requestedUrl);	
					request.addHeader("Authorization","Basic "+auth);  
					HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			        HttpClient client = new DefaultHttpClient(httpParameters);

			            HttpResponse reHttpResponse=client.execute(request);
			            res = EntityUtils.toString(reHttpResponse.getEntity());
			            System.out.println("@@Data. in hoobee_get_from_hoobeeid.."+res);
			            	            
			            if(res!=null)
			            {
			            	String str_="<menu><hits>";
			            	String str_end="</hits></menu>";
			            	String str_request=str_+res+str_end;
			            	System.out.println("@@response hoobee_get_from_hoobeeid::-"+str_request);
			            	XMLParser parser = new XMLParser();	            	
			            	Document doc = parser.getDomElement(str_request); 
			            	
			            	// With the wrapping this loop runs once for a reply with no hits tags
			            	// of its own.
			            	NodeList nl = doc.getElementsByTagName("hits");
			            	for (int i = 0; i < nl.getLength(); i++) {
								Element e = (Element) nl.item(i);
								fromhoobeeid_hoobee_get_from_hoobeeid = parser.getValue(e, "fromhoobeeid");   
								fromname_hoobee_get_from_hoobeeid = parser.getValue(e, "fromname");
								// The URL depends only on mTohoobeeid, not on the parsed values.
								// It is set only inside the loop, so if parsing throws it stays
								// null.
								mUserImageURL="http://hoobee.example/upload/"+mTohoobeeid+".jpg";

							    System.out.println("@@getting  hoobee_get_from_hoobeeid info::...fromname::"+fromname_hoobee_get_from_hoobeeid+
							    		",fromhoobeeid"+fromhoobeeid_hoobee_get_from_hoobeeid+",Url"+mUserImageURL);

			            	}	            	
			            }else
			            { 
			            System.out.println("no Response");
		
			            }
				} 
				catch (Exception e) 
				{
					System.out.println("Error.."+e);
				}
				return null;
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pb.dismiss(); 
				if (res != null) 
				{				
					System.out.println("@having res");
					// The heading shows the partner name resolved in onCreate, not the fromname
					// parsed above.
					textUserId.setText(mToName);
					imageLoader.DisplayImage(mUserImageURL,ivUser);
				}else
				{
					System.out.println("cancel");
				}
			}
		}
	    
}
