/*
 * Shows one search-result profile, received through intent extras, and lets the user accept,
 * cancel or question it; then it loads the next match from the server. A lift on one of the three
 * action areas plays a scale animation on the profile photo. When the animation ends, an AsyncTask
 * chain starts: a GET that reports the action, then a getallmatches search that keeps its last hit
 * in the ids and TheDist fields, then a person lookup that overwrites the shared profile fields
 * and views. Every request carries a Basic Authorization header, and every response is wrapped in
 * a synthetic root element before XML parsing. Accepts also record hits in a local database, and a
 * "matched" reply offers to register the Parse installation on the channel named by the saved user
 * id.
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.zennevik.hoobeeapp.dataBase.USER_ProfileSearch;
import com.zennevik.hoobeeapp.data.past_Search;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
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

/**
 * An Activity whose fields also serve as shared state for its inner AsyncTasks. Each task reads
 * the current ids, mSearchHoobeeid, name and search parameters when it runs, and writes the next
 * profile back into those same fields. Two chains running at once would overwrite each other's
 * values.
 */
public class TESTSearchResultActivity extends Activity {
	
	private String mToHoobeeId;
	private String mFromHoobeeid;
	private String mType;

	/**
	 * Raw extras under KEY_HIT, KEY_DIST, KEY_REAL_DIST and KEY_ID. mDist is the distance text
	 * shown on screen and must contain digits, and mRealDist must parse as a double, because
	 * onCreate converts both before anything else.
	 */
	private String mhits;
	private String mDist;
	private String mRealDist;
	private String mID;
	private ImageView btnPending;
	// XML node keys
		static final String KEY_DIST = "thedist";
		/**
		 * These keys name intent extras in onCreate and child elements of each hit in the
		 * getallmatches reply.
		 */
		static final String KEY_REAL_DIST = "realdist";
		static final String KEY_ID = "id";
		static final String KEY_HIT = "hit";
		/**
		 * Which photo the next tap on the profile image loads: 1 is the main photo, 2 is "-2" and
		 * 3 is "-3". It is static, so the position is shared by every instance of this activity in
		 * the process, and nothing resets it when a new person is loaded.
		 */
		static int count=1;
		
		/**
		 * Touch coordinates that the three area listeners record on every event of a gesture. The
		 * plain pair is relative to the touched view and the doubled pair is the raw screen
		 * position. The playAnimation methods read them as translation deltas.
		 */
		private float Accept_x,Accept_xx;
	    private float Accept_y,Accept_yy; 
	    private float Cancel_x,Cancel_xx;
	    private float Cancel_y,Cancel_yy; 
	    private float Quest_x,Quest_xx;
	    private float Quest_y,Quest_yy; 
	    private ImageView btnAccept,btnCancel;
	   
		/**
		 * Values from the last hit element of the latest getallmatches reply. ids is the hit's id,
		 * which the person lookups use, and TheDist is its distance text, which is shown on
		 * screen. Only ids is nulled before each parse, so a reply without hits leaves hits,
		 * realDist and TheDist at the previous search's values.
		 */
		private String hits,realDist,TheDist,ids;
	    private ImageView imgProfile;
	    private TextView txtID,txtDeatail,txtDistance,txtAboutName;
	    /**
	     * Profile of the person on screen, taken first from the extras and then overwritten by
	     * each person lookup. onCreate calls length() on aboutMe and pic1 to pic3, so those extras
	     * must be present. Whether each pic is empty decides which photo buttons show.
	     */
	    private String search_hoobeeid,name,age,where,wearing,winkMatch,blocks,gender,aboutMe,status,pic1,pic2,pic3;
	    private Button btnFlag;
	    private Button btnPic1,btnPic2,btnPic3;
	    /**
	     * Full about text for AlertAboutUser, because txtDeatail shows the same text with "..."
	     * appended.
	     */
	    private String mTextAbout;
	    /**
	     * Identifier of the person on screen. It builds every photo URL and is the target id in
	     * the action, flag and push requests. Each person lookup replaces it with the new
	     * hoobeeid.
	     */
	    private String mSearchHoobeeid;  
	    /**
	     * Becomes true once a profile with a second or third photo has been shown, which enables
	     * tap-to-cycle on the profile image. Nothing sets it back to false, so it stays true for
	     * the rest of the activity's life.
	     */
	    private boolean isSeen=false;
	    /**
	     * Set by SearchProfileINFO after the first accept-driven lookup. From then on, an "added"
	     * reply takes the next person from the local hit table instead of running a new web
	     * search.
	     */
	    private boolean isSearched=false;
	    /**
	     * One player for the whole activity, reused by every playSound call.
	     */
	    final MediaPlayer mp = new MediaPlayer();
	    /**
	     * Assigned in the background by the UpdateProfile tasks once their response has arrived.
	     * The onPostExecute methods and SearchProfileINFO_ACCEPT use whichever instance was
	     * assigned last.
	     */
	    private DataBaseHelper dbHelper;
	    /**
	     * Rows read from the local search table by SearchProfileINFO_ACCEPT; only the first
	     * element is used.
	     */
	    ArrayList<USER_ProfileSearch> arrUSER_ProfileSearch;
	
		/**
		 * These names serve twice: as extra keys read in onCreate, and as child element names read
		 * from each hit of a person lookup. The launching screen and the server must therefore use
		 * the same names.
		 */
		String KEY_UserId = "id";
		String KEY_name = "name";
		String KEY_winkMatch = "winksmatch";
		String KEY_blocks = "blocks";
		String KEY_search_hoobeeid = "hoobeeid";
		String KEY_age = "age";
		String KEY_where = "whereRU";
		String KEY_wearing = "wearing";
		String KEY_pic1 = "pic1";
		String KEY_pic2 = "pic2";
		String KEY_pic3 = "pic3";
		String KEY_gender = "gender";
		String KEY_aboutMe = "aboutme";
		String KEY_status = "status";
		
		/**
		 * Holds the intent of the last navigation started from a dialog or the info icon. onCreate
		 * declares a local of the same name for getIntent(), which shadows this field there.
		 */
		private Intent intent;
		/**
		 * The user's own id from default SharedPreferences. It is the from-id in action requests
		 * and the push channel. When no id was saved it is null, and string concatenation puts the
		 * text "null" into URLs.
		 */
		private String mHoobeeId;
		/**
		 * URL of the main photo currently shown. The animation listeners also load it into the
		 * tapped button, so each person lookup resets it to the new person's main photo.
		 */
		private String imgAddress;  


		/**
		 * Search parameters from the extras, replayed unencoded into every getallmatches request.
		 * Each task strips whitespace from SEARCH_SEARCH in place, so the change persists for
		 * later requests.
		 */
		private String UserId,SEARCH_SEX,SEARCH_AGE,SEARCH_SEARCH,SEARCH_LAT,SEARCH_LON,SEARCH_FAV,SEARCH_HOOBEE,SEARCH_DISTANCE;
		
		/**
		 * Base for every photo URL. The main photo is the id plus ".jpg", and the others are the
		 * id plus "-2.jpg" and "-3.jpg".
		 */
		private String imgURL="http://hoobee-api.example/upload/";
		private ImageLoader imageLoader;
	    /**
	     * The three action touch areas plus rl_Like. Check hides rl_Like after an "added" reply,
	     * and the accept-path lookups show it again.
	     */
	    private RelativeLayout rl_Like,rlAccept,rlCancel,rlQues;
	  private ImageView imgInfo;
	  /**
	   * Numeric forms of the shown and real distance, compared once in onCreate to pick the first
	   * request.
	   */
	  Double realDISTANCE=0.0,theDistance=0.0;
	 
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which is why this line comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_user_profile_m);
		
		// mHoobeeId must be loaded here, before the distance check below starts a request that
		// puts it in the URL.
		loadSavedPreferences();

			
		AnimationUtils.loadAnimation(this,R.anim.scale_animation);
		// Each action area gets its own Animation object. setAnimationListener replaces the
		// previous listener, so repeated taps keep exactly one listener per animation rather than
		// stacking them.
		final Animation am2_accept = AnimationUtils.loadAnimation(this,R.anim.scale_animation_accept);
		final Animation am2_cancel = AnimationUtils.loadAnimation(this,R.anim.scale_animation_x);
		final Animation am2_ques = AnimationUtils.loadAnimation(this,R.anim.scale_animation_ques);
		imageLoader=new ImageLoader(TESTSearchResultActivity.this);
		// Getting values from the intent
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key. mDist, mRealDist, aboutMe, pic1 to pic3,
		// name and SEARCH_SEARCH are dereferenced later, so these extras are required.
		mhits=intent.getStringExtra(KEY_HIT);
		mDist=intent.getStringExtra(KEY_DIST);
		mRealDist=intent.getStringExtra(KEY_REAL_DIST);
		mID=intent.getStringExtra(KEY_ID);
		
		UserId =intent.getStringExtra(KEY_UserId);
		name =intent.getStringExtra(KEY_name);
		winkMatch =intent.getStringExtra(KEY_winkMatch);
		blocks =intent.getStringExtra(KEY_blocks);
		search_hoobeeid =intent.getStringExtra(KEY_search_hoobeeid);
		age =intent.getStringExtra(KEY_age);
		where =intent.getStringExtra(KEY_where);
		wearing =intent.getStringExtra(KEY_wearing);
		pic1 =intent.getStringExtra(KEY_pic1);
		pic2 =intent.getStringExtra(KEY_pic2);
		pic3 =intent.getStringExtra(KEY_pic3);
		gender =intent.getStringExtra(KEY_gender);
		aboutMe =intent.getStringExtra(KEY_aboutMe);
		status =intent.getStringExtra(KEY_status);
		SEARCH_SEX =intent.getStringExtra("SEARCH_SEX");
		SEARCH_AGE =intent.getStringExtra("SEARCH_AGE");
		SEARCH_SEARCH =intent.getStringExtra("SEARCH_SEARCH");
		SEARCH_LAT =intent.getStringExtra("SEARCH_LAT");
		SEARCH_LON =intent.getStringExtra("SEARCH_LON");
		SEARCH_FAV =intent.getStringExtra("SEARCH_FAV");
		SEARCH_HOOBEE =intent.getStringExtra("SEARCH_HOOBEE");
		SEARCH_DISTANCE =intent.getStringExtra("SEARCH_DISTANCE");
		System.out.println("@@SEARCH_DISTANCE"+SEARCH_DISTANCE);
		System.out.println("@@Getting Vlues hits:"+mhits+",Dist"+mDist+",Real Dist"+mRealDist+",ID"+mID);
		
		System.out.println("!!!User Id" +UserId+","+
		"Name"+name+","+
		"winkmatch"+winkMatch+","+
		"blocks"+blocks+","+
		"search"+search_hoobeeid+","+
		"age"+age+","+
		"where"+where+","+
		"Wearing"+wearing+","+
		"Pic1"+pic1+","+
		"Pic 2"+pic2+","+
		"pic3"+pic3+","+
		"gender"+gender+","+
		aboutMe+","+
		"Status"+status);
		
		//initializing
		mSearchHoobeeid=search_hoobeeid;
		// Only the digits of the shown distance are kept: "12 km" becomes "12", giving 12.0. A
		// decimal point is dropped as well, so "1.5 km" becomes 15.0, and text without any digit
		// makes valueOf throw.
		String distDigits = mDist.replaceAll("\\D+","");
		theDistance=Double.valueOf(distDigits);
		// realdist must already be a plain number. For example, 15.4 against a shown 12 gives 15.4
		// > 12 + 3, so RealDistanceGreater runs; 14.9 would choose RealDistanceLess.
		realDISTANCE=Double.valueOf(mRealDist);
		System.out.println("%%%"+distDigits+",r"+realDISTANCE);
		// Real distance more than 3 beyond the shown distance
		if(realDISTANCE>theDistance+3){
			// Reports the person from the extras with a type=q already-shown request, under a
			// progress dialog; the reply is only logged.
			new RealDistanceGreater().execute();
		}
		else {
			// Sends a type=w message request for the same person under a progress dialog; the
			// reply is only logged.
			new RealDistanceLess().execute();
		}
		
		btnFlag=(Button)findViewById(R.id.btnFlag);
		
		imgInfo=(ImageView)findViewById(R.id.ivinfo);
		//finding buttons
		btnAccept=(ImageView)findViewById(R.id.btnAccept);
		btnCancel=(ImageView)findViewById(R.id.btnCancel);
		btnPending=(ImageView)findViewById(R.id.btnPending);
		txtDistance=(TextView)findViewById(R.id.txtDistance);
		txtID=(TextView)findViewById(R.id.textUserId);
		txtAboutName=(TextView)findViewById(R.id.txtAbout);
		txtDeatail=(TextView)findViewById(R.id.txtRef);
		imgProfile=(ImageView)findViewById(R.id.ivProfile);
		btnPic1 = (Button) findViewById(R.id.btnPic1);
		btnPic2 = (Button) findViewById(R.id.btnPic2);
		btnPic3 = (Button) findViewById(R.id.btnPic3);
		
		rl_Like=(RelativeLayout)findViewById(R.id.rl_Like);
		rlAccept=(RelativeLayout)findViewById(R.id.rlAccept);
		rlQues=(RelativeLayout)findViewById(R.id.rlPending);
		rlCancel=(RelativeLayout)findViewById(R.id.rlCancel);
		
		
		// The distance is shown as the raw extra text, units included, not as the parsed number.
		txtDistance.setText(mDist);
		//setting
		txtID.setText(name+", "+age);
		txtAboutName.setText("About "+name+":");
		System.out.println("@LINE"+txtDeatail.getLineCount());
		// An empty about text is shown as it is. Otherwise "..." is appended, and tapping the text
		// opens AlertAboutUser with the full version.
		if(aboutMe.length()==0){
			txtDeatail.setText(aboutMe);
		}else{
		
		txtDeatail.setText(aboutMe+"...");
		}
		
		System.out.println("@PIC:"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
		// An empty pic1 hides button 1; otherwise it keeps its layout visibility. A non-empty pic2
		// shows buttons 1 and 2, and a non-empty pic3 shows all three; either one sets isSeen.
		// Example: pic1 and pic2 set and pic3 empty gives buttons 1 and 2 visible and 3 gone.
		if (pic1.length() == 0) {
			btnPic1.setVisibility(View.GONE);
		} else {

			System.out.println("@Pic1 not");

		}
		if (pic2.length() == 0) {
			btnPic2.setVisibility(View.GONE);
		} else {

			System.out.println("@Pic2 not");
			btnPic1.setVisibility(View.VISIBLE);
			btnPic2.setVisibility(View.VISIBLE);
			isSeen = true;

		}
		if (pic3.length() == 0) {
			btnPic3.setVisibility(View.GONE);
		} else {

			System.out.println("@Pic3 not");
			btnPic1.setVisibility(View.VISIBLE);
			btnPic2.setVisibility(View.VISIBLE);
			btnPic3.setVisibility(View.VISIBLE);
			isSeen = true;
		}
		
		// Tapping the photo steps through the photos using the static count and highlights the
		// matching button. Until isSeen is true, a tap only logs.
		imgProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isSeen) {
					System.out.println("@@ Have IMAGES TO TAP");

					// Starting from 1: the first tap loads the main photo and sets count to 2, the
					// next loads "-2" and sets 3, and the next loads "-3" and resets to 1. Any
					// other value falls to default, which resets count to 1 without loading a
					// photo.
					switch (count) {
					case 1:

						imgAddress = imgURL + mSearchHoobeeid+ ".jpg";
						System.out.println("@@Image Address in Search Result"
								+ "btnPic1" + "&&&&" + imgAddress);
						imageLoader.DisplayImage(imgAddress, imgProfile);
						btnPic1.setBackgroundResource(R.drawable.box_hover);
						btnPic2.setBackgroundResource(R.drawable.box_white);
						btnPic3.setBackgroundResource(R.drawable.box_white);
						count++;
						System.out.println("@1" + count);
					
						break;

					case 2:

						imgAddress = imgURL + mSearchHoobeeid + "-2.jpg";
						imageLoader.DisplayImage(imgAddress, imgProfile);
						btnPic1.setBackgroundResource(R.drawable.box_white);
						btnPic2.setBackgroundResource(R.drawable.box_hover);
						btnPic3.setBackgroundResource(R.drawable.box_white);
						System.out
								.println("@@Image Address in Search Result "
										+ "btnPic2" + " &&&&" + imgAddress);
						count++;
						System.out.println("@2" + count);
						break;

					case 3:

						imgAddress = imgURL + mSearchHoobeeid + "-3.jpg";
						imageLoader.DisplayImage(imgAddress, imgProfile);
						btnPic1.setBackgroundResource(R.drawable.box_white);
						btnPic2.setBackgroundResource(R.drawable.box_white);
						btnPic3.setBackgroundResource(R.drawable.box_hover);
						System.out
								.println("@@Image Address in Search Result "
										+ "btnPic3" + " &&&&" + imgAddress);

						count = 1;
						System.out.println("@3" + count);
						
						break;

					default:
						count = 1;
						break;
					}

				} else {
					System.out.println("@@Not Have IMAGES TO TAP");

				}

			}
		});
		mTextAbout=aboutMe;
		// The main photo is loaded at start and button 1 is highlighted to match, whatever count
		// currently holds.
		imgAddress = imgURL +mSearchHoobeeid+ ".jpg";
		
		System.out.println("@@Image Address in Search Result"+imgAddress);
		imageLoader.DisplayImage(imgAddress, imgProfile); 
		btnPic1.setBackgroundResource(R.drawable.box_hover);
		
		
		
		
		txtDeatail.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          AlertAboutUser();
	        }
	          
	        });
		
		
		// Loads the main photo directly. count is left alone, so the next tap on the photo
		// continues from its own position.
		btnPic1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
	         imgAddress = imgURL + mSearchHoobeeid+ ".jpg";
	        	
	        	System.out.println("@@Image Address in Search Result" + "btnPic1" + "&&&&" + imgAddress);
	        	imageLoader.DisplayImage(imgAddress, imgProfile); 
	        	btnPic1.setBackgroundResource(R.drawable.box_hover);
	        	btnPic2.setBackgroundResource(R.drawable.box_white);
	        	btnPic3.setBackgroundResource(R.drawable.box_white);
	        	
	        }
	          
	        });
		
		// Loads the "-2" photo and moves the highlight to button 2; count is not changed.
		btnPic2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
	        	imgAddress = imgURL + mSearchHoobeeid+"-2.jpg";
	        	imageLoader.DisplayImage(imgAddress, imgProfile); 
	        	btnPic1.setBackgroundResource(R.drawable.box_white);
	        	btnPic2.setBackgroundResource(R.drawable.box_hover);
	        	btnPic3.setBackgroundResource(R.drawable.box_white);
	        	System.out.println("@@Image Address in Search Result "+ "btnPic2" + " &&&&" + imgAddress);
	        }
	          
	        });
		
		// Loads the "-3" photo and moves the highlight to button 3; count is not changed.
		btnPic3.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
	        	imgAddress = imgURL + mSearchHoobeeid+"-3.jpg";
	        	imageLoader.DisplayImage(imgAddress, imgProfile);
	        	btnPic1.setBackgroundResource(R.drawable.box_white);
	        	btnPic2.setBackgroundResource(R.drawable.box_white);
	        	btnPic3.setBackgroundResource(R.drawable.box_hover);
	        	System.out.println("@@Image Address in Search Result "+ "btnPic3" + " &&&&" + imgAddress);
	        }
	          
	        });
		
		
		//info
		imgInfo.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	    		
	        			// Uses the field, not onCreate's local, and finishes this screen, so Back
	        			// does not return to this profile.
	        			TESTSearchResultActivity.this.intent = new Intent(TESTSearchResultActivity.this,IconDescriptionActivity.class);
	        			startActivity(TESTSearchResultActivity.this.intent);
	        			finish();			
	        }
	          
	        });
		
		
		//flag
		btnFlag.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Reports the person currently in mSearchHoobeeid through Flag; the screen itself
	        	// does not change.
	        	new Flag().execute();
	        }
	          
	        });
	
		//Accept
		rlAccept.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	            System.out.println("@@POS::xxbtn::"+String.valueOf(event.getX())+",yy"+String.valueOf(event.getY()));
	            // Every event of the gesture updates the coordinate fields. Returning true for
	            // ACTION_DOWN is what makes the view receive the later ACTION_UP.
	            Accept_x=event.getX();
	            Accept_y=event.getY();
	            Accept_xx=event.getRawX();
	            Accept_yy=event.getRawY();
	            
	            System.out.println("XX"+Accept_xx+",YY::"+Accept_yy+"x"+event.getRawX()+",y"+event.getRawY());
	            if(event.getAction()!=MotionEvent.ACTION_UP){
	            	return true; // one action per tap, when the finger lifts
	            }
				// On lift the scale animation plays on the profile photo. The request starts from
				// the animation's end, not from the touch.
				imgProfile.startAnimation(am2_accept);
				am2_accept.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

				
						// Copies the current person's main photo into the accept button while the
						// animation runs.
						imageLoader.DisplayImage(imgAddress, btnAccept);

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						
							
							imageLoader.DisplayImage(imgAddress, btnAccept);
						
					
						// The photo is cleared before Check starts. Check reads mSearchHoobeeid
						// and name, which still describe this person until a lookup replaces them.
						imgProfile.setImageBitmap(null);
						new Check().execute();

					}

				});
	            
				return true;
			}
		});
		
		//Cancel
		rlCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	            System.out.println("@@POS::xxbtn::"+String.valueOf(event.getX())+",yy"+String.valueOf(event.getY()));
	            Cancel_x=event.getX();
	            Cancel_y=event.getY();
	            Cancel_xx=event.getRawX();
	            Cancel_yy=event.getRawY();
	            
	            System.out.println("XX"+Accept_xx+",YY::"+Accept_yy+"x"+event.getRawX()+",y"+event.getRawY());
	            if(event.getAction()!=MotionEvent.ACTION_UP){
	            	return true; // one action per tap, when the finger lifts
	            }
				// Same sequence as accept, with the cancel animation, the cancel button and the
				// Cancel task.
				imgProfile.startAnimation(am2_cancel);
				am2_cancel.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

						
						imageLoader.DisplayImage(imgAddress, btnCancel);

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {

						imgProfile.setImageBitmap(null);
						// The photo also goes into the cancel button, and then Cancel reports a
						// type=x action.
						imageLoader.DisplayImage(imgAddress, btnCancel);
						new Cancel().execute();

					}

				});
	            // playSound runs on the lift, before the animation ends; Cancel.onPostExecute
	            // calls it again after its request succeeds.
	            playSound();
				return true;
			}
		});
		
		//ques
		rlQues.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
	            System.out.println("@@POS::xxbtn::"+String.valueOf(event.getX())+",yy"+String.valueOf(event.getY()));
	            Quest_x=event.getX();
	            Quest_y=event.getY();
	            Quest_xx=event.getRawX();
	            Quest_yy=event.getRawY();
	            
	            System.out.println("XX"+Accept_xx+",YY::"+Accept_yy+"x"+event.getRawX()+",y"+event.getRawY());
	            if(event.getAction()!=MotionEvent.ACTION_UP){
	            	return true; // one action per tap, when the finger lifts
	            }
				// Same sequence for the question area, ending in the Question task.
				imgProfile.startAnimation(am2_ques);
				am2_ques.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

			
						imageLoader.DisplayImage(imgAddress, btnPending);

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {

				imgProfile.setImageBitmap(null);
						
							imageLoader.DisplayImage(imgAddress, btnPending);
							
						new Question().execute();

					}

				});
				return true;
			}
		});
	}

	//Alert about the Person 
	 private void AlertAboutUser(){
			
			// Shows the full about text kept in mTextAbout. The continue button only dismisses the
			// dialog.
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					TESTSearchResultActivity.this);
			alertDialog.setTitle("About");
			alertDialog.setMessage(mTextAbout);
			alertDialog.setPositiveButton("continue ",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();
						}
					});
			
			alertDialog.show();
			
		}

	 
	
	 //For Accept Animation
	public void playAnimation()
	{
		// fromXDelta and toXDelta are equal, so the move is vertical only: from 0 to the raw lift
		// Y plus 150 px. For example, a lift at raw Y 900 moves the photo down 1050 px over one
		// second, and fillAfter keeps it there.
		TranslateAnimation animation = new TranslateAnimation(Accept_x, Accept_x, 0,Accept_yy+150);
		animation.setDuration(1000);//1 sec
		animation.setFillAfter(true);
		imgProfile.startAnimation(animation);
	}
	//For Cancel Animation
	public void playAnimation_Cancel()
	{
		// Same as playAnimation but driven by the last cancel touch, moving down by its raw Y
		// without the extra 150 px.
		TranslateAnimation animation = new TranslateAnimation(Cancel_x, Cancel_x, 0,Cancel_yy);
		animation.setDuration(1000);//1 sec
		animation.setFillAfter(true);
		imgProfile.startAnimation(animation);
	}
	//for Question
	public void playAnimation_Ques()
	{
		// Same again for the last question-area touch, moving down by its raw Y.
		TranslateAnimation animation = new TranslateAnimation(Quest_x, Quest_x, 0,Quest_yy);
		animation.setDuration(1000);//1 sec
		animation.setFillAfter(true);
		imgProfile.startAnimation(animation);
	}
	private void loadSavedPreferences() {
		// Reads the app's default preferences. The id stays null when "HoobeeID" was never saved.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this); 
		String hoobeeId=prefs.getString("HoobeeID", null);
		mHoobeeId=hoobeeId;
		System.out.println("@s..SearchAct"+mHoobeeId+","+hoobeeId);
		
		
	}

	/**
	 * Shown by the UpdateProfile tasks when a search reply has no hit element. It cannot be
	 * dismissed with Back, and continue only closes it, leaving the screen as the preceding action
	 * left it.
	 */
	private void showNoHitsAlertDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search Result");
		alertDialogBuilder
				.setMessage(getString(R.string.local238))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * A non-cancelable dialog whose continue button opens SearchActivity and finishes this screen.
	 */
	private void AlertQuestion() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search Result");
		alertDialogBuilder
				.setMessage("continue")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								intent = new Intent(
										TESTSearchResultActivity.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Same navigation as AlertQuestion, with the R.string.local212 message.
	 */
	private void AlertCheckMark_Invitation() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local212))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								intent = new Intent(
										TESTSearchResultActivity.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Sends a push to the channel named by the user's own id. The payload is fixed JSON and the
	 * message names the person on screen. sendInBackground returns at once, without waiting for
	 * the result.
	 */
	private void AlertCheckMark_Parse() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								JSONObject data = null;
								try {
									data = new JSONObject("{\"title\" : \"Hush!\","
											+ "\"intent\" : \"ChatWindowActivity\","
											+ "\"action\" : \"com.hush.UPDATE_STATUS\","
											+ "\"chatId\" :"
											+ "\"com.hush.UPDATE_STATUS\" }");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								ParsePush push = new ParsePush();
								push.setChannel(mHoobeeId); 
								push.setData(data);
								push.setMessage("One of your friends wants to chat..."
										+ mSearchHoobeeid);
								push.sendInBackground();

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Like AlertCheckMark_Parse, but the payload is the single alert text built by
	 * getJSONDataMessage.
	 */
	private void AlertCheckMark_TESTParse() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								JSONObject data = getJSONDataMessage();

								ParsePush push = new ParsePush();
								push.setChannel(mHoobeeId);					
								push.setData(data);
								push.setMessage("One of your friends wants to chat..."
										+ mSearchHoobeeid);
								push.sendInBackground();

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Used when Check gets a "matched" reply. Instead of sending a push, it stores the user's id
	 * on the current Parse installation as hoobeeid, channel and a one-element channels list,
	 * together with the alert payload. It then saves in the background and toasts the outcome.
	 */
	private void AlertCheckMark_TESTParse_HOOBEE() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								JSONObject data = getJSONDataMessage();

								// The channels list holds only the user's own id, which subscribes
								// this installation to the same channel that AlertCheckMark_Parse
								// pushes to.
								LinkedList<String> channels = new LinkedList<String>();
								channels.add(mHoobeeId);
								
								ParseInstallation.getCurrentInstallation().put("hoobeeid",
										mHoobeeId);
								ParseInstallation.getCurrentInstallation().put("channel",
										mHoobeeId);
								ParseInstallation.getCurrentInstallation().put("channels",
										channels);
								
								ParseInstallation.getCurrentInstallation().put("alert", data);
								ParseInstallation.getCurrentInstallation()
										.saveInBackground(new SaveCallback() {

											@Override
											public void done(ParseException e) {
												// A null exception means the save succeeded; any
												// other value is printed and reported as not
												// registered.
												if (e == null) {
													Toast toast = Toast
															.makeText(
																	getApplicationContext(),
																	"Successfully Added",
																	Toast.LENGTH_SHORT);
													toast.show();
												} else {
													e.printStackTrace();
													Toast toast = Toast
															.makeText(
																	getApplicationContext(),
																	"Not Registered for Push notifications",
																	Toast.LENGTH_SHORT);
													toast.show();
												}

											}
										});

							

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * A non-cancelable dialog with the message "Block" whose continue button goes back to
	 * SearchActivity and finishes this screen.
	 */
	private void AlertCancel() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage("Block")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								intent = new Intent(
										TESTSearchResultActivity.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}

						}
						);

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Builds an object of the form {"alert": text}, where text is local263, then the user's id,
	 * then local264. A null id becomes "null" in the text. JSONException is rethrown unchecked, so
	 * callers need no try.
	 */
	private JSONObject getJSONDataMessage() {
		try {
			String msgString = getString(R.string.local263)
					+ mHoobeeId
					+ getString(R.string.local264);
			
			System.out
					.println("@@MsgString...::Local263" + getString(R.string.local263) + "mHoobeeid"+mHoobeeId+",local264::"+getString(R.string.local264));
			JSONObject data = new JSONObject();
			data.put("alert", msgString);
			return data;
		} catch (JSONException x) {
			throw new RuntimeException("Something wrong with JSON", x);

		}
	}
	
	/**
	 * reset returns a playing player to the idle state, the only state in which setDataSource is
	 * accepted. prepare is synchronous and runs on the calling thread, which is the main thread
	 * for both callers.
	 */
	private void playSound()
	{
		if(mp.isPlaying())
		{
			mp.stop();
			mp.reset();
		}

		AssetFileDescriptor afd;
		try
		{

			// Opens the nope.mp3 asset. openFd works only on an asset stored uncompressed, and the
			// start offset and length limit playback to this file inside the package.
			afd=this.getAssets().openFd("nope.mp3");

			mp.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
			mp.prepare();
			mp.start();
		}
		catch(IllegalStateException e){
			// Both exception types are only printed, so a sound that fails to play never stops the
			// action that called playSound.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reports a type=x action on the person on screen to the already-shown endpoint. If no
	 * exception occurred, it resets the photo state and starts UpdateProfile_Cancel to fetch the
	 * next match.
	 */
	class Cancel extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {		
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Only the socket read timeout, 5000 ms, is set on these parameters; no connection
				// timeout is set here.
				HttpParams httpParameters = new BasicHttpParams();
				// Basic authorization: a fixed user:password string encoded as UTF-8 and then
				// Base64 without line breaks.
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				// Only name is URL-encoded here; both ids go in as they are. For example, the name
				// Ann Lee is sent as Ann+Lee.
				requestedUrl =
						"http://hoobee-api.example/hoobee_add_already_shown.php?"
								+ "fromhoobeeid=" + mHoobeeId + "&tohoobeeid"
								+ "=" + mSearchHoobeeid + "&type=x&name" + "="
								+ URLEncoder.encode(name);
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Cancel" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Cancel.." + res);

				if (res != null) {
					// The body is a bare fragment. Wrapping it as menu > hits gives the parser a
					// single root element to build a Document from.
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String likes = parser.getValue(e, "likes");
						String messages = parser.getValue(e, "messages");
						String favorites = parser.getValue(e, "favorites");
						
					}

				} else {
					System.out.println("no Response");
				}

							} catch (Exception e) {
				System.out.println("Error.." + e);
				// Setting res to null tells onPostExecute that the request failed, and in that
				// case no next profile is loaded.
				res = null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (res != null) {

				// The image cache is cleared and the sound replayed before the next person is
				// searched.
				imageLoader.clearCache();
			playSound();
				rlCancel.setBackgroundResource(R.drawable.x_48);
				btnPic1.setVisibility(View.GONE);
				btnPic2.setVisibility(View.GONE);
				btnPic3.setVisibility(View.GONE);
				// Starts the search for the next person. btnCancel is hidden there and shown again
				// by SearchProfileINFO_Cancel.
				new UpdateProfile_Cancel().execute();

			} else {
				System.out.println("cancel");

			}

		}
	}
	
	/**
	 * Sends a type=w message request for the person on screen, with all three parameters
	 * URL-encoded, and branches on the reply. An "added" reply advances to the next profile,
	 * "matched" opens the push-registration dialog, and anything else is only logged.
	 */
	class Check extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String resCheck = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				// URLEncoder.encode with a single argument uses the platform default charset; an
				// id or name containing spaces is sent with +.
				requestedUrl =
						"http://hoobee-api.example/hoobee_add_message.php?"
								+ "fromhoobeeid="
								+ URLEncoder.encode(mHoobeeId)
								+ "&tohoobeeid="
								+ URLEncoder.encode(mSearchHoobeeid)
								+ "&type=w&name=" + URLEncoder.encode(name);
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Check" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				resCheck = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Check.." + resCheck);

				if (resCheck != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + resCheck + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
					}

				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				// resCheck keeps its initial empty string when the request throws, so a failure
				// ends in the "not added" log rather than the null branch.
				System.out.println("Error.." + e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (resCheck != null) {
				System.out.println("@having res");
				// The whole reply must equal "added", ignoring case. Surrounding whitespace or
				// markup makes it fall through to the "matched" test.
				if (resCheck.equalsIgnoreCase("added")) {
				
					// The action row stays hidden until an accept-path lookup shows it again.
					rl_Like.setVisibility(View.GONE);
					imageLoader.clearCache();
					rlAccept.setBackgroundResource(R.drawable.check_48);

					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					
					// After the first web-driven lookup, isSearched sends later accepts to the
					// locally stored hits. The toasts only report which path ran.
					if(isSearched){
						
						Toast.makeText(TESTSearchResultActivity.this, "from DB", Toast.LENGTH_SHORT).show();
						new SearchProfileINFO_ACCEPT().execute();

					}else{
						
						Toast.makeText(TESTSearchResultActivity.this, "from WEb", Toast.LENGTH_SHORT).show();
						new UpdateProfile().execute();
				}
					
				} else
				{
					if (resCheck.equalsIgnoreCase("matched")) {
						
						// The current person stays on screen. Continue in this dialog registers
						// the installation for push.
						AlertCheckMark_TESTParse_HOOBEE();
					}
					else{

					System.out.println("not added");
					}
				}

			} else {
				System.out.println("cancel");

			}

		}
	}
	/**
	 * Reports a type=q action to the already-shown endpoint, then starts UpdateProfile_Ques to
	 * fetch the next match.
	 */
	class Question extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String res = "";
		Intent intent = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				requestedUrl =
						"http://hoobee-api.example/hoobee_add_already_shown.php?"
								+ "fromhoobeeid=" + mHoobeeId + "&tohoobeeid"
								+ "=" + mSearchHoobeeid + "&type=q";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Cancel" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Cancel.." + res);

				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String likes = parser.getValue(e, "likes");
						String messages = parser.getValue(e, "messages");
						String favorites = parser.getValue(e, "favorites");
						
					}

				} else {
					System.out.println("no Response");
				}

							} catch (Exception e) {
				// The catch leaves res as it was, an empty string if nothing arrived, so
				// onPostExecute still starts UpdateProfile_Ques. That search then decides between
				// a next profile and the no-hits dialog.
				System.out.println("Error.." + e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (res != null) {

				imageLoader.clearCache();
				rlQues.setBackgroundResource(R.drawable.question_48);
				btnPic1.setVisibility(View.GONE);
				btnPic2.setVisibility(View.GONE);
				btnPic3.setVisibility(View.GONE);
				new UpdateProfile_Ques().execute();

			} else {
				System.out.println("cancel");

			}

		}
	}

	/**
	 * Reruns the original search and shows the last hit it returns as the next person. The flow
	 * matches UpdateProfile except that no hits are stored locally and the past search is written
	 * with id 1.
	 */
	class UpdateProfile_Cancel extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Downloading XML from URL in background
		 * */
		@Override
		protected String doInBackground(String... params) {
			// Strips all whitespace from the search text in the shared field itself, so "red hat"
			// becomes "redhat" for this request and every later one. The other parameters are
			// appended unencoded.
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_getallmatches.php?sex="
					+ SEARCH_SEX
					+ "&show="
					+ SEARCH_AGE
					+ "&search="
					+ SEARCH_SEARCH
					+ "&lat="
					+ SEARCH_LAT
					+ "&lng="
					+ SEARCH_LON
					+ "&favorites="
					+ SEARCH_FAV
					+ "&hoobeeid="
					+ SEARCH_HOOBEE
					+ "&distance="
					+ SEARCH_DISTANCE;
			System.out.println("@@RequestingUrl....UpdateProfile" + requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in UpdateProfile.." + res);
				// The helper is created and opened here, on the background thread, after the
				// response arrives. onPostExecute's database write relies on this having run.
				dbHelper = new DataBaseHelper(TESTSearchResultActivity.this);
				dbHelper.opendatabase();
			

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// res is an empty string when the request failed. That parses as an empty menu with no
			// hit, so ids stays null and the no-hits dialog appears.
			if (res != null) {

				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;

				System.out.println("@@response" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				ids = null; // a search without hits must not go on with the last search's id
				// Each hit overwrites the fields, so only the last hit element survives. For
				// example, three hits leave ids holding the third hit's id.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					
					System.out.println("@@" +
							
							parser.getValue(e, KEY_DIST)+","+
							parser.getValue(e, KEY_REAL_DIST));

					ids=parser.getValue(e, "id");
					hits=parser.getValue(e,"hit" );
					realDist=parser.getValue(e, KEY_REAL_DIST);
					TheDist=parser.getValue(e, KEY_DIST);
					System.out
					.println("@@UPDATE...IDS::" 
							+ ids+",hits"+hits+
							",RealDist"+realDist+
							",The Dist"+TheDist	);


				}
				if(ids!=null){
					// Saves the current search parameters as past-search row 1 with flag "true",
					// then blanks the labels before the lookup fills them.
					past_Search Info=new past_Search();
					Info.setId(1);
				    Info.setAge(SEARCH_AGE);
				    Info.setGender(SEARCH_SEX);
				    Info.setDistance(SEARCH_DISTANCE);
				    Info.setSearch_String(SEARCH_SEARCH);
				    Info.setFlag("true");
				    dbHelper.UpdateSearchProfile(Info);
				    txtID.setText(" ");
				    txtAboutName.setText(" ");
				    txtDistance.setText(TheDist);
				    txtDeatail.setText("");
				    
				    // Looks up the person named by ids. btnCancel stays invisible until that
				    // lookup makes it visible again.
				    new SearchProfileINFO_Cancel().execute();

					
				    btnCancel.setVisibility(View.INVISIBLE);
				    
					}else{
						
						showNoHitsAlertDialog();
					}
				
			}else{
				System.out.println("cancel");
			}

		}
	}
	/**
	 * Same search and hand-over as UpdateProfile_Cancel for the question path; it ends in
	 * SearchProfileINFO_Ques and hides btnPending.
	 */
	class UpdateProfile_Ques extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Downloading XML from URL in background
		 * */
		@Override
		protected String doInBackground(String... params) {
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_getallmatches.php?sex="
					+ SEARCH_SEX
					+ "&show="
					+ SEARCH_AGE
					+ "&search="
					+ SEARCH_SEARCH
					+ "&lat="
					+ SEARCH_LAT
					+ "&lng="
					+ SEARCH_LON
					+ "&favorites="
					+ SEARCH_FAV
					+ "&hoobeeid="
					+ SEARCH_HOOBEE
					+ "&distance="
					+ SEARCH_DISTANCE;
			System.out.println("@@RequestingUrl....UpdateProfile" + requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in UpdateProfile.." + res);
				dbHelper = new DataBaseHelper(TESTSearchResultActivity.this);
				dbHelper.opendatabase();
				

			} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out.println("@@response" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				ids = null; // a search without hits must not go on with the last search's id
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					
					System.out.println("@@" +
							
							parser.getValue(e, KEY_DIST)+","+
							parser.getValue(e, KEY_REAL_DIST));

					ids=parser.getValue(e, "id");
					hits=parser.getValue(e,"hit" );
					realDist=parser.getValue(e, KEY_REAL_DIST);
					TheDist=parser.getValue(e, KEY_DIST);
					System.out
					.println("@@UPDATE...IDS::" 
							+ ids+",hits"+hits+
							",RealDist"+realDist+
							",The Dist"+TheDist	);


				}
				if(ids!=null){
					past_Search Info=new past_Search();
					Info.setId(1);
				    Info.setAge(SEARCH_AGE);
				    Info.setGender(SEARCH_SEX);
				    Info.setDistance(SEARCH_DISTANCE);
				    Info.setSearch_String(SEARCH_SEARCH);
				    Info.setFlag("true");
				    dbHelper.UpdateSearchProfile(Info);
				    txtID.setText(" ");
				    txtAboutName.setText(" ");
				    txtDistance.setText(TheDist);
				    txtDeatail.setText("");
				    
				    // btnPending is hidden until SearchProfileINFO_Ques shows it again.
				    new SearchProfileINFO_Ques().execute();

					
				    btnPending.setVisibility(View.INVISIBLE);
				    
					}else{
						
						showNoHitsAlertDialog();
					}
				
			}else{
				System.out.println("cancel");
			}

		}
	}
	/**
	 * Accept path for the first "added" reply. It runs the search, stores every hit in the local
	 * table, passes the last distance on with flag "false", and then shows the last hit.
	 */
	class UpdateProfile extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Downloading XML from URL in background
		 * */
		@Override
		protected String doInBackground(String... params) {
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_getallmatches.php?sex="
					+ SEARCH_SEX
					+ "&show="
					+ SEARCH_AGE
					+ "&search="
					+ SEARCH_SEARCH
					+ "&lat="
					+ SEARCH_LAT
					+ "&lng="
					+ SEARCH_LON
					+ "&favorites="
					+ SEARCH_FAV
					+ "&hoobeeid="
					+ SEARCH_HOOBEE
					+ "&distance="
					+ SEARCH_DISTANCE;
			System.out.println("@@RequestingUrl....UpdateProfile..CHECK" + requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in UpdateProfile.." + res);
				dbHelper = new DataBaseHelper(TESTSearchResultActivity.this);
				dbHelper.opendatabase();
			

			} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out.println("@@response" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				ids = null; // a search without hits must not go on with the last search's id
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					
					System.out.println("@@" +
							
							parser.getValue(e, KEY_DIST)+","+
							parser.getValue(e, KEY_REAL_DIST));

					ids=parser.getValue(e, "id");
					hits=parser.getValue(e,"hit" );
					realDist=parser.getValue(e, KEY_REAL_DIST);
					TheDist=parser.getValue(e, KEY_DIST);
					System.out
					.println("@@UPDATE...IDS::" 
							+ ids+",hits"+hits+
							",RealDist"+realDist+
							",The Dist"+TheDist);

					// Store each hit in the local database
					String numberOnly= TheDist.replaceAll("[^0-9]", "");
					System.out.println("@@number"+numberOnly);
					
					 USER_ProfileSearch Info_Search=new USER_ProfileSearch();
					 Info_Search.setID_hoobee(ids);
					 Info_Search.setHit_hoobee(hits);
					 Info_Search.setTheDist_hoobee(numberOnly);
					 Info_Search.setRealDist_hoobee(realDist);
					 Info_Search.setFlag_hoobee("true");
					 // Every hit is added with flag "true", in reply order.
					 dbHelper.addSearchProfile_HOOBEE(Info_Search);

				}
				
				if(TheDist!=null){ // still null when no search so far had a hit
					// Passes only flag "false" and the digits of TheDist to
					// UpdateUSERSearchProfile_Hoobee. TheDist is not reset before parsing, so
					// after a reply with no hits this uses the previous search's value.
					String numberOnly2= TheDist.replaceAll("[^0-9]", "");
					System.out.println("@@number"+numberOnly2);
					
					 USER_ProfileSearch Info_Search2=new USER_ProfileSearch();
					 Info_Search2.setFlag_hoobee("false");
					 Info_Search2.setTheDist_hoobee(numberOnly2);
					 
					 dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search2);
				}
					
				if(ids!=null){
					past_Search Info=new past_Search();
					// Integer.valueOf requires a numeric id; a non-numeric one throws here, on the
					// main thread.
					Info.setId(Integer.valueOf(ids));
				    Info.setAge(SEARCH_AGE);
				    Info.setGender(SEARCH_SEX);
				    Info.setDistance(SEARCH_DISTANCE);
				    Info.setSearch_String(SEARCH_SEARCH);
				    Info.setFlag("true");
				    
				    dbHelper.UpdateSearchProfile(Info);
				    txtID.setText(" ");
				    txtAboutName.setText(" ");
				    txtDistance.setText(TheDist);
				    txtDeatail.setText("");
				    
				    // Loads the person named by ids. btnAccept stays invisible until that lookup
				    // shows it again.
				    new SearchProfileINFO().execute();

					
					btnAccept.setVisibility(View.INVISIBLE);
				    
					}else{
						
						showNoHitsAlertDialog();
					}
				
			}else{
				System.out.println("cancel");
			}

		}
	}
	/**
	 * Looks up one person by ids on behalf of mHoobeeId. It replaces every profile field, the
	 * labels, the photo and the photo buttons with the result, and then sets isSearched.
	 */
	class SearchProfileINFO extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		Intent intent = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			// ids is read when the task runs: the last hit left by UpdateProfile.
			requestingURL = "http://hoobee-api.example/hoobee_person.php?id="
					+ ids + "&yourhoobeeid="
					+ mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO...Check"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out
						.println("@@*****@@@response....WholeProfile with Name" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				// Several hit elements are applied one after another, leaving the last on screen.
				// A reply without any leaves the blanked views unchanged.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					
					UserId=parser.getValue(e, KEY_UserId);
					name= parser.getValue(e, KEY_name);	
					winkMatch=parser.getValue(e, KEY_winkMatch);
					blocks=parser.getValue(e, KEY_blocks);
					search_hoobeeid=parser.getValue(e, KEY_search_hoobeeid);
					age=parser.getValue(e, KEY_age);
					where=parser.getValue(e, KEY_where);
					wearing=parser.getValue(e, KEY_wearing);
					pic1=parser.getValue(e, KEY_pic1);
					pic2=parser.getValue(e, KEY_pic2);
					pic3=parser.getValue(e, KEY_pic3);
					gender=parser.getValue(e, KEY_gender);
					aboutMe=parser.getValue(e, KEY_aboutMe);
					status=parser.getValue(e, KEY_status);
					
					
					
					try {
						// name and aboutMe arrive URL-encoded. Decoding turns both Ann%20Lee and
						// Ann+Lee into Ann Lee.
						name=URLDecoder.decode(name, "UTF-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					
					try {
						aboutMe=URLDecoder.decode(aboutMe, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
					// From here on, action requests, flag requests and photo URLs target the new
					// person.
					mSearchHoobeeid=search_hoobeeid;
					System.out.println("@@name"+parser.getValue(e, KEY_name)+
							","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
					System.out.println("****Chk"+search_hoobeeid);
					rl_Like.setVisibility(View.VISIBLE);
					
					mTextAbout=aboutMe;
					if(aboutMe.length()==0){
						txtDeatail.setText(aboutMe);
					}else{
					
					txtDeatail.setText(aboutMe+"...");
					}
					// The labels use the raw element values, while the decoded name goes into the
					// name field used by the Check and Cancel requests.
					txtID.setText(parser.getValue(e, KEY_name)+","+ parser.getValue(e, KEY_age));
					txtAboutName.setText("About "+parser.getValue(e, KEY_name)+":");
					txtDistance.setText(TheDist);
					imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid)+ ".jpg";
					btnPic1.setBackgroundResource(R.drawable.box_hover);
					btnPic2.setBackgroundResource(R.drawable.box_white);
					btnPic3.setBackgroundResource(R.drawable.box_white);
					// All three buttons are hidden first and then shown by the same pic rules as
					// in onCreate. count is not reset, so photo cycling resumes where it left off.
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
					imageLoader.DisplayImage(imgAddress, imgProfile);
					System.out.println("@Pic Service::Accept :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
					if (pic1.length() == 0) {
						btnPic1.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic1 not");

					}
					if (pic2.length() == 0) {
						btnPic2.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic2 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						isSeen = true;

					}
					if (pic3.length() == 0) {
						btnPic3.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic3 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						btnPic3.setVisibility(View.VISIBLE);
						isSeen = true;
					}
					
					
					
					
					btnAccept.setVisibility(View.VISIBLE);
					// Clears the copy of the previous person's photo that the accept animation put
					// on the button.
					btnAccept.setImageBitmap(null);
					isSearched=true;
					
					
					

				}

			}else{
			
				System.out.println("cancel");
			}

		
		}
	}
	/**
	 * Same lookup and refresh as SearchProfileINFO, for the cancel path. It leaves rl_Like and
	 * isSearched unchanged and restores btnCancel. When pic1 is set, the main photo is requested a
	 * second time.
	 */
	class SearchProfileINFO_Cancel extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		Intent intent = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_person.php?id="
					+ ids + "&yourhoobeeid="
					+ mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out
						.println("@@*****@@@response....WholeProfile with Name" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					
					UserId=parser.getValue(e, KEY_UserId);
					name= parser.getValue(e, KEY_name);	
					winkMatch=parser.getValue(e, KEY_winkMatch);
					blocks=parser.getValue(e, KEY_blocks);
					search_hoobeeid=parser.getValue(e, KEY_search_hoobeeid);
					age=parser.getValue(e, KEY_age);
					where=parser.getValue(e, KEY_where);
					wearing=parser.getValue(e, KEY_wearing);
					pic1=parser.getValue(e, KEY_pic1);
					pic2=parser.getValue(e, KEY_pic2);
					pic3=parser.getValue(e, KEY_pic3);
					gender=parser.getValue(e, KEY_gender);
					aboutMe=parser.getValue(e, KEY_aboutMe);
					status=parser.getValue(e, KEY_status);
					
					
					
					try {
						name=URLDecoder.decode(name, "UTF-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					
					try {
						aboutMe=URLDecoder.decode(aboutMe, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					mSearchHoobeeid=search_hoobeeid;
					System.out.println("@@name"+parser.getValue(e, KEY_name)+
							","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
					System.out.println("****"+search_hoobeeid);
				
					mTextAbout=aboutMe;
					if(aboutMe.length()==0){
						txtDeatail.setText(aboutMe);
					}else{
					
					txtDeatail.setText(aboutMe+"...");
					}
					txtID.setText(parser.getValue(e, KEY_name)+","+ parser.getValue(e, KEY_age));
					txtAboutName.setText("About "+parser.getValue(e, KEY_name)+":");
					txtDistance.setText(TheDist);
					imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid)+ ".jpg";
					btnPic1.setBackgroundResource(R.drawable.box_hover);
					btnPic2.setBackgroundResource(R.drawable.box_white);
					btnPic3.setBackgroundResource(R.drawable.box_white);
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
					imageLoader.DisplayImage(imgAddress, imgProfile);
					System.out.println("@Pic Service::Cancel :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
					if (pic1.length() == 0) {
						btnPic1.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic1 not");
						imageLoader.DisplayImage(imgAddress, imgProfile);

					}
					if (pic2.length() == 0) {
						btnPic2.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic2 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						isSeen = true;

					}
					if (pic3.length() == 0) {
						btnPic3.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic3 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						btnPic3.setVisibility(View.VISIBLE);
						isSeen = true;
					}
					
					
					
					
					btnCancel.setVisibility(View.VISIBLE);
					btnCancel.setImageBitmap(null);
					
					
					

				}

			}else{
			
				System.out.println("cancel");
			}

		
		}
	}

	/**
	 * Accept path once isSearched is true. It takes the first stored hit row, passes its distance
	 * with flag "false" to the database, then looks up that person and shows the stored
	 * digits-only distance.
	 */
	class SearchProfileINFO_ACCEPT extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		Intent intent = null;
		String mTheDist_Hoobee,mID_Hoobee;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			
			// At least one stored row is required, since get(0) runs outside the try. dbHelper is
			// the instance left by the UpdateProfile run that came before the first
			// SearchProfileINFO.
			arrUSER_ProfileSearch=dbHelper.getSearch_ProfileInfo_Hoobee();
			mTheDist_Hoobee=arrUSER_ProfileSearch.get(0).getTheDist_hoobee();
			mID_Hoobee=arrUSER_ProfileSearch.get(0).getID_hoobee();
			System.out.println("@@HOOBEE"+mID_Hoobee);

			
			USER_ProfileSearch Info_Search2=new USER_ProfileSearch();
			 Info_Search2.setFlag_hoobee("false");
			 // The database update happens before the lookup, whether or not the lookup then
			 // succeeds.
			 Info_Search2.setTheDist_hoobee(mTheDist_Hoobee);
			 
			 dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search2);

			
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_person.php?id="
					+ mID_Hoobee + "&yourhoobeeid="
					+ mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO...Check"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out
						.println("@@*****@@@response....WholeProfile with Name" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					
					UserId=parser.getValue(e, KEY_UserId);
					name= parser.getValue(e, KEY_name);	
					winkMatch=parser.getValue(e, KEY_winkMatch);
					blocks=parser.getValue(e, KEY_blocks);
					search_hoobeeid=parser.getValue(e, KEY_search_hoobeeid);
					age=parser.getValue(e, KEY_age);
					where=parser.getValue(e, KEY_where);
					wearing=parser.getValue(e, KEY_wearing);
					pic1=parser.getValue(e, KEY_pic1);
					pic2=parser.getValue(e, KEY_pic2);
					pic3=parser.getValue(e, KEY_pic3);
					gender=parser.getValue(e, KEY_gender);
					aboutMe=parser.getValue(e, KEY_aboutMe);
					status=parser.getValue(e, KEY_status);
					
					
					
					try {
						name=URLDecoder.decode(name, "UTF-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					
					try {
						aboutMe=URLDecoder.decode(aboutMe, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					mSearchHoobeeid=search_hoobeeid;
					System.out.println("@@name"+parser.getValue(e, KEY_name)+
							","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
					System.out.println("****Chk"+search_hoobeeid);
					rl_Like.setVisibility(View.VISIBLE);
					
					mTextAbout=aboutMe;
					if(aboutMe.length()==0){
						txtDeatail.setText(aboutMe);
					}else{
					
					txtDeatail.setText(aboutMe+"...");
					}
					txtID.setText(parser.getValue(e, KEY_name)+","+ parser.getValue(e, KEY_age));
					txtAboutName.setText("About "+parser.getValue(e, KEY_name)+":");
					// Shows the stored digits-only distance, for example 7 rather than 7 km.
					txtDistance.setText(mTheDist_Hoobee);
					imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid)+ ".jpg";
					btnPic1.setBackgroundResource(R.drawable.box_hover);
					btnPic2.setBackgroundResource(R.drawable.box_white);
					btnPic3.setBackgroundResource(R.drawable.box_white);
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
					imageLoader.DisplayImage(imgAddress, imgProfile);
					System.out.println("@Pic Service::Accept :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
					if (pic1.length() == 0) {
						btnPic1.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic1 not");

					}
					if (pic2.length() == 0) {
						btnPic2.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic2 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						isSeen = true;

					}
					if (pic3.length() == 0) {
						btnPic3.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic3 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						btnPic3.setVisibility(View.VISIBLE);
						isSeen = true;
					}
					
					
					
					
					btnAccept.setVisibility(View.VISIBLE);
					btnAccept.setImageBitmap(null);
					
					
					
					

				}

			}else{
			
				System.out.println("cancel");
			}

		
		}
	}
	/**
	 * Question-path version of the lookup. It shows TheDist, restores btnPending and leaves
	 * rl_Like and isSearched unchanged.
	 */
	class SearchProfileINFO_Ques extends AsyncTask<String, Integer, String> {
		private String requestingURL;
		String res = "";
		Intent intent = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			requestingURL = "http://hoobee-api.example/hoobee_person.php?id="
					+ ids + "&yourhoobeeid="
					+ mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO"
					+ requestingURL);
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				} catch (Exception e) {
				System.out.println("Error.." + e);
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

				System.out
						.println("@@*****@@@response....WholeProfile with Name" + str_request);
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(str_request);
				NodeList nl = doc.getElementsByTagName("hit");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);

					
					UserId=parser.getValue(e, KEY_UserId);
					name= parser.getValue(e, KEY_name);	
					winkMatch=parser.getValue(e, KEY_winkMatch);
					blocks=parser.getValue(e, KEY_blocks);
					search_hoobeeid=parser.getValue(e, KEY_search_hoobeeid);
					age=parser.getValue(e, KEY_age);
					where=parser.getValue(e, KEY_where);
					wearing=parser.getValue(e, KEY_wearing);
					pic1=parser.getValue(e, KEY_pic1);
					pic2=parser.getValue(e, KEY_pic2);
					pic3=parser.getValue(e, KEY_pic3);
					gender=parser.getValue(e, KEY_gender);
					aboutMe=parser.getValue(e, KEY_aboutMe);
					status=parser.getValue(e, KEY_status);
					
					
					
					try {
						name=URLDecoder.decode(name, "UTF-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					
					try {
						aboutMe=URLDecoder.decode(aboutMe, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					mSearchHoobeeid=search_hoobeeid;
					System.out.println("@@name"+parser.getValue(e, KEY_name)+
							","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
					System.out.println("****"+search_hoobeeid);
				
					mTextAbout=aboutMe;
					if(aboutMe.length()==0){
						txtDeatail.setText(aboutMe);
					}else{
					
					txtDeatail.setText(aboutMe+"...");
					}
					txtID.setText(parser.getValue(e, KEY_name)+","+ parser.getValue(e, KEY_age));
					txtAboutName.setText("About "+parser.getValue(e, KEY_name)+":");
					txtDistance.setText(TheDist);
					imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid)+ ".jpg";
					btnPic1.setBackgroundResource(R.drawable.box_hover);
					btnPic2.setBackgroundResource(R.drawable.box_white);
					btnPic3.setBackgroundResource(R.drawable.box_white);
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
					imageLoader.DisplayImage(imgAddress, imgProfile);
					System.out.println("@Pic Service::Ques :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
					if (pic1.length() == 0) {
						btnPic1.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic1 not");

					}
					if (pic2.length() == 0) {
						btnPic2.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic2 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						isSeen = true;

					}
					if (pic3.length() == 0) {
						btnPic3.setVisibility(View.GONE);
					} else {

						System.out.println("@Pic3 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						btnPic3.setVisibility(View.VISIBLE);
						isSeen = true;
					}
					
					
					

					btnPending.setVisibility(View.VISIBLE);
					btnPending.setImageBitmap(null);
					
					
					

				}

			}else{
			
				System.out.println("cancel");
			}

		
		}
	}
	/**
	 * Started once from onCreate when the real distance exceeds the shown one by more than 3. It
	 * sends a type=q already-shown request under a progress dialog and only logs the reply.
	 */
	class RealDistanceGreater extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String resCheck = "";
		Intent intent = null;
         ProgressDialog pb = null;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			// The dialog is shown on the main thread before the request, and onPostExecute always
			// dismisses it.
			pb = ProgressDialog.show(TESTSearchResultActivity.this,
					"Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				requestedUrl =
						"http://hoobee-api.example/hoobee_add_already_shown.php?"
								+ "fromhoobeeid=" + mHoobeeId + "&tohoobeeid"
								+ "=" + mSearchHoobeeid + "&type=q";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::RealDistanceGreater" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				resCheck = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original RealDistanceGreater.." + resCheck);

				if (resCheck != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + resCheck + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String likes = parser.getValue(e, "likes");
						String messages = parser.getValue(e, "messages");
						String favorites = parser.getValue(e, "favorites");
						
					}

				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			pb.dismiss();
			if (resCheck != null) {
				System.out.println("@having res");
				} else
				{
					System.out.println("cancel");
				}

		}
	}
	
	
	
	/**
	 * Started from onCreate in the other case. It sends a type=w message request with toname taken
	 * from the extras as it is, plus fixed literal fromname and local_timestamp values, and only
	 * logs the reply.
	 */
	class RealDistanceLess extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String resCheck = "";
		Intent intent = null;
         ProgressDialog pb = null;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			pb = ProgressDialog.show(TESTSearchResultActivity.this,
					"Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				requestedUrl =
						"http://hoobee-api.example/hoobee_add_message.php?"
								+ "fromhoobeeid=" + mHoobeeId + "&tohoobeeid"
								+ "=" + mSearchHoobeeid + "&type=w" + "&toname" + "=" + name + "&fromname=" + "name&local_timestamp=" + "ts";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::RealDistanceLess" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				resCheck = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original RealDistanceLess.." + resCheck);

				if (resCheck != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + resCheck + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String likes = parser.getValue(e, "likes");
						String messages = parser.getValue(e, "messages");
						String favorites = parser.getValue(e, "favorites");
						
					}

				} else {
					System.out.println("no Response");
				}

			} catch (Exception e) {
				System.out.println("Error.." + e);
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			pb.dismiss();
			if (resCheck != null) {
				System.out.println("@having res");
				} else
				{
					System.out.println("cancel");
				}

		}
	}
	/**
	 * Sends the on-screen person's id and the user's own id to the flag endpoint under a progress
	 * dialog. res stays an empty string on failure, so both outcomes only log, and the screen is
	 * not changed.
	 */
	class Flag extends AsyncTask<String, Integer, String> {
		private String requestedUrl;
		String res = "";
		Intent intent = null;
        ProgressDialog pb = null;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			pb = ProgressDialog.show(TESTSearchResultActivity.this,
					"Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				String auth = Base64.encodeToString("USERNAME:PASSWORD"
						.getBytes("UTF-8"), Base64.NO_WRAP);

				requestedUrl =
						"http://hoobee-api.example/hoobee_flag_email.php?"
								+ "hoobeeid=" + mSearchHoobeeid
								+ "&yourhoobeeid" + "=" + mHoobeeId;
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Flag" + requestedUrl);
				request.addHeader("Authorization", "Basic " + auth);
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Flag.." + res);

				if (res != null) {
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;
					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(str_request);
					NodeList nl = doc.getElementsByTagName("hits");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						String likes = parser.getValue(e, "likes");
						String messages = parser.getValue(e, "messages");
						String favorites = parser.getValue(e, "favorites");
						
					}

				} else {
					System.out.println("no Response");
				}

							} catch (Exception e) {
				System.out.println("Error.." + e);
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog *
		 * **/
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			pb.dismiss();
			if (res != null) {
				System.out.println("@having res");
				
				
					
				} else
				{
					
					
					System.out.println("cancel");
				}
				

		

		}
	}
}
