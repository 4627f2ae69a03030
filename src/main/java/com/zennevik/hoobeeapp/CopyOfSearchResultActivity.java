/*
 * Shows one search result's profile and lets the user answer it through authenticated GET
 * requests, with a Parse installation update when the server reports a match. onCreate reads the
 * viewer's own id from default shared preferences and the result's fields from the launching
 * Intent, starts one background request chosen by comparing two distances, then fills the views
 * and wires the buttons. The Accept, Cancel, Pending and Flag controls each start an AsyncTask
 * subclass that shows a progress dialog, sends its request on a worker thread, wraps the reply in
 * XML and parses it, then reacts on the UI thread. The own id (mHoobeeId) and the result's id
 * (mSearchHoobeeid) are the shared state that the request URLs and the push code read.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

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

public class CopyOfSearchResultActivity extends Activity{
	private ImageView imgProfile,imgInfo;
	private RelativeLayout rl_Like;
	private ImageLoader imageLoader;
	private String imgAddress;
	/**
	 * mHoobeeId is the viewer's own id loaded from preferences; mSearchHoobeeid is the displayed
	 * result's id taken from the hoobeeid extra. Requests send them as the from and to ids, except
	 * the flag request, which names the result first.
	 */
	private String mHoobeeId,mSearchHoobeeid,mDist,mRealDist,mID,mhits;
	private String UserId,name,age,where,wearing,pic1,pic2,pic3,gender,aboutMe,status;
	private String search_hoobeeid,winkMatch,blocks;
	private TextView txtDistance,txtID,txtAboutName,txtDeatail;
	private Button btnAccept,btnCancel,btnFlag,btnPic1,btnPic2,btnPic3,btnPending;
	private Intent intent;
	/**
	 * Touch coordinates stored by the Accept button's touch listener: Accept_x and Accept_y are
	 * relative to the button, the doubled-letter pair are raw screen coordinates. playAnimation
	 * reads them right after they are set.
	 */
	private float Accept_x,Accept_y,Accept_xx,Accept_yy;
	
	static final String KEY_HIT = "hit"; 
	static final String KEY_DIST = "thedist"; 
	static final String KEY_REAL_DIST = "realdist"; 
	static final String KEY_RAW_DIST = "realdist"; 
	/**
	 * KEY_ID and KEY_UserId below are both "id", so mID and UserId are read from the same extra
	 * and hold the same value.
	 */
	static final String KEY_ID = "id"; 
	
	/**
	 * One player for the whole activity; playSound resets it when it is playing and then loads the
	 * sound into it again.
	 */
	final MediaPlayer mp= new MediaPlayer();
	
	/**
	 * Extra names for the result's profile fields; each must match the key the launching activity
	 * used, or getStringExtra returns null for that field.
	 */
	String KEY_UserId ="id";
	String KEY_name="name";
	String KEY_winkMatch ="winksmatch";
	String KEY_blocks="blocks";
	String KEY_search_hoobeeid="hoobeeid";
	String KEY_age="age";
	String KEY_where="whereRU";
	String KEY_wearing="wearing";
	String KEY_pic1="pic1";
	String KEY_pic2="pic2";
	String KEY_pic3="pic3";
	String KEY_gender="gender";
	String KEY_aboutMe="aboutme";
	String KEY_status="status";
	
	
	/**
	 * Base URL for profile pictures; a result's pictures are named by its hoobee id, with -2 and
	 * -3 suffixes for the second and third.
	 */
	private String imgURL = "http://server.example/upload/";
	/**
	 * Parsed distances, compared once in onCreate to choose which background request to send.
	 */
	Double realDISTANCE =0.0,theDistance=0.0;
	
	/**
	 * Order matters here: the own id is loaded and mSearchHoobeeid is set before the distance
	 * check starts the first task, because that task builds its URL from both.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_user_profile_m);
		loadSavedPreferences();
		
		imageLoader = new ImageLoader(this);
	
	    Intent callingIntent = getIntent();
	    // Every extra is read as a string; a field missing from the Intent comes back as null and
	    // is concatenated into texts and URLs as "null".
	    mhits  = callingIntent.getStringExtra(KEY_HIT);
	    mDist  = callingIntent.getStringExtra(KEY_DIST);
	    mRealDist=callingIntent.getStringExtra(KEY_REAL_DIST);
	    mID = callingIntent.getStringExtra(KEY_ID);
	  
	    UserId = callingIntent.getStringExtra(KEY_UserId);
	    name = callingIntent.getStringExtra(KEY_name);
	    winkMatch = callingIntent.getStringExtra(KEY_winkMatch);
	    blocks = callingIntent.getStringExtra(KEY_blocks);
	    search_hoobeeid = callingIntent.getStringExtra(KEY_search_hoobeeid);
	    age = callingIntent.getStringExtra(KEY_age);
	    where = callingIntent.getStringExtra(KEY_where);
	    wearing = callingIntent.getStringExtra(KEY_wearing);
	    pic1 = callingIntent.getStringExtra(KEY_pic1);
	    pic2 = callingIntent.getStringExtra(KEY_pic2);
	    pic3 = callingIntent.getStringExtra(KEY_pic3);
	    gender = callingIntent.getStringExtra(KEY_gender);
	    aboutMe = callingIntent.getStringExtra(KEY_aboutMe);
	    status = callingIntent.getStringExtra(KEY_status);
        
	    
	    System.out.println("@@Getting Vlues hits:"+mhits+",Dist"+mDist+",Real Dist"+mRealDist+",ID"+mID);
	    System.out.println("!!!User Id"+UserId+",Name"+name+",winkmatch"+winkMatch+",blocks"+blocks+",search"+search_hoobeeid+",age"+age+",where"+where+",Wearing"+wearing+",Pic1"+pic1+",Pic 2"+pic2+",pic3"+pic3+",gender"+gender+","+aboutMe+",Status"+status);
	    
	    mSearchHoobeeid=search_hoobeeid;
	    
	    // keep only the digits of the displayed distance
	    String distDigits = mDist.replaceAll("\\D+","");
	    // For a displayed distance of "12 km" the digits are "12", giving 12.0. With no digits the
	    // string is empty and Double.valueOf throws NumberFormatException, and a missing extra
	    // fails earlier with NullPointerException, so both distance extras are required and
	    // realdist must itself parse as a number such as "15.5".
	    theDistance = Double.valueOf(distDigits);
	    realDISTANCE = Double.valueOf(mRealDist);
	    
	    System.out.println("%%%"+distDigits+",r"+realDISTANCE);
	    
	    // The raw distance must exceed the displayed one by more than 3 to take the first branch:
	    // with 12.0 displayed, 15.5 starts RealDistanceGreater, while exactly 15.0 gives 15.0 >
	    // 15.0, false, and starts RealDistanceLess. One of the two runs per onCreate, before the
	    // views below are looked up, which works because neither task touches them.
	    if(realDISTANCE > (theDistance+3))
	    	{
	    		new RealDistanceGreater().execute();
	    	
	    	}
	    
	    else
	    	new RealDistanceLess().execute();
	    
	    
	    btnFlag = (Button)findViewById(R.id.btnFlag);
	    imgInfo = (ImageView)findViewById (R.id.ivinfo);
	    btnAccept = (Button)findViewById(R.id.btnAccept);
	    btnCancel = (Button)findViewById(R.id.btnCancel);	
	    btnPending = (Button)findViewById(R.id.btnPending);
		txtDistance=(TextView)findViewById (R.id.txtDistance);
		txtID=(TextView)findViewById (R.id.textUserId);
		txtAboutName= (TextView)findViewById(R.id.txtAbout);
		txtDeatail= (TextView)findViewById(R.id.txtRef);
		imgProfile =(ImageView)findViewById(R.id.ivProfile);
		
		 btnPic1 = (Button)findViewById(R.id.btnPic1);
		   btnPic2 = (Button)findViewById(R.id.btnPic2);
		   btnPic3 = (Button)findViewById(R.id.btnPic3);
		   rl_Like = (RelativeLayout)findViewById(R.id.rl_Like);
		   
		   // The distance text shows the extra exactly as received, while only its digits were
		   // used in the comparison above.
		   txtDistance.setText(mDist);
			txtID.setText(name+", "+age );
			txtAboutName.setText("About "+name);
			txtDeatail.setText(aboutMe);
		  		   
		   // The first picture loads on open and its selector button is marked with box_hover, the
		   // same state tapping btnPic1 produces.
		   imgAddress = imgURL+mSearchHoobeeid+".jpg";
		   System.out.println("@@Image Address in Search Result"+imgAddress);
		   imageLoader.DisplayImage(imgAddress, imgProfile);
		   btnPic1.setBackgroundResource(R.drawable.box_hover);
		   
		   // The three picture buttons share one pattern: point imgAddress at the chosen picture,
		   // load it into the same ImageView, and give box_hover to the chosen button and
		   // box_white to the other two so one looks selected. For id abc the second picture is
		   // imgURL followed by abc-2.jpg.
		   btnPic1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imgAddress = imgURL+mSearchHoobeeid+".jpg";
				   System.out.println("@@Image Address in Search Result"+imgAddress);
				   imageLoader.DisplayImage(imgAddress, imgProfile);
				   btnPic1.setBackgroundResource(R.drawable.box_hover);
				   btnPic2.setBackgroundResource(R.drawable.box_white);
				   btnPic3.setBackgroundResource(R.drawable.box_white);
			}
		});
		   
		   btnPic2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imgAddress = imgURL+mSearchHoobeeid+"-2.jpg";
				  
				   imageLoader.DisplayImage(imgAddress, imgProfile);
				   btnPic1.setBackgroundResource(R.drawable.box_white);
				   btnPic2.setBackgroundResource(R.drawable.box_hover);
				   btnPic3.setBackgroundResource(R.drawable.box_white);
			}
		});
		   
		   btnPic3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imgAddress = imgURL+mSearchHoobeeid+"-3.jpg";
				 
				   imageLoader.DisplayImage(imgAddress, imgProfile);
				   btnPic1.setBackgroundResource(R.drawable.box_white);
				   btnPic2.setBackgroundResource(R.drawable.box_white);
				   btnPic3.setBackgroundResource(R.drawable.box_hover);
			}
		});
		   
		   
		   btnAccept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Check().execute();
			}
		});
		   
		   btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Cancel().execute();
			}
		});
		   
		   btnPending.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Question().execute();
				}
			});
		   
		   imgInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish ends this activity, so going back from the icon description screen does
				// not return to this result.
				intent=new Intent(CopyOfSearchResultActivity.this,IconDescriptionActivity.class);
				startActivity(intent);
				finish();
			}
		});
		   
		   btnFlag.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Flag().execute();
			}
		});
		   
		   
		   // Every touch event overwrites the stored coordinates; returning true consumes the
		   // event.
		   btnAccept.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("@@POS::xxbtn::"+String.valueOf(event.getX())+",yy"+String.valueOf(event.getY()));
				 Accept_x = event.getX();
				 Accept_y = event.getY();
				 Accept_xx=event.getRawX();
				 Accept_yy=event.getRawY();
				
				System.out.println("XX"+Accept_xx+",YY::"+Accept_yy+"x"+event.getRawX()+",y"+event.getRawY());
				if(event.getAction()==MotionEvent.ACTION_UP){ // one accept per tap, when the finger lifts
					// playAnimation reads the coordinates just stored from this same ACTION_UP
					// event, so the movement follows where the finger lifted, and the Check
					// request starts while the picture is moving.
					playAnimation();
					new Check().execute();
				}
			return true;
				
				
			}
		});
		   
	}
	/**
	 * Slides the profile picture over 7000 ms: x stays at Accept_x, the touch's offset inside the
	 * button, while y moves from 0 to Accept_yy, the raw screen y. A lift at x 40 and raw y 900
	 * moves it from (40, 0) to (40, 900) relative to its layout position, and setFillAfter keeps
	 * it at the end position when the animation finishes.
	 */
	public void playAnimation(){
		TranslateAnimation animation= new TranslateAnimation(Accept_x, Accept_x,0,Accept_yy);
		animation.setDuration(7000);
		animation.setFillAfter(true);
		imgProfile.startAnimation(animation);
	}
	
	/**
	 * Reads the viewer's own id from the default shared preferences under HoobeeID; if it was
	 * never saved, mHoobeeId is null, which encodeParam turns into the text "null" in every
	 * request and which the push code uses as its channel.
	 */
	private void loadSavedPreferences()
	{
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  //A String value
		  String H_Id = prefs.getString("HoobeeID", null);
		  mHoobeeId = H_Id;
		  System.out.println("@s..SearchAct"+mHoobeeId+","+H_Id);
	}
	
	/**
	 * URL-encodes one query value as UTF-8. String.valueOf turns null into "null", so a missing id
	 * or name is sent as that text instead of throwing; a space becomes + and & becomes %26,
	 * keeping each value inside its own parameter.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
	/**
	 * Non-cancelable dialog shown after the Question request; its only button opens SearchActivity
	 * and finishes this one, so the user cannot dismiss it and stay on the result.
	 */
	private void AlertQuestion(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search Result");
		// set dialog message
		alertDialogBuilder.setMessage("continue").setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    // if this button is clicked, close
		    // current activity
			  intent = new Intent(CopyOfSearchResultActivity.this,SearchActivity.class);
			  startActivity(intent);
			  finish();
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	
	/**
	 * Same shape as AlertQuestion with a string resource as message; continuing opens
	 * SearchActivity and finishes this activity.
	 */
	private void AlertCheckMark_Invitation(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");
		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.local212)).setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    // if this button is clicked, close
		    // current activity
			  intent = new Intent(CopyOfSearchResultActivity.this,SearchActivity.class);
			  startActivity(intent);
			  finish();
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * After confirmation, sends a push on the channel named by the viewer's own id. The payload is
	 * a fixed JSON literal; if parsing it throws, the exception is printed and data stays null
	 * when passed to setData.
	 */
	private void AlertCheckMark_Parse(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");
		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.local149)).setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
			  JSONObject data = null;
			try {
				data = new JSONObject("{\"title\" : \"Hush!\",\"intent\" : \"ChatWindowActivity\",\"action\" : \"com.hush.UPDATE_STATUS\",\"chatId\" :\"com.hush.UPDATE_STATUS\" }");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 
			  ParsePush push = new ParsePush();
				//SETTING THE CHANNEL TO BE SENT
				push.setChannel(mHoobeeId);
				push.setData(data);
				
				String message = "One of your friends wants to chat...";
		// The visible text is the fixed sentence with the result's id appended directly, with no
		// separator.
		push.setMessage(message+mSearchHoobeeid);
				// sendInBackground returns at once and no callback is attached, so the outcome of
				// the send is not reported here.
				push.sendInBackground();
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Differs from AlertCheckMark_Parse only in the payload, which comes from getJSONDataMessage:
	 * an object whose alert text is built from string resources and the own id.
	 */
	private void AlertCheckMark_TESTParse(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");
		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.local149)).setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
			 JSONObject data = getJSONDataMessage();
			  ParsePush push = new ParsePush();
				//SETTING THE CHANNEL TO BE SENT
				push.setChannel(mHoobeeId);
				push.setData(data);
				
				String message = "One of your friends wants to chat...";
		push.setMessage(message+mSearchHoobeeid);
				push.sendInBackground();
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Called by Check when the server answers matched. It sends no push: after confirmation it
	 * writes the own id and the alert payload onto the current ParseInstallation and saves it in
	 * the background.
	 */
	private void AlertCheckMark_TESTParse_HOOBEE(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");
		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.local149)).setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
			 JSONObject data = getJSONDataMessage();
			
			  // channels holds a single element, the own id, so the installation lists the same
			  // channel the push variants above send on.
			  LinkedList<String> channels = new LinkedList<String>();
			    channels.add(mHoobeeId);
			    // The installation gets the own id under hoobeeid and channel, the one-element
			    // channels list, and the JSON payload under alert; these puts are local until
			    // saveInBackground stores them.
			    ParseInstallation.getCurrentInstallation().put("hoobeeid", mHoobeeId);
			    ParseInstallation.getCurrentInstallation().put("channel", mHoobeeId);
			    ParseInstallation.getCurrentInstallation().put("channels", channels);
			     
			    ParseInstallation.getCurrentInstallation().put("alert", data);
			    // The callback receives a null exception on success and a ParseException on
			    // failure, and shows one short toast either way using the application context.
			    ParseInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
			 
			        @Override
			        public void done(ParseException e) {
			            Toast toast;
			            if(e==null){
			                //Registered successfully for the Push Notifications
			                toast = Toast.makeText(getApplicationContext(), "Successfully Added", Toast.LENGTH_SHORT);
			                toast.show();
			                 
			            }else{
			                //error in registering the user for Push Notifications
			                e.printStackTrace();
			                toast = Toast.makeText(getApplicationContext(), "Not Registered for Push notifications", Toast.LENGTH_SHORT);
			                toast.show();
			            }
			 
			        }
			    });
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Shown with the sound after a successful Cancel request; continuing returns to SearchActivity
	 * and finishes this activity.
	 */
	private void AlertCancel(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle("Search");
		// set dialog message
		alertDialogBuilder.setMessage("Block").setCancelable(false).setPositiveButton("continue", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog,int id) {
		    // if this button is clicked, close
		    // current activity
			  intent = new Intent(CopyOfSearchResultActivity.this,SearchActivity.class);
			  startActivity(intent);
			  finish();
		   
		  }
		  });
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Builds the payload {"alert": text}, where text is string local263, then the own id, then
	 * local264, joined without separators. A JSONException from put is rethrown unchecked, so a
	 * failure surfaces as an exception in the dialog click rather than as a null payload.
	 */
	private JSONObject getJSONDataMessage() {
		String msgString ="";
	    try {
	    	msgString = getString(R.string.local263)+mHoobeeId+getString(R.string.local264);
	    	System.out.println("@@MsgString...::Local263"+getString(R.string.local263)+"mHoobeeid"+mHoobeeId+",local264::"+getString(R.string.local264));
	       JSONObject data = new JSONObject();
	       data.put("alert", msgString);
	       return data;
	    } 
	    catch (JSONException x) {
	       throw new RuntimeException("Something wrong with JSON", x);
	    }
	}
	
	/**
	 * Plays nope.mp3 from the app's assets on the shared player. Stopping and resetting a playing
	 * player returns it to its idle state so setDataSource is accepted again; prepare runs
	 * synchronously on the calling thread, here the UI thread through Cancel's onPostExecute.
	 * IllegalStateException and IOException are only printed, so a sound that cannot play leaves
	 * the rest of the flow unchanged.
	 */
	private void playSound(){
		
		System.out.println("3dennissound");
			if(mp.isPlaying()==true){
				mp.stop();
				mp.reset();
			}
			
			try {
				AssetFileDescriptor afd=getAssets().openFd("nope.mp3");
				
				mp.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				mp.prepare();
				mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	
	 }
	 
	
	
	/**
	 * Sends type=x with the result's name to the already-shown endpoint; on success it plays the
	 * sound and shows AlertCancel, which leads back to search. The catch sets res to null, so any
	 * failure in the request or the XML parse suppresses both.
	 */
	class Cancel extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String res = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						
						HttpParams httpParameters = new BasicHttpParams();
						// Basic authentication: user and password joined by a colon, UTF-8 bytes,
						// Base64 with NO_WRAP so no line break ends up inside the header value.
						// Every task below builds the header the same way.
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_add_already_shown.php?fromhoobeeid="+encodeParam(mHoobeeId)+"&tohoobeeid="+encodeParam(mSearchHoobeeid)+"&type=x&name="+encodeParam(name);
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::Cancel"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						
						// Only the socket read timeout is set here; no connection timeout is set
						// on these parameters.
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						res =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original Cancel.."+res);
						
						// The null check guards the parse below; an empty body still passes and
						// yields a wrapper with an empty hits element.
						if(res!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							// If the reply is a bare run of sibling elements such as likes,
							// messages and favorites, wrapping gives it one root so the DOM parser
							// accepts it, and the added hits element is what the loop below finds.
							String str_request =str_+res+str_end;
							System.out.println("@@response"+str_request);
							 XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    // getElementsByTagName searches the whole tree, so a hits element
							    // inside the reply is matched along with the wrapper; getValue
							    // reads the likes, messages and favorites text of each match.
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
					}
						catch (Exception e) {
							System.out.println("Error.."+e);
							// Null here is the failure signal onPostExecute checks; a body
							// received before the failure is discarded.
							res = null;
						}
			
			
			return null;
		}

		 
		/**
		 * Runs on the UI thread after doInBackground. The result argument is always null, so the
		 * outcome is read from res, which AsyncTask makes visible across the two threads. The
		 * progress dialog is dismissed first in every case.
		 */
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			if(res!=null){
				playSound();
			AlertCancel();
			}
			else{
				System.out.println("cancel");
			}
			
		}
		
	}
	
	
	
	/**
	 * Sends type=w with the result's name to the add-message endpoint and reacts to the server's
	 * one-word reply. The catch leaves resCheck as it was, so a failure before a body arrives
	 * keeps the initial empty string, which is not null and ends in the not added toast.
	 */
	class Check extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String resCheck = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						HttpParams httpParameters = new BasicHttpParams();
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_add_message.php?fromhoobeeid="+encodeParam(mHoobeeId)+"&tohoobeeid="+encodeParam(mSearchHoobeeid)+"&type=w&name="+encodeParam(name);
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::Check"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						resCheck =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original Check.."+resCheck);
						
						if(resCheck!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							String str_request =str_+resCheck+str_end;
							System.out.println("@@response"+str_request);
							 XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
					}
						catch (Exception e) {
							System.out.println("Error.."+e);
						}
			
			
			return null;
		}

		 
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			// The whole body is compared, ignoring case: "Added" hides the rl_Like layout,
			// "MATCHED" opens the Parse dialog, and anything else, including "added" followed by a
			// newline, shows the not added toast.
			if(resCheck!=null){
				System.out.println("@having res");
				if(resCheck.equalsIgnoreCase("added")){
					rl_Like.setVisibility(View.GONE);
				}
				else if(resCheck.equalsIgnoreCase("matched")){
					AlertCheckMark_TESTParse_HOOBEE();
				}
				else{
					Toast.makeText(CopyOfSearchResultActivity.this, "not added", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				System.out.println("cancel");
			}
			
		}
	}
	
	/**
	 * Reports the result through the flag endpoint, passing the result's id as hoobeeid and the
	 * own id as yourhoobeeid; onPostExecute only dismisses the dialog and logs, so nothing on
	 * screen changes either way.
	 */
	class Flag extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String res = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						
						HttpParams httpParameters = new BasicHttpParams();
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_flag_email.php?hoobeeid="+encodeParam(mSearchHoobeeid)+"&yourhoobeeid="+encodeParam(mHoobeeId);
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::Flag"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						res =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original Flag.."+res);
						
						if(res!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							String str_request =str_+res+str_end;
							System.out.println("@@response"+str_request);
							 XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
					}
						catch (Exception e) {
							System.out.println("Error.."+e);
						}
			
			
			return null;
		}

		 
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			if(res!=null){
				System.out.println("@having res");
			
			}
			else{
				System.out.println("cancel");
			}
			
		}
		
	}
	
	/**
	 * Sends type=q without a name to the same endpoint Cancel uses, then shows AlertQuestion. The
	 * catch does not clear res, so it stays at least the empty string and AlertQuestion appears
	 * after a failed request too.
	 */
	class Question extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String res = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						
						HttpParams httpParameters = new BasicHttpParams();
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_add_already_shown.php?fromhoobeeid="+encodeParam(mHoobeeId)+"&tohoobeeid="+encodeParam(mSearchHoobeeid)+"&type=q";
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::Cancel"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						res =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original Cancel.."+res);
						
						if(res!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							String str_request =str_+res+str_end;
							System.out.println("@@response"+str_request);
							 XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
					}
						catch (Exception e) {
							System.out.println("Error.."+e);
						}
			
			
			return null;
		}

		 
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			if(res!=null){
				AlertQuestion();
			}
			else{
				System.out.println("cancel");
			}
			
		}
		
	}
	
	/**
	 * Started from onCreate when the raw distance exceeds the displayed one by more than 3; it
	 * sends the same type=q already-shown request as Question, and its onPostExecute only
	 * dismisses the dialog and logs.
	 */
	class RealDistanceGreater extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String resCheck = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						
						HttpParams httpParameters = new BasicHttpParams();
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_add_already_shown.php?fromhoobeeid="+encodeParam(mHoobeeId)+"&tohoobeeid="+encodeParam(mSearchHoobeeid)+"&type=q";
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::RealDistanceGreater"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						resCheck =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original RealDistanceGreater.."+resCheck);
						
						if(resCheck!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							String str_request =str_+resCheck+str_end;
							System.out.println("@@response"+str_request);
							XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
					}
						catch (Exception e) {
							System.out.println("Error.."+e);
						}
			
			
			return null;
		}

		 
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			if(resCheck!=null){
				System.out.println("@having res");
			
			}
			else{
				System.out.println("cancel");
			}
			
		}
		
		
	}
	
	/**
	 * The other branch of the onCreate distance check: it sends type=w to the add-message endpoint
	 * like Check, but names the result with toname and passes fromname and local_timestamp with
	 * the literal values written in the URL. As with RealDistanceGreater, the reply only decides
	 * which line is logged.
	 */
	class RealDistanceLess extends AsyncTask<String, Integer, String>{

		private String requestedUrl;
		ProgressDialog pb=null;
		String resCheck = "";
		Intent intent = null;
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb=ProgressDialog.show(CopyOfSearchResultActivity.this,"Loading","Please Wait");
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			try{
						
						HttpParams httpParameters = new BasicHttpParams();
						String auth =Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"),Base64.NO_WRAP );
						requestedUrl= "http://server.example/hoobee_add_message.php?fromhoobeeid="+encodeParam(mHoobeeId)+"&tohoobeeid="+encodeParam(mSearchHoobeeid)+"&type=w&toname="+encodeParam(name)+"&fromname=name&local_timestamp=ts";
						HttpGet request = new HttpGet(requestedUrl);
						System.out.println("@@Requested Url::RealDistanceLess"+requestedUrl);
						request.addHeader("Authorization","Basic "+auth);
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);//5sec
						
						HttpClient client = new DefaultHttpClient(httpParameters);//fInialise a default http client
						HttpResponse reHttpResponse = client.execute(request);
						resCheck =EntityUtils.toString(reHttpResponse.getEntity());
						System.out.println("@@Data. in Original RealDistanceLess.."+resCheck);
						
						if(resCheck!=null){
							// wrap the raw response so it can be parsed as XML
							String str_ = "<menu><hits>";
							String str_end="</hits></menu>";
							String str_request =str_+resCheck+str_end;
							System.out.println("@@response"+str_request);
							 XMLParser parser = new XMLParser();
							    Document doc = parser.getDomElement(str_request);
							    
							    
							   
							    NodeList nl = doc.getElementsByTagName("hits");
							    
							    for (int i = 0; i < nl.getLength(); i++) {
							    	
							    	Element e = (Element) nl.item(i);
							    	String hits = parser.getValue(e,"likes"); 
							    	String msgHits = parser.getValue(e,"messages");
							    	String favHits = parser.getValue(e,"favorites");
							    	
							    }
							
							}
						else{
							System.out.println("no Response");
								}
						
				}catch (Exception e) {
							System.out.println("Error.."+e);
					}
			
			
			return null;
		}

		 
		@Override
		protected void onPostExecute (String result){
			super.onPostExecute(result);
			pb.dismiss();
			
			// resCheck starts as the empty string and the catch leaves it alone, so the cancel
			// branch is reached only when EntityUtils returned null.
			if(resCheck!=null){
				System.out.println("@having res");
			
			}
			else{
				System.out.println("cancel");
			}
			
		}
		
		
	}
	
}
