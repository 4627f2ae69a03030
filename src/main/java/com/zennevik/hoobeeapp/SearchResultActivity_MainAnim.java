/*
 * Shows one search-result profile and lets the user act on it. Profile fields and search
 * parameters arrive as Intent extras, fill the text views, and drive image loads built from a base
 * URL plus the profile id. Inner AsyncTask classes each send one HTTP GET with a Basic
 * Authorization header, wrap the XML reply in a <menu> root for XMLParser, and write the values
 * back into shared fields and views on the main thread. A local search table reached through
 * DataBaseHelper queues match ids: UpdateProfile fills it from a match list, and
 * SearchProfileINFO_ACCEPT shows its first row. Tasks start one another, so fields such as
 * mSearchHoobeeid, ids, TheDist, isSeen and isSearched carry state from one step to the next.
 */
package com.zennevik.hoobeeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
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
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds one displayed profile at a time. Every profile-loading task overwrites the same string
 * fields, so whichever task finished last decides what the picture buttons, the image tap listener
 * and the next request use.
 */
public class SearchResultActivity_MainAnim extends Activity {
	private TextView txtID, txtDeatail,txtAboutName,txtDistance;
	private String mID, mTextAbout;
	private String gender,wearing,aboutMe,status;
	/**
	 * Filled once in onCreate from the thedist and realdist extras and compared there to choose
	 * the first background request.
	 */
	Double realDISTANCE = 0.0, theDistance = 0.0;
	private Button btnFlag;
	/**
	 * btnAccept, btnCancel and btnPending are image views that the tasks show, hide or blank;
	 * after the accept animation btnAccept also receives the current profile image.
	 */
	private ImageView imgInfo, btnAccept, btnCancel, btnPending, imgProfile;
	/**
	 * True when the profile has a second or third picture; the image touch listener then cycles
	 * through pictures, otherwise it reloads the first one.
	 */
	private boolean isSeen=false;
	private RelativeLayout rlAccept, rlCancel, rlQues, rl_Like,layoutTop;
	private Intent intent;
	/**
	 * search_hoobeeid is copied into mSearchHoobeeid, which names the image files and is sent as
	 * the other party in the action requests.
	 */
	private String search_hoobeeid,UserId,name,age,where,pic1,pic2,pic3;
	private ImageLoader imageLoader;
	/**
	 * One player is reused for every playSound call; it is reset before each new data source is
	 * set.
	 */
	final MediaPlayer mp = new MediaPlayer();
	// for XML parsing values
	static String mID_Hoobee, mTheDist_Hoobee;
	/**
	 * The m-prefixed values come from the launching Intent; hits, realDist, ids and TheDist are
	 * overwritten by the UpdateProfile tasks for each parsed hit, so they end up holding the last
	 * hit of the latest match list.
	 */
	private String mhits, mDist, mRealDist,
			hits, realDist, ids, TheDist, mSearchHoobeeid;
	private String winkMatch,blocks;
	/**
	 * The signed-in user's id from default SharedPreferences. It is sent as fromhoobeeid or
	 * yourhoobeeid and used as the push channel; it is null if the preference is missing.
	 */
	private String mHoobeeId;
	/**
	 * These keys name both Intent extras and XML tags; KEY_ID and KEY_UserId share the value "id",
	 * so both read the same extra and the same child element.
	 */
	static final String KEY_ID = "id";
	static final String KEY_HIT = "hit";
	static final String KEY_DIST = "thedist";
	static final String KEY_REAL_DIST = "realdist";

	/**
	 * Child tag names inside each hit element of a profile reply, also used as extra names in
	 * onCreate.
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
	 * Image addresses are this base plus the profile id and a suffix: id 42 gives "42.jpg",
	 * "42-2.jpg" and "42-3.jpg" for the three pictures.
	 */
	private String imgURL="http://hoobee-api.example/upload/";
	/**
	 * Last address handed to the image loader; the accept animation's end reuses it to draw the
	 * same picture into btnAccept.
	 */
	private String imgAddress;
	
	/**
	 * Start and end offsets read by the playAnimation methods; they begin at 0.
	 */
	private float Accept_x,Accept_y,Accept_xx,Accept_yy;
	private float Quest_x,Quest_y,Quest_xx,Quest_yy;
	private float Cancel_x,Cancel_y,Cancel_xx,Cancel_yy;
	private Bitmap bmap;
	/**
	 * Search parameters from the Intent; the UpdateProfile tasks concatenate them into the
	 * match-list query without URL encoding, after stripping whitespace from SEARCH_SEARCH only.
	 */
	private String SEARCH_SEX, SEARCH_AGE, SEARCH_SEARCH, SEARCH_LAT,
			SEARCH_LON, SEARCH_FAV, SEARCH_HOOBEE, SEARCH_DISTANCE;
	/**
	 * Several methods replace this with a freshly opened helper (onBackPressed,
	 * SearchProfileINFO_ACCEPT, the UpdateProfile tasks), so it always refers to whichever one was
	 * opened last.
	 */
	private DataBaseHelper dbHelper;
	/**
	 * Static sizes; height_Image starts as the screen height and updateSizeInfo lowers it on each
	 * call.
	 */
	static int height_Image,height_bottom,height_top,width_Image,width_bottom,width_top;
	private Button btnPic1,btnPic2,btnPic3;

	/**
	 * Rows read from the search table; index 0 is taken as the next profile to show.
	 */
	ArrayList<USER_ProfileSearch> arrUSER_ProfileSearch;

	/**
	 * Set true once an accept, cancel or question step has run; Check reads it to choose between
	 * showing the next stored profile and fetching a new match list.
	 */
	private boolean isSearched=false;
	
	  /**
	   * Which picture the next tap on the image shows, 1 to 3. Being static, it keeps its value
	   * when the Activity is recreated.
	   */
	  static int count=1;
	  static int lineCounts=0;
	  LinearLayout layoutBottom;
	  Bitmap roundedBitmapImage;
	  
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android rejects the
		// call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_user_profile_m);
		// Loads mHoobeeId first, because the requests started later in this method put it in their
		// URLs.
		loadSavedPreferences();
		layoutTop=(RelativeLayout)findViewById(R.id.rltop);
		layoutBottom=(LinearLayout)findViewById(R.id.rlMain);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		height_Image=height;
		// Leaves 24 pixels of horizontal margin: a 1080-pixel-wide screen gives 1056.
		width_Image=width-24;
		// Layouts are not measured yet in onCreate, so both heights read as 0 and height_Image
		// drops by only the fixed 250: 1920 becomes 1670.
		updateSizeInfo();
		System.out.println("Design" +height+",Width"+width);
		
		 AnimationUtils.loadAnimation(this, R.anim.scale_animation);
		 AnimationUtils.loadAnimation(this, R.anim.scale_animation_accept);
		 AnimationUtils.loadAnimation(this, R.anim.scale_animation_x);
		 AnimationUtils.loadAnimation(this, R.anim.scale_animation_ques);
		 
		 		imageLoader = new ImageLoader(this);
				// If opening fails, the exception is only printed and the method carries on, so
				// later database calls may fail.
				try {
							
					dbHelper = new DataBaseHelper(this);
					dbHelper.opendatabase();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

		Intent launchIntent = getIntent();
		// thedist, realdist, aboutme and pic1 to pic3 must be present: they are parsed or have
		// length() called on them below, and a missing extra ends onCreate with an exception.
		mhits = launchIntent.getStringExtra(KEY_HIT);
		mDist = launchIntent.getStringExtra(KEY_DIST);
		mRealDist = launchIntent.getStringExtra(KEY_REAL_DIST);
		mID = launchIntent.getStringExtra(KEY_ID);

		// Getting all values
		UserId = launchIntent.getStringExtra(KEY_UserId);
		name = launchIntent.getStringExtra(KEY_name);
		winkMatch = launchIntent.getStringExtra(KEY_winkMatch);
		blocks = launchIntent.getStringExtra(KEY_blocks);
		search_hoobeeid = launchIntent.getStringExtra(KEY_search_hoobeeid);
		age = launchIntent.getStringExtra(KEY_age);
		where = launchIntent.getStringExtra(KEY_where);
		wearing = launchIntent.getStringExtra(KEY_wearing);
		pic1 = launchIntent.getStringExtra(KEY_pic1);
		pic2 = launchIntent.getStringExtra(KEY_pic2);
		pic3 = launchIntent.getStringExtra(KEY_pic3);
		gender = launchIntent.getStringExtra(KEY_gender);
		aboutMe = launchIntent.getStringExtra(KEY_aboutMe);
		status = launchIntent.getStringExtra(KEY_status);

		SEARCH_SEX =launchIntent.getStringExtra("SEARCH_SEX");
		SEARCH_AGE = launchIntent.getStringExtra("SEARCH_AGE");
		SEARCH_SEARCH = launchIntent.getStringExtra("SEARCH_SEARCH");
		SEARCH_LAT = launchIntent.getStringExtra("SEARCH_LAT");
		SEARCH_LON = launchIntent.getStringExtra("SEARCH_LON");
		SEARCH_FAV = launchIntent.getStringExtra("SEARCH_FAV");
		SEARCH_HOOBEE = launchIntent.getStringExtra("SEARCH_HOOBEE");
		SEARCH_DISTANCE = launchIntent.getStringExtra("SEARCH_DISTANCE");
         System.out.println("@@SEARCH_DISTANCE"+SEARCH_DISTANCE);
		System.out.println("@@Getting Vlues hits:" + mhits + ",Dist" + mDist
				+ ",Real Dist" + mRealDist + ",ID" + mID);
		System.out.println("!!!User Id" + UserId + ",Name" + name
				+ ",winkmatch" + winkMatch + ",blocks" + blocks
				+ ",search" + search_hoobeeid + ",age" + age + ",where"
				+ where + ",Wearing" + wearing + ",Pic1" + pic1
				+ ",Pic 2" + pic2 + ",pic3" + pic3 + ",gender" + gender + ","
				+ aboutMe + ",Status" + status);
		// saving HoobieID for particular image to view in search Result
		// activity
		
		mSearchHoobeeid=search_hoobeeid;
		// Keeps only the digits, so "5 miles" gives "5"; a decimal point is dropped too, so "2.5
		// miles" gives "25". A value with no digits gives "", and Double.valueOf then throws
		// NumberFormatException.
		String distDigits = mDist.replaceAll("\\D+","");
		theDistance = Double.valueOf(distDigits);
		// realdist must be a plain number such as "7.9", or Double.valueOf throws.
		realDISTANCE =	Double.valueOf(mRealDist);
		System.out.println("%%%"+distDigits+",r"+realDISTANCE);
	
		// Allows a margin of 3: with thedist "5 miles" (5.0), a real distance of 9.2 is above 8
		// and runs RealDistanceGreater, while 7.9 runs RealDistanceLess. Both fields were set
		// above, so the request uses this profile's id.
		if(realDISTANCE>theDistance+3){
			new RealDistanceGreater().execute();
		}else{
			
			new RealDistanceLess().execute();
		}
		
		 
		btnFlag = (Button) findViewById(R.id.btnFlag);
		imgInfo = (ImageView) findViewById(R.id.ivinfo);
		btnAccept = (ImageView) findViewById(R.id.btnAccept);
		btnCancel = (ImageView) findViewById(R.id.btnCancel);
		btnPending = (ImageView) findViewById(R.id.btnPending);
		
		txtDistance=(TextView)findViewById(R.id.txtDistance);
		txtID = (TextView) findViewById(R.id.textUserId);
		txtAboutName=(TextView)findViewById(R.id.txtAbout);
		txtDeatail=(TextView)findViewById(R.id.txtRef);
		imgProfile = (ImageView) findViewById(R.id.ivProfile);
		btnPic1=(Button)findViewById(R.id.btnPic1);
		btnPic2=(Button)findViewById(R.id.btnPic2);
		btnPic3=(Button)findViewById(R.id.btnPic3);
		
	    TranslateAnimation animationMOVE = new TranslateAnimation(imgProfile.getX(),imgProfile.getY(), btnAccept.getX(),
	    		btnAccept.getY());      
	     animationMOVE.setDuration(5000);
	    
		rl_Like =(RelativeLayout)findViewById(R.id.rl_Like);
		rlAccept = (RelativeLayout) findViewById(R.id.rlAccept);
		rlQues = (RelativeLayout) findViewById(R.id.rlPending);
		rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);
		
		// Shows the thedist extra as received, units included.
		txtDistance.setText(mDist);
		txtID.setText(name + ", " + age);
		txtAboutName.setText("About " + name+ ":");

         System.out.println("@LINE"+txtDeatail.getLineCount());
	        // An empty aboutMe is shown as is; otherwise only its first ten words plus "..." are
	        // shown.
	        if (aboutMe.length() == 0) {
	            txtDeatail.setText(aboutMe);
	        } else {
				// getFirst10Words throws IllegalStateException when the text has no non-space
				// character, such as "   "; the catch leaves the detail view unchanged in that
				// case.
				try {
					String split = getFirst10Words(aboutMe);
					System.out.println("@splitted words"+split);
					txtDeatail.setText(split + "...");

				} catch (Exception e) {
					e.printStackTrace();
				}

	        }

		System.out.println("@PIC:"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
		// Button visibility follows the picture fields in order, and later checks override earlier
		// ones. With pic1 "a", pic2 "" and pic3 "c", the pic3 branch shows all three buttons and
		// leaves isSeen true. A first picture alone keeps isSeen false.
		if(pic1.length() == 0){
			btnPic1.setVisibility(View.GONE);
		}else{
			System.out.println("@Pic1 not");
			isSeen=false;
		}
		if(pic2.length() == 0){
			btnPic2.setVisibility(View.GONE);
		}else{
			Log.v(distDigits, "pic2 not");
			btnPic1.setVisibility(View.VISIBLE);
			btnPic2.setVisibility(View.VISIBLE);
			isSeen=true;
		}
		if(pic3.length() == 0){
			btnPic3.setVisibility(View.GONE);
		}else{
			System.out.println("@Pic3 not");
			btnPic1.setVisibility(View.VISIBLE);
			btnPic2.setVisibility(View.VISIBLE);
			btnPic3.setVisibility(View.VISIBLE);
			isSeen=true;
		}
				
		
		// Runs for each touch event delivered to the image; returning false leaves the event
		// unconsumed.
		imgProfile.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isSeen){
					System.out.println("@@ Have IMAGES TO TAP");
					// each tap shows the next of the three pictures
					switch(count){ 
					
					 case 1: 
		      				imgAddress = imgURL+mSearchHoobeeid+".jpg";
		    				System.out.println("@@Image Address in Search ResultbtnPic1&&&&"+imgAddress);
		    				imageLoader.DisplayImage(imgAddress, imgProfile);
		    				btnPic1.setBackgroundResource(R.drawable.box_hover);
		    				btnPic2.setBackgroundResource(R.drawable.box_white);
		    				btnPic3.setBackgroundResource(R.drawable.box_white);
		    				count++;
		    				System.out.println("@1"+count);
		    				break;		
					 
					 case 2:
							imgAddress = imgURL+mSearchHoobeeid+"-2.jpg";
							imageLoader.DisplayImage(imgAddress, imgProfile);
							btnPic1.setBackgroundResource(R.drawable.box_white);
							btnPic2.setBackgroundResource(R.drawable.box_hover);
							btnPic3.setBackgroundResource(R.drawable.box_white);
							System.out.println("@@Image Address in Search Result btnPic2 &&&&"+imgAddress);
							count++;
		    				System.out.println("@2"+count);
		    				break;
					 
					 case 3:
							imgAddress = imgURL+mSearchHoobeeid+"-3.jpg";
							imageLoader.DisplayImage(imgAddress, imgProfile);
							btnPic1.setBackgroundResource(R.drawable.box_white);
							btnPic2.setBackgroundResource(R.drawable.box_white);
							btnPic3.setBackgroundResource(R.drawable.box_hover);
							System.out.println("@@Image Address in Search Result btnPic3 &&&&"+imgAddress);
							count=1;
		    				System.out.println("@3"+count);
		    				break;
					}
				}else{
         					System.out.println("@@Not Have IMAGES TO TAP");
         					imgAddress = imgURL+mSearchHoobeeid+".jpg";
         					System.out.println("@@Image Address in Search ResultbtnPic1&&&&"+imgAddress);
         					imageLoader.DisplayImage(imgAddress, imgProfile);
		     				}
		
				return false;
				
			}
		});
       
		//Setting Pictures from url
		 mTextAbout=aboutMe;
        // The first picture is shown on start and button 1 is highlighted, which matches count
        // starting at 1.
        imageLoader.clearCache();
		imgAddress = imgURL+mSearchHoobeeid+".jpg";
		System.out.println("@@Image Address in Search Result"+imgAddress);
		imageLoader.DisplayImage(imgAddress, imgProfile);
		btnPic1.setBackgroundResource(R.drawable.box_hover);
		
		   
		// The picture buttons jump straight to a picture but leave count alone, so the next tap on
		// the image continues the cycle from wherever it was.
		btnPic1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgAddress = imgURL+mSearchHoobeeid+".jpg";
				System.out.println("@@Image Address in Search ResultbtnPic1&&&&"+imgAddress);
				imageLoader.DisplayImage(imgAddress, imgProfile);
				
				btnPic1.setBackgroundResource(R.drawable.box_hover);
				btnPic2.setBackgroundResource(R.drawable.box_white);
				btnPic3.setBackgroundResource(R.drawable.box_white);

    		}
         
		});
		btnPic2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 
				imgAddress = imgURL+mSearchHoobeeid+"-2.jpg";
				imageLoader.DisplayImage(imgAddress, imgProfile);
				btnPic1.setBackgroundResource(R.drawable.box_white);
				btnPic2.setBackgroundResource(R.drawable.box_hover);
				btnPic3.setBackgroundResource(R.drawable.box_white);
				System.out.println("@@Image Address in Search Result btnPic2 &&&&"+imgAddress);
				
				
			}
		});
		btnPic3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgAddress = imgURL+mSearchHoobeeid+"-3.jpg";
				imageLoader.DisplayImage(imgAddress, imgProfile);
				btnPic1.setBackgroundResource(R.drawable.box_white);
				btnPic2.setBackgroundResource(R.drawable.box_white);
				btnPic3.setBackgroundResource(R.drawable.box_hover);
				System.out.println("@@Image Address in Search Result btnPic3 &&&&"+imgAddress);
				
				
			}
		});


		imgInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// finish() removes this screen, so Back from the description screen does not
				// return here.
				intent = new Intent(SearchResultActivity_MainAnim.this,
						IconDescriptionActivity.class);
				startActivity(intent);
				finish();
			}
		});

		btnFlag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The flag request runs in the background behind a progress dialog; its reply is
				// only logged.
				new Flag().execute();
			}
		});
		
		
		// Every event is consumed, so the accept area never passes touches on to its parent.
		rlAccept.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()!=MotionEvent.ACTION_UP){
					return true; // one accept per tap, when the finger lifts
				}
				// Only the animation starts here; the Check request is sent from the animation's
				// end listener.
				moveViewToScreenCenter(imgProfile);
				
				return true;
			}
		});
		
	}
	
		
	    /**
	     * Draws the view into a fixed 200 by 300 bitmap; anything beyond those bounds is cropped.
	     * Calling layout moves the view to 0,0 at its layout-params size before it is drawn.
	     */
	    public static Bitmap loadBitmapFromView(View v) {
	        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(b);
	        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
	        v.draw(c);
	        return b;
	    } 
	/**
	 * Masks the bitmap with a rounded rectangle of radius 30. The mask spans 50 to 500 on both
	 * axes, but the output is only 200 by 300, so the drawn part runs from x 50 to 200 and y 50 to
	 * 300.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(200,
				300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
	 
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(50, 50, 500, 500);
		final RectF rectF = new RectF(rect);
	 
		paint.setAntiAlias(true);
		// Clears the output to fully transparent, so SRC_IN later keeps source pixels only where
		// the rounded rectangle was painted.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, 30, 30, paint);
	 
		// SRC_IN keeps the source only where the destination already has alpha, which turns the
		// gray rounded rectangle into a mask.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Source and destination rectangles are the same, so the source pixels at 50..500 land at
		// the same coordinates without scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);
	 
		return output;
	}	    
	
	
	/**
	 * Subtracts the two layout heights plus 250 from the stored value, not from the screen height,
	 * so the reduction accumulates. With a 1920 screen and unmeasured layouts, onCreate leaves
	 * 1670; a later focus change with top 100 and bottom 400 takes it to 1670 - 750 = 920.
	 */
	private void updateSizeInfo() {
		System.out.println("@Design :TOP :Ht"+layoutTop.getHeight()+",Wt:"+layoutTop.getWidth()
				+ "BOTTOM: Width"+layoutBottom.getWidth()+",ht:"+layoutBottom.getHeight());
				
		 height_bottom=layoutBottom.getHeight();
		 height_top=layoutTop.getHeight();
		int ht=height_bottom+height_top+250;
		System.out.println("Kiran..ht"+ht);
		height_Image=height_Image-ht;
		
	}
	
	/**
	 * Runs when the window gains or loses focus. By then the layouts are measured, so real heights
	 * are subtracted.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateSizeInfo();
    }
	@Override
	public void onBackPressed() {

		// Opens a fresh helper so the table can be cleared even if the one from onCreate failed to
		// open.
		try {

			dbHelper = new DataBaseHelper(this);
			dbHelper.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		isSearched=false;
		// Empties the search table so the next search starts with no queued profiles.
		dbHelper.clearSearch_user_profileTable();
		super.onBackPressed();
	}
	public String getFirst10Words(String arg) {
		Pattern pattern = Pattern.compile("([\\S]+\\s*){1,10}");
		Matcher matcher = pattern.matcher(arg);
		matcher.find();

		return matcher.group(0) != "" ? matcher.group() : " ";
	}

	/**
	 * TranslateAnimation takes from-x, to-x, from-y, to-y as pixel deltas; this moves the image
	 * from y 0 to Accept_yy + 150 without changing x. fillAfter keeps it at the end position.
	 */
	public Animation playAnimation(){
		 //translation
	    TranslateAnimation animation = new TranslateAnimation(Accept_x,Accept_x,0, Accept_yy+150);
	    animation.setDuration(1000);
	    animation.setFillAfter(true);
	    imgProfile.startAnimation(animation);
	    return animation;
	}
	/**
	 * Same pattern with the cancel offsets: y runs from 0 to Cancel_yy and x is held at Cancel_x.
	 */
	public void playAnimation_Cancel(){
				 //translation
	   TranslateAnimation animation = new TranslateAnimation(Cancel_x,Cancel_x,0, Cancel_yy);
	   animation.setDuration(1000);
	   animation.setFillAfter(true);
	   imgProfile.startAnimation(animation);
	 
	}
	
	/**
	 * Same pattern with the question offsets: y runs from 0 to Quest_yy.
	 */
	public void playAnimation_Ques(){		
		 //translation
	   TranslateAnimation animation = new TranslateAnimation(Quest_x,Quest_x,0,Quest_yy);
	
	   animation.setDuration(1000);
	   animation.setFillAfter(true);
	   imgProfile.startAnimation(animation);
	   
	}
	 // Getting USER PROFILE INFO ON QUESTION MARK
		class SearchProfileINFO_Ques extends AsyncTask<String, Integer, String> {

			private String requestingURL;
			String res = "";

			Intent intent = null;

			protected void onPreExecute() {

				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... params) {


				
				// Runs before the try block, so a null SEARCH_SEARCH throws here; it also rewrites
				// the shared field, for example "new york" becomes "newyork".
				SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
				
				// ids holds the id from the latest parse by an UpdateProfile task; mHoobeeId tells
				// the server who is asking.
				requestingURL = "http://hoobee-api.example/hoobee_person.php?id="+ids+"&yourhoobeeid="+mHoobeeId;
				

				System.out.println("@@RequestingUrl....SearchProfileINFO"
						+ requestingURL);

				try {
					// set the http parameters
					HttpParams httpParameters = new BasicHttpParams();
					// The Authorization header carries the Base64 form of the literal
					// user:password pair, as HTTP Basic authentication expects.
					String base64EncodedCredentials = Base64.encodeToString(
							("USERNAME:PASSWORD").getBytes("UTF-8"),
							Base64.NO_WRAP);
					HttpGet request = new HttpGet(requestingURL);
					request.addHeader("Authorization", "Basic "
							+ base64EncodedCredentials);
					// Only the read timeout is set, to 5 seconds; no connection timeout is
					// configured here.
					HttpConnectionParams
							.setSoTimeout(httpParameters, 5 * 1000);
					// execute the request
					HttpClient client = new DefaultHttpClient(httpParameters);
					HttpResponse reHttpResponse = client.execute(request);
				
					res = EntityUtils.toString(reHttpResponse.getEntity());


				} catch (Exception e) {

					System.out.println("Error.." + e);

				}

				// The reply is passed through the res field rather than the return value, so
				// onPostExecute reads res.
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// res starts as "" and is reassigned only on success, so after a failed request it
				// is still "", not null. That wraps to "<menu></menu>", no hit elements are found
				// and the views stay as they were.
				if (res != null) {

					String str_ = "<menu>";
					String str_end = "</menu>";
					// The wrapper gives several top-level hit elements a single root, so the reply
					// parses as one XML document.
					String str_request = str_ + res + str_end;

					System.out.println("@@*****@@@response....WholeProfile with Name"
							+ str_request);
					

					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName(KEY_HIT);
					// looping through all item nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);

						// Overwrites the shared profile fields; mSearchHoobeeid changes too, so
						// image taps and later action requests target this profile.
						UserId =parser.getValue(e, KEY_UserId);
						name = parser.getValue(e, KEY_name);
						winkMatch =parser.getValue(e, KEY_winkMatch);
						blocks = parser.getValue(e, KEY_blocks);
						search_hoobeeid =parser.getValue(e, KEY_search_hoobeeid);
						age =  parser.getValue(e, KEY_age);
						where = parser.getValue(e, KEY_where);
						wearing = parser.getValue(e, KEY_wearing);
						pic1 = 	parser.getValue(e, KEY_pic1);
						pic2 = parser.getValue(e, KEY_pic2);
						pic3 = parser.getValue(e, KEY_pic3);
						gender = parser.getValue(e, KEY_gender);
						aboutMe = parser.getValue(e, KEY_aboutMe);
						status = parser.getValue(e, KEY_status);
						mSearchHoobeeid=search_hoobeeid;
						
						System.out.println("@@name"+parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
						System.out.println("****"+search_hoobeeid);
						  mTextAbout=aboutMe;
				            // There is no try here, so a non-empty aboutMe made only of whitespace
				            // throws from getFirst10Words on the main thread.
				            if (aboutMe.length() == 0) {
				                txtDeatail.setText(aboutMe);
				            } else {
			        				String split = getFirst10Words(aboutMe);
			        				System.out.println("@splitted words"+split);
			        				txtDeatail.setText(split + "...");

				            }
						txtID.setText(parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_age));
                        txtAboutName.setText("About " + parser.getValue(e, KEY_name)+":");
						// TheDist is the distance text of the last hit parsed by
						// UpdateProfile_Ques, not necessarily this profile's.
						txtDistance.setText(TheDist);
					
						// All three buttons are hidden and the highlight reset to button 1 before
						// the checks below re-show them. count is not reset, so the next tap on
						// the image continues the earlier cycle.
						imgAddress = imgURL+parser.getValue(e, KEY_search_hoobeeid)+".jpg";
						btnPic1.setBackgroundResource(R.drawable.box_hover);
						btnPic2.setBackgroundResource(R.drawable.box_white);
						btnPic3.setBackgroundResource(R.drawable.box_white);
						btnPic1.setVisibility(View.GONE);
						btnPic2.setVisibility(View.GONE);
						btnPic3.setVisibility(View.GONE);
						System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
						imageLoader.DisplayImage(imgAddress, imgProfile);
						System.out.println("@Pic Service::Ques :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
						// In this task isSeen is only ever set true, so a profile with just one
						// picture keeps whatever value the previous profile left.
						if(pic1.length() == 0){
							btnPic1.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic1 not");
							
						}
						if(pic2.length() == 0){
							btnPic2.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic2 not");
							btnPic1.setVisibility(View.VISIBLE);
							btnPic2.setVisibility(View.VISIBLE);
							isSeen=true;
						}
						if(pic3.length() == 0){
							btnPic3.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic3 not");
							btnPic1.setVisibility(View.VISIBLE);
							btnPic2.setVisibility(View.VISIBLE);
							btnPic3.setVisibility(View.VISIBLE);
							isSeen=true;
						}
						

						// Setting a null bitmap blanks the pending view while keeping it visible.
						btnPending.setVisibility(View.VISIBLE);
						btnPending.setImageBitmap(null);
						
						
						
					}
				
				
				} else {

					System.out.println("cancel");
				}
		
			}
		}
	/**
	 * Records a question mark for the shown pair with type=q. On success the question area gets
	 * its icon, the picture buttons are hidden, and the next stored profile is loaded through
	 * SearchProfileINFO_ACCEPT.
	 */
	class Question extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();

			
		}

		@Override
		protected String doInBackground(String... params) {

	
			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);

				// mSearchHoobeeid is read at request time, so it is whichever profile is on screen
				// when the task runs.
				requestedUrl = "http://hoobee-api.example/hoobee_add_already_shown.php?fromhoobeeid="+mHoobeeId+"&tohoobeeid="+mSearchHoobeeid+"&type=q";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Cancel"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Cancel.." + res);

				if (res != null) {

					// Unlike the profile tasks, this reply is wrapped in both menu and hits tags,
					// so the loop finds the added hits wrapper.
					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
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
			// As in the other tasks, a failed request leaves res at "", so this branch also runs
			// after a failure.
			if (res != null) {
		// isSearched is set before the next profile task starts, so a later Check sees that a
		// search is in progress.
		imageLoader.clearCache();
		rlQues.setBackgroundResource(R.drawable.question_48);
		btnPic1.setVisibility(View.GONE);
		btnPic2.setVisibility(View.GONE);
		btnPic3.setVisibility(View.GONE);
		btnPending.setImageBitmap(null);
		isSearched=true;
		
			new SearchProfileINFO_ACCEPT().execute();
			}else {

				System.out.println("cancel");
			}
		}
	}

	/**
	 * Started from onCreate when the real distance exceeds the shown one by more than 3. It sends
	 * the same already-shown request with type=q behind a progress dialog, and its reply is only
	 * logged.
	 */
	class RealDistanceGreater extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		ProgressDialog pb = null;
		String resCheck = "";

		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();
			// ProgressDialog.show creates and shows the dialog on the main thread before the
			// background work starts; onPostExecute dismisses it.
			pb = ProgressDialog.show(SearchResultActivity_MainAnim.this, "Loading", "Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

		

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);
				// Both ids were set in onCreate before execute was called, so the request names
				// the profile taken from the Intent.
				requestedUrl = "http://hoobee-api.example/hoobee_add_already_shown.php?fromhoobeeid="+mHoobeeId+"&tohoobeeid="+mSearchHoobeeid+"&type=q";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::RealDistanceGreater"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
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

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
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

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 // Dismissed before the reply is checked, so the dialog closes on failure too.
			 pb.dismiss();
			if (resCheck != null) {
				System.out.println("@having res");
			
			} else {

				System.out.println("cancel");
			}
		}
	}

	/**
	 * Started from onCreate when the real distance is within 3 of the shown one. It sends an
	 * add-message request with type=w, the URL-encoded display name, and the literal values "name"
	 * and "ts" for fromname and local_timestamp.
	 */
	class RealDistanceLess extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		ProgressDialog pb = null;
		String resCheck = "";

		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();
			 pb = ProgressDialog.show(SearchResultActivity_MainAnim.this, "Loading", "Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

	
			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);

				// URLEncoder.encode with one argument uses the platform default charset; a null
				// name throws here, inside the try, so the request is skipped and only the error
				// is printed.
				requestedUrl = "http://hoobee-api.example/hoobee_add_message.php?fromhoobeeid="+mHoobeeId+"&tohoobeeid="+mSearchHoobeeid+"&type=w&toname="+URLEncoder.encode(name)+"&fromname=name&local_timestamp=ts";
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::RealDistanceLess"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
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

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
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

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 pb.dismiss();

			if (resCheck != null) {
				System.out.println("@having res");

			} else {

				System.out.println("cancel");
			}
		}
	}

	/**
	 * Reports the shown profile with its id and the user's own id behind a progress dialog; the
	 * reply is parsed and logged but changes no view.
	 */
	class Flag extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		ProgressDialog pb = null;
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();
			pb = ProgressDialog.show(SearchResultActivity_MainAnim.this, "Loading", "Please Wait");

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);

				requestedUrl = "http://hoobee-api.example/hoobee_flag_email.php?hoobeeid="+mSearchHoobeeid+"&yourhoobeeid="+mHoobeeId;
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Flag"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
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

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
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

	
	// Getting USER PROFILE INFO ON DISPLAYING FROM SEARCH TABLE

		class SearchProfileINFO extends AsyncTask<String, Integer, String> {

			private String requestingURL;
			String res = "";

			Intent intent = null;

			protected void onPreExecute() {

				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... params) {

				// Runs on the background thread; get(0) below is outside the try, so an empty
				// search table throws IndexOutOfBoundsException and stops the task.
				arrUSER_ProfileSearch = dbHelper.getSearch_ProfileInfo_Hoobee();
				

				// Declares a local that hides the static field of the same name; the static
				// mID_Hoobee is not changed here.
				String mID_Hoobee = arrUSER_ProfileSearch.get(0).getID_hoobee();
			
				System.out.println("@@HOOBEE"+mID_Hoobee);

				
				SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
				
				requestingURL = "http://hoobee-api.example/hoobee_person.php?id="+ids+"&yourhoobeeid="+mHoobeeId;
				

				System.out.println("@@RequestingUrl....SearchProfileINFO...Check"
						+ requestingURL);

				try {
					// set the http parameters
					HttpParams httpParameters = new BasicHttpParams();
					String base64EncodedCredentials = Base64.encodeToString(
							("USERNAME:PASSWORD").getBytes("UTF-8"),
							Base64.NO_WRAP);
					HttpGet request = new HttpGet(requestingURL);
					request.addHeader("Authorization", "Basic "
							+ base64EncodedCredentials);
					HttpConnectionParams
							.setSoTimeout(httpParameters, 5 * 1000);
					// execute the request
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

				// Same flow as in SearchProfileINFO_Ques: a failed request leaves res "", which
				// yields no hit elements and leaves the screen unchanged.
				if (res != null) {

					String str_ = "<menu>";
					String str_end = "</menu>";
					String str_request = str_ + res + str_end;

					System.out.println("@@*****@@@response....WholeProfile with Name"
							+ str_request);
					
					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName(KEY_HIT);
					// looping through all item nodes
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);

						UserId =parser.getValue(e, KEY_UserId);
						name = parser.getValue(e, KEY_name);
						winkMatch =parser.getValue(e, KEY_winkMatch);
						blocks = parser.getValue(e, KEY_blocks);
						search_hoobeeid =parser.getValue(e, KEY_search_hoobeeid);
						age =  parser.getValue(e, KEY_age);
						where = parser.getValue(e, KEY_where);
						wearing = parser.getValue(e, KEY_wearing);
						pic1 = 	parser.getValue(e, KEY_pic1);
						pic2 = parser.getValue(e, KEY_pic2);
						pic3 = parser.getValue(e, KEY_pic3);
						gender = parser.getValue(e, KEY_gender);
						aboutMe = parser.getValue(e, KEY_aboutMe);
						status = parser.getValue(e, KEY_status);
						mSearchHoobeeid=search_hoobeeid;
						
						System.out.println("@@name"+parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
						System.out.println("****Chk"+search_hoobeeid);
						 mTextAbout=aboutMe;
				            if (aboutMe.length() == 0) {
				                txtDeatail.setText(aboutMe);
				            } else {
			        			// Unlike SearchProfileINFO_Ques, the word trimming is guarded
			        			// here, so whitespace-only text leaves the detail view unchanged
			        			// instead of failing.
			        			try {
			        				String split = getFirst10Words(aboutMe);
			        				System.out.println("@splitted words"+split);
			        				txtDeatail.setText(split + "...");

			        			} catch (Exception e2) {
			        				e2.printStackTrace();
			        			}

				            }
						txtID.setText(parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_age));
                        txtAboutName.setText("About " + parser.getValue(e, KEY_name)+":");
						txtDistance.setText(TheDist);
					
						imgAddress = imgURL+parser.getValue(e, KEY_search_hoobeeid)+".jpg";
						btnPic1.setBackgroundResource(R.drawable.box_hover);
						btnPic2.setBackgroundResource(R.drawable.box_white);
						btnPic3.setBackgroundResource(R.drawable.box_white);
						btnPic1.setVisibility(View.GONE);
						btnPic2.setVisibility(View.GONE);
						btnPic3.setVisibility(View.GONE);
						System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
						imageLoader.DisplayImage(imgAddress, imgProfile);
						System.out.println("@Pic Service::Accept :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
						if(pic1.length() == 0){
							btnPic1.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic1 not");
							isSeen=false;
						}
						if(pic2.length() == 0){
							btnPic2.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic2 not");
							btnPic1.setVisibility(View.VISIBLE);
							btnPic2.setVisibility(View.VISIBLE);
							isSeen=true;
						}
						if(pic3.length() == 0){
							btnPic3.setVisibility(View.GONE);
						}else{
							System.out.println("@Pic3 not");
							btnPic1.setVisibility(View.VISIBLE);
							btnPic2.setVisibility(View.VISIBLE);
							btnPic3.setVisibility(View.VISIBLE);
							isSeen=true;
						}

						// btnAccept is shown blank; after the next accept animation it receives
						// the profile picture again.
						btnAccept.setVisibility(View.VISIBLE);
						// clear the previously shown profile image
						btnAccept.setImageBitmap(null);
						// Marks that a stored profile is now on screen, so the next "added" reply
						// from Check loads the next row instead of a new match list.
						isSearched=true;
						
						
					}
				
				
				} else {

					System.out.println("cancel");
				}
		
			}
		}
	// Getting USER PROFILE INFO ON ACCEPT MARK
	class SearchProfileINFO_ACCEPT extends AsyncTask<String, Integer, String> {

		private String requestingURL;
		String res = "";

		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {			
				// Opens a new helper on the background thread and stores it in the shared field,
				// replacing any earlier one.
				dbHelper = new DataBaseHelper(SearchResultActivity_MainAnim.this);
				dbHelper.opendatabase();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			arrUSER_ProfileSearch = dbHelper.getSearch_ProfileInfo_Hoobee();
			// Which row comes first depends on the order getSearch_ProfileInfo_Hoobee returns;
			// this code always takes index 0.
			if (arrUSER_ProfileSearch.size() != 0) {
				for(int idx=0; idx<arrUSER_ProfileSearch.size(); idx++)
				    System.out.println("Value of "+idx+String.valueOf(arrUSER_ProfileSearch.get(idx)));
			// Stored in static fields so onPostExecute can mark and label the same row.
			mTheDist_Hoobee = arrUSER_ProfileSearch.get(0).getTheDist_hoobee();
			mID_Hoobee = arrUSER_ProfileSearch.get(0).getID_hoobee();
		
			System.out.println("@@HOOBEE"+mID_Hoobee);

			
			SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
			
			// Unlike the other profile tasks, this request uses the stored row's id, not ids.
			requestingURL = "http://hoobee-api.example/hoobee_person.php?id="+mID_Hoobee+"&yourhoobeeid="+mHoobeeId;
			

			System.out.println("@@RequestingUrl....SearchProfileINFO...Check"
					+ requestingURL);

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams
						.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);
			
				res = EntityUtils.toString(reHttpResponse.getEntity());


			} catch (Exception e) {

				System.out.println("Error.." + e);

			}

			return null;
			} else {

			
				System.out.println("Data not found from db");
				dbHelper.clearSearch_user_profileTable();
			// This write happens on the background thread; the main thread reads isSearched in
			// Check.
			isSearched=false;
				
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The row update runs before res is checked, and also after the empty-table branch,
			// when mID_Hoobee still holds the id from an earlier run or null.
			USER_ProfileSearch Info_Search = new USER_ProfileSearch();

			// Setting the flag to "false" marks this id's row through
			// UpdateUSERSearchProfile_Hoobee; UpdateProfile inserts rows with "true".
			Info_Search.setFlag_hoobee("false");
			Info_Search.setID_hoobee(mID_Hoobee);
			dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search);
			if (res != null) {

				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;

				System.out.println("@@*****@@@response....WholeProfile with Name"
						+ str_request);
				

				XMLParser parser = new XMLParser();

				Document doc = parser.getDomElement(str_request); // getting
																	// DOM
																	// element
				NodeList nl = doc.getElementsByTagName(KEY_HIT);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);

					UserId =parser.getValue(e, KEY_UserId);
					name = parser.getValue(e, KEY_name);
					winkMatch =parser.getValue(e, KEY_winkMatch);
					blocks = parser.getValue(e, KEY_blocks);
					search_hoobeeid =parser.getValue(e, KEY_search_hoobeeid);
					age =  parser.getValue(e, KEY_age);
					where = parser.getValue(e, KEY_where);
					wearing = parser.getValue(e, KEY_wearing);
					pic1 = 	parser.getValue(e, KEY_pic1);
					pic2 = parser.getValue(e, KEY_pic2);
					pic3 = parser.getValue(e, KEY_pic3);
					gender = parser.getValue(e, KEY_gender);
					aboutMe = parser.getValue(e, KEY_aboutMe);
					status = parser.getValue(e, KEY_status);
					mSearchHoobeeid=search_hoobeeid;
					
					System.out.println("@@name"+parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
					System.out.println("****Chk"+search_hoobeeid);
					// The like indicator is hidden for each new profile; the match dialog's save
					// callback shows it again.
					rl_Like.setVisibility(View.GONE);
					 mTextAbout=aboutMe;
			            if (aboutMe.length() == 0) {
			                txtDeatail.setText(aboutMe);
			            } else {
		        			try {
		        				String split = getFirst10Words(aboutMe);
		        				System.out.println("@splitted words"+split);
		        				txtDeatail.setText(split + "...");

		        			} catch (Exception e2) {
		        				e2.printStackTrace();
		        			}

		            }
					txtID.setText(parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_age));
                    txtAboutName.setText("About " + parser.getValue(e, KEY_name)+":");
					// The stored distance has digits only, because UpdateProfile strips everything
					// else: "3 miles" was stored as "3" and shows "3 mmiles away".
					txtDistance.setText(mTheDist_Hoobee+" mmiles away");
				
					imgAddress = imgURL+parser.getValue(e, KEY_search_hoobeeid)+".jpg";
					btnPic1.setBackgroundResource(R.drawable.box_hover);
					btnPic2.setBackgroundResource(R.drawable.box_white);
					btnPic3.setBackgroundResource(R.drawable.box_white);
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
					imageLoader.DisplayImage(imgAddress, imgProfile);
					System.out.println("@Pic Service::Accept :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
					// Both branches clear isSeen first; the pic2 and pic3 checks below set it true
					// again when more pictures exist.
					if(pic1.length() == 0){
						btnPic1.setVisibility(View.GONE);
						isSeen=false;
					}else{
						System.out.println("@Pic1 not");
						isSeen=false;
					}
					if(pic2.length() == 0){
						btnPic2.setVisibility(View.GONE);
					}else{
						System.out.println("@Pic2 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						isSeen=true;
					}
					if(pic3.length() == 0){
						btnPic3.setVisibility(View.GONE);
					}else{
						System.out.println("@Pic3 not");
						btnPic1.setVisibility(View.VISIBLE);
						btnPic2.setVisibility(View.VISIBLE);
						btnPic3.setVisibility(View.VISIBLE);
						isSeen=true;
					}
					btnAccept.setVisibility(View.VISIBLE);
					btnAccept.setImageBitmap(null);
				}
				
				
			
			} else {

				System.out.println("cancel");
			}
		}
	}
	// Getting USER PROFILE INFO ON CANCEL MARK
			class SearchProfileINFO_Cancel extends AsyncTask<String, Integer, String> {

				private String requestingURL;
				String res = "";
				Intent intent = null;

				protected void onPreExecute() {

					super.onPreExecute();

				}

				@Override
				protected String doInBackground(String... params) {


					
					SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
					
					// ids is the last hit parsed by UpdateProfile_Cancel, which stores every hit
					// in the table but requests only this one.
					requestingURL = "http://hoobee-api.example/hoobee_person.php?id="+ids+"&yourhoobeeid="+mHoobeeId;
					

					System.out.println("@@RequestingUrl....SearchProfileINFO"
							+ requestingURL);

					try {
						// set the http parameters
						HttpParams httpParameters = new BasicHttpParams();
						String base64EncodedCredentials = Base64.encodeToString(
								("USERNAME:PASSWORD").getBytes("UTF-8"),
								Base64.NO_WRAP);
						HttpGet request = new HttpGet(requestingURL);
						request.addHeader("Authorization", "Basic "
								+ base64EncodedCredentials);
						HttpConnectionParams
								.setSoTimeout(httpParameters, 5 * 1000);
						// execute the request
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

						System.out.println("@@*****@@@response....WholeProfile with Name"
								+ str_request);
						

						XMLParser parser = new XMLParser();

						Document doc = parser.getDomElement(str_request); // getting
																			// DOM
																			// element
						NodeList nl = doc.getElementsByTagName(KEY_HIT);
						// looping through all item nodes
						for (int i = 0; i < nl.getLength(); i++) {

							Element e = (Element) nl.item(i);

							UserId =parser.getValue(e, KEY_UserId);
							name = parser.getValue(e, KEY_name);
							winkMatch =parser.getValue(e, KEY_winkMatch);
							blocks = parser.getValue(e, KEY_blocks);
							search_hoobeeid =parser.getValue(e, KEY_search_hoobeeid);
							age =  parser.getValue(e, KEY_age);
							where = parser.getValue(e, KEY_where);
							wearing = parser.getValue(e, KEY_wearing);
							pic1 = 	parser.getValue(e, KEY_pic1);
							pic2 = parser.getValue(e, KEY_pic2);
							pic3 = parser.getValue(e, KEY_pic3);
							gender = parser.getValue(e, KEY_gender);
							aboutMe = parser.getValue(e, KEY_aboutMe);
							status = parser.getValue(e, KEY_status);
							mSearchHoobeeid=search_hoobeeid;
							
							System.out.println("@@name"+parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_aboutMe)+","+parser.getValue(e, KEY_pic1));
							System.out.println("****"+search_hoobeeid);
							 mTextAbout=aboutMe;
					            if (aboutMe.length() == 0) {
					                txtDeatail.setText(aboutMe);
					            } else {
						        	String split = getFirst10Words(aboutMe);
						        	System.out.println("@splitted words"+split);
						                txtDeatail.setText(split + "...");

					            }
							txtID.setText(parser.getValue(e, KEY_name)+","+parser.getValue(e, KEY_age));
	                        txtAboutName.setText("About " + parser.getValue(e, KEY_name)+":");
							txtDistance.setText(TheDist);
						
							imgAddress = imgURL+parser.getValue(e, KEY_search_hoobeeid)+".jpg";
							btnPic1.setBackgroundResource(R.drawable.box_hover);
							btnPic2.setBackgroundResource(R.drawable.box_white);
							btnPic3.setBackgroundResource(R.drawable.box_white);
							btnPic1.setVisibility(View.GONE);
							btnPic2.setVisibility(View.GONE);
							btnPic3.setVisibility(View.GONE);
						    System.out.println("VVVV@@Image Address in Search Result"+imgAddress);
							imageLoader.DisplayImage(imgAddress, imgProfile);
							System.out.println("@Pic Service::Cancel :Pic1"+pic1+",Pic2:"+pic2+",Pic3:"+pic3);
							if(pic1.length() == 0){
								btnPic1.setVisibility(View.GONE);
							}else{
								System.out.println("@Pic1 not");
								// When a first picture exists, the same address is passed to the
								// image loader a second time.
								imageLoader.DisplayImage(imgAddress, imgProfile);
								isSeen=false;
							}
							if(pic2.length() == 0){
								btnPic2.setVisibility(View.GONE);
							}else{
								System.out.println("@Pic2 not");
								btnPic1.setVisibility(View.VISIBLE);
								btnPic2.setVisibility(View.VISIBLE);
								isSeen=true;
							}
							if(pic3.length() == 0){
								btnPic3.setVisibility(View.GONE);
							}else{
								System.out.println("@Pic3 not");
								btnPic1.setVisibility(View.VISIBLE);
								btnPic2.setVisibility(View.VISIBLE);
								btnPic3.setVisibility(View.VISIBLE);
								isSeen=true;
							}
							btnCancel.setVisibility(View.VISIBLE);
							btnCancel.setImageBitmap(null);
							
						}
					
					
					} else {

						System.out.println("cancel");
					}
			
				}
			}
	/**
	 * Records a rejection of the shown pair with type=x and the URL-encoded name. On success it
	 * plays the rejection sound, sets the cancel icon, hides the picture buttons and loads the
	 * next stored profile.
	 */
	class Cancel extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		String res = "";
		Intent intent = null;

		protected void onPreExecute() {

			super.onPreExecute();

			
		}

		@Override
		protected String doInBackground(String... params) {

	
			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);

				// mSearchHoobeeid is the profile on screen when the task runs; a null name throws
				// inside the try, so the request is skipped.
				requestedUrl = "http://hoobee-api.example/hoobee_add_already_shown.php?fromhoobeeid="+mHoobeeId+"&tohoobeeid="+mSearchHoobeeid+"&type=x&name="+URLEncoder.encode(name);
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Cancel"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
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

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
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

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (res != null) {
				imageLoader.clearCache();
				// The sound is prepared and started on the main thread before the next profile
				// task is queued.
				playSound();
			
				rlCancel.setBackgroundResource(R.drawable.x_48);
				btnPic1.setVisibility(View.GONE);
				btnPic2.setVisibility(View.GONE);
				btnPic3.setVisibility(View.GONE);
				btnCancel.setImageBitmap(null);
				isSearched=true;
				//To load next Profile Pic
				new SearchProfileINFO_ACCEPT().execute();
				
				
			} else {

				System.out.println("cancel");
			}
		}
	}

	/**
	 * Sends the like for the shown pair with type=w, every value URL-encoded. Its onPostExecute
	 * branches on the reply text. Only the accept animation's end listener starts it.
	 */
	class Check extends AsyncTask<String, Integer, String> {

		private String requestedUrl;
		String resCheck = "";
		Intent intent = null;
		protected void onPreExecute() {

			super.onPreExecute();

			
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"), Base64.NO_WRAP);
					
				//Encoding values in url if it contains spaces
				requestedUrl = "http://hoobee-api.example/hoobee_add_message.php?fromhoobeeid="+URLEncoder.encode(mHoobeeId)+"&tohoobeeid="+URLEncoder.encode(mSearchHoobeeid)+"&type=w"+"&name="+URLEncoder.encode(name);
				HttpGet request = new HttpGet(requestedUrl);
				System.out.println("@@Requested Url::Check"+requestedUrl);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				// The reply body is kept unparsed in resCheck, because onPostExecute compares the
				// whole text.
				resCheck = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in Original Check.." + resCheck);

				if (resCheck != null) {

					String str_ = "<menu><hits>";
					String str_end = "</hits></menu>";
					String str_request = str_ + resCheck + str_end;

					System.out.println("@@response" + str_request);
					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(str_request); // getting
																		// DOM
																		// element
					NodeList nl = doc.getElementsByTagName("hits");
					// Each hits element is fetched, but no value is read from it.
					for (int i = 0; i < nl.getLength(); i++) {

						Element e = (Element) nl.item(i);

					}

				} else {

					System.out.println("no Response");
				}

			} catch (Exception e) {

				System.out.println("Error.." + e);

			}

			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (resCheck != null) {
				System.out.println("@having res");
				// The whole reply must equal "added" or "matched", ignoring case; a body with
				// extra characters, such as a trailing newline, reaches only the "not added" log.
				if (resCheck.equalsIgnoreCase("added")) {
					rl_Like.setVisibility(View.GONE);
					imageLoader.clearCache();
					rlAccept.setBackgroundResource(R.drawable.check_48);
					btnPic1.setVisibility(View.GONE);
					btnPic2.setVisibility(View.GONE);
					btnPic3.setVisibility(View.GONE);
					
					// The accept animation sets isSearched to true just before starting this task,
					// so the UpdateProfile branch runs only if another task, such as
					// SearchProfileINFO_ACCEPT finding no rows, has reset it first.
					if(isSearched){
						new SearchProfileINFO_ACCEPT().execute();
					}
					else{
						// setting USERId info
						new UpdateProfile().execute();
					}
					
					
				} else if(resCheck.equalsIgnoreCase("matched")){
					Toast.makeText(SearchResultActivity_MainAnim.this, "matched", Toast.LENGTH_SHORT).show();
					// The match dialog registers this installation for push; its save callback
					// then shows the like indicator and loads the next profile.
					AlertCheckMark_TESTParse_HOOBEE();
				} else{
					System.out.println("not added");
				}
			} else {

				System.out.println("cancel");
			}
		}
	}
	/**
	 * The dialog cannot be dismissed by Back or by tapping outside; its only button opens
	 * SearchActivity and closes this screen.
	 */
	private void AlertQuestion() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search Result");
		alertDialogBuilder
				.setMessage("continue")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								intent = new Intent(SearchResultActivity_MainAnim.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Shown when a match list has no hits; the button only closes the dialog, so the user stays on
	 * this screen.
	 */
	private void showNoHitsAlertDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search Result");
		alertDialogBuilder
				.setMessage(getString(R.string.local238))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Same non-cancelable pattern as AlertQuestion, with its message from a string resource;
	 * continuing leaves for SearchActivity.
	 */
	private void AlertCheckMark_Invitation() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local212))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								intent = new Intent(SearchResultActivity_MainAnim.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}

						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * On continue, sends a push with a fixed JSON payload to the channel named by the user's own
	 * id, with a message ending in the shown profile's id. If the literal fails to parse, data
	 * stays null and the push is still sent.
	 */
	private void AlertCheckMark_Parse() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								JSONObject data = null;
								try {
									data = new JSONObject(
											"{\"title\" : \"Hush!\",\"intent\" : \"ChatWindowActivity\",\"action\" : \"com.hush.UPDATE_STATUS\",\"chatId\" :\"com.hush.UPDATE_STATUS\" }");
								} catch (JSONException e) {
									e.printStackTrace();
								}

								
								ParsePush push = new ParsePush();
								push.setChannel(mHoobeeId);
								push.setData(data);
								push.setMessage("One of your friends wants to chat..."+mSearchHoobeeid);
								push.sendInBackground();
								
									

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Same as AlertCheckMark_Parse, but the payload comes from getJSONDataMessage, whose alert
	 * text is built from string resources and the user's id.
	 */
	private void AlertCheckMark_TESTParse() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								JSONObject data = getJSONDataMessage();
								
								ParsePush push = new ParsePush();
								push.setChannel(mHoobeeId);
								push.setData(data);
								push.setMessage("One of your friends wants to chat..."+mSearchHoobeeid);
								push.sendInBackground();
								
									

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}



	/**
	 * On continue, stores the user's id, a one-entry channel list and the alert payload on the
	 * current Parse installation and saves it in the background. The profile flow resumes only in
	 * the callback.
	 */
	private void AlertCheckMark_TESTParse_HOOBEE() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage(getString(R.string.local149))
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								
								JSONObject data = getJSONDataMessage();


								// The channel list holds only the user's own id, so pushes to that
								// channel reach this installation.
								List<String> channels = new LinkedList<String>();
								channels.add(mHoobeeId);
								ParseInstallation.getCurrentInstallation().put("hoobeeid",
										mHoobeeId);
								ParseInstallation.getCurrentInstallation().put(
										"channel", mHoobeeId);
								ParseInstallation.getCurrentInstallation().put(
										"channels", channels);
								ParseInstallation.getCurrentInstallation().put(
										"alert", data);
								ParseInstallation.getCurrentInstallation()
										.saveInBackground(
												new SaveCallback() {

													@Override
													public void done(
															ParseException e) {

														// A null exception means the save succeeded; only
														// then is the like indicator shown and the next
														// profile loaded. On failure a toast is shown and
														// the matched profile stays on screen.
														if (e == null) {

															Toast toast = Toast
																	.makeText(
																			getApplicationContext(),
																			"Successfully Added",
																			Toast.LENGTH_SHORT);
															toast.show();
															rl_Like.setVisibility(View.VISIBLE);
															new SearchProfileINFO_ACCEPT().execute();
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
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Same non-cancelable pattern with the message "Block"; continuing opens SearchActivity and
	 * finishes this one.
	 */
	private void AlertCancel() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Search");
		alertDialogBuilder
				.setMessage("Block")
				.setCancelable(false)
				.setPositiveButton("continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								intent = new Intent(SearchResultActivity_MainAnim.this,
										SearchActivity.class);
								startActivity(intent);
								finish();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private void loadSavedPreferences() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to null when the key is missing; every request that uses mHoobeeId then sends
		// the text "null".
		String hoobeeId = sp.getString("HoobeeID", null);
		mHoobeeId = hoobeeId;
		System.out.println("@s..SearchAct"+ mHoobeeId+","+hoobeeId);

	}
	private String mToHoobeeId;
	private String mFromHoobeeid;
	private String mType;
	/**
	 * Splits on single spaces into at most 50 pieces, whatever the method name says. "a  b" gives
	 * "a", "" and "b", because two spaces leave an empty piece. Text after the 50th piece is
	 * dropped, and a string with no space gives one piece.
	 */
	static String[] first10Words(String s) {
	    List<String> l = new ArrayList<String>();
	    for (int pos = 0; l.size() < 50; ) {
	        int newPos = s.indexOf(' ',pos);
	        if (newPos == -1) {
	            l.add(s.substring(pos));
	            break;
	        }
	        l.add(s.substring(pos,newPos));
	        pos = newPos+1;
	    }
	    return l.toArray(new String[0]);
	}
	/**
	 * Builds a JSON object with one "alert" key whose text is two string resources around the
	 * user's id. JSONException is rethrown as RuntimeException, so callers do not need a catch.
	 */
	private JSONObject getJSONDataMessage() {
		try {
			String msgString = getString(R.string.local263) + mHoobeeId + getString(R.string.local264);
			System.out.println("@@MsgString..."
					+ "::Local263" +getString(R.string.local263)+"mHoobeeid"+mHoobeeId+"," + "local264::" +getString(R.string.local264));
			JSONObject data = new JSONObject();
			data.put("alert", msgString);

			return data;
		} catch (JSONException x) {
			throw new RuntimeException("Something wrong with JSON", x);
		}
	}
	private void playSound() {

		// A playing player is stopped and reset so a new sound starts over instead of overlapping.
		if (mp.isPlaying()) {
			mp.stop();
			mp.reset();
		}
		try {
			System.out.println("morgansound");
			AssetFileDescriptor afd;
			afd = getAssets().openFd("nope.mp3");
			// reset returns the player to its idle state, the only state in which setDataSource is
			// allowed, even when it was not playing.
			mp.reset();
			// The asset is read through its descriptor with offset and length, since an asset can
			// sit inside the packaged file rather than at its own path.
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			mp.prepare(); // might take long for buffering, prepareAsync() could
							// be an option.
			mp.start();

		} catch (IllegalStateException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}
	/**
	 * Animates the given view toward the accept button and shrinks it, then shows the picture in
	 * btnAccept and sends the like. The translation uses btnAccept's screen position as a delta
	 * from the view's current place: a button at 40,1200 with height 100 moves the view 40 right
	 * and 1653 down.
	 */
	private void moveViewToScreenCenter(View view)
	{

	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int originalPos[] = new int[2];
	    btnAccept.getLocationOnScreen(originalPos);
	    
	
	    // Passing true shares one interpolator among the children; the duration set on the set
	    // also applies to both children.
	    AnimationSet animSet = new AnimationSet(true);
	    // fillAfter keeps the view moved and scaled after the set ends, until reset is called.
	    animSet.setFillAfter(true);
	    animSet.setDuration(1000);

	    TranslateAnimation translate = new TranslateAnimation(0,originalPos[0]  ,0 , originalPos[1] + btnAccept.getHeight()+353);
	  
	   
	    animSet.addAnimation(translate);

	    // Scales from full size to a quarter on both axes around the parent's center (0.5 of the
	    // parent's width and height).
	    ScaleAnimation scale = new ScaleAnimation(1.00f, 0.25f, 1.00f, 0.25f, Animation.RELATIVE_TO_PARENT,(float)0.50, Animation.RELATIVE_TO_PARENT,(float)0.50);
	    animSet.addAnimation(scale);

	    view.startAnimation(animSet);
	    
	    // Attaching the listener right after startAnimation still catches the end, because the
	    // animation first runs on a later frame.
	    animSet.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// reset rewinds the set; the image is cleared next, so imgProfile shows nothing
				// rather than snapping back with the old picture.
				animation.reset();
				System.out.println("Kiran"+height_Image);
				// imgAddress still holds the last address handed to the loader, normally the
				// profile's current picture.
				imageLoader.DisplayImage(imgAddress, btnAccept);
				imgProfile.setImageBitmap(null);
				// isSearched is set before Check runs, so an "added" reply loads the next stored
				// profile.
				isSearched=true; 
				new Check().execute();
			}
		});

	  
	}
	
	
	/**
	 * Fetches a match list for the saved search, stores each hit as a search-table row, records
	 * the search, and starts SearchProfileINFO on the first stored row. With no hits it blanks the
	 * image and shows the no-hits dialog. Check starts it when isSearched is false.
	 */
	class UpdateProfile extends AsyncTask<String, Integer, String> {

		private String requestingURL;
		String res = "";

		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {


			// Whitespace is removed because the search text goes into the URL unencoded; a null
			// SEARCH_SEARCH throws here, before the try.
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

			System.out.println("@@RequestingUrl....UpdateProfile..CHECK"
					+ requestingURL);

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in UpdateProfile.." + res);
				// The database is reopened only after the reply arrives, so a failed request
				// leaves the earlier helper in place.
				dbHelper = new DataBaseHelper(SearchResultActivity_MainAnim.this);
				dbHelper.opendatabase();

			

			} catch (Exception e) {

				System.out.println("Error.." + e);

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A failed request leaves res "", which parses to no hits; the ids check below then
			// decides between the next profile and the no-hits dialog.
			if (res != null) {

				String str_ = "<menu>";
				String str_end = "</menu>";
				String str_request = str_ + res + str_end;

				System.out.println("@@response" + str_request);

				XMLParser parser = new XMLParser();

				Document doc = parser.getDomElement(str_request); // getting
																	// DOM
																	// element
			
				NodeList nl = doc.getElementsByTagName(KEY_HIT);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                 
					System.out.println("@@"+parser.getValue(e, KEY_DIST)+","+parser.getValue(e, KEY_REAL_DIST));
					ids =  parser.getValue(e, KEY_ID);
					hits =parser.getValue(e, KEY_HIT);
					realDist = parser.getValue(e, KEY_REAL_DIST);
					TheDist = parser.getValue(e, KEY_DIST);
					
					System.out.println("@@UPDATE...IDS::"+ids+",hits"+hits+",RealDist"+realDist+",The Dist"+TheDist);
					
			    // Only digits are stored, so "3 miles" becomes "3" and "12.4 miles" becomes "124";
			    // SearchProfileINFO_ACCEPT later appends its own unit text.
			    String numberOnly= TheDist.replaceAll("[^0-9]", "");
			    System.out.println("@@number"+numberOnly);
			    
			    
			    USER_ProfileSearch Info_Search = new USER_ProfileSearch();

				Info_Search.setID_hoobee(ids);
				Info_Search.setHit_hoobee(hits);
				Info_Search.setTheDist_hoobee(numberOnly);
				Info_Search.setRealDist_hoobee(realDist);
				// New rows get the flag "true"; SearchProfileINFO_ACCEPT sets "false" on a row
				// after showing it.
				Info_Search.setFlag_hoobee("true");
				System.out.println("@@UPDATE DB CLASS "+ids + "," +numberOnly + "," + realDist);
				dbHelper.addSearchProfile_HOOBEE(Info_Search);

				}
					//after inserting all UserId info.then calling Profile info
				txtID.setText(" ");
                txtAboutName.setText(" ");
				txtDistance.setText(TheDist);
				    				   
				txtDeatail.setText("");
			
				if(ids!=null){
				// store the search
					past_Search Info = new past_Search();
					
					// ids must be numeric, or Integer.valueOf throws NumberFormatException on the
					// main thread; the search is recorded under the last hit's id.
					Info.setId(Integer.valueOf(ids));
					Info.setAge(SEARCH_AGE);
					Info.setGender(SEARCH_SEX);
					Info.setDistance(SEARCH_DISTANCE);
					Info.setSearch_String(SEARCH_DISTANCE);
					Info.setFlag("true");
					dbHelper.UpdateSearchProfile(Info);
				
				// check if any Search Infos are stored in the database
					ArrayList<USER_ProfileSearch> array_list = dbHelper.getSearch_ProfileInfo_Hoobee();
					for (int i = 0; i < array_list.size(); i++) {
						System.out.println("Total inserted : Record :" + i + "\t"
								+ String.valueOf(array_list.get(i)));
					}
				//after inserting all profile info
					ids= dbHelper.getSearch_ProfileInfo_Hoobee().get(0).getID_hoobee();
					
				new SearchProfileINFO().execute();
					//to make buttons invisible
				btnAccept.setVisibility(View.INVISIBLE);
				}else{
			
					imgProfile.setImageBitmap(null);
					btnAccept.setVisibility(View.INVISIBLE);
					showNoHitsAlertDialog();
			
				}
			
			} else {
				System.out.println("cancel");
			}

		}

	}

	/**
	 * Same match-list request as UpdateProfile, but no rows are stored: ids keeps the last hit,
	 * SearchProfileINFO_Ques shows it, and the search table is then cleared. The search record
	 * uses the fixed id 1.
	 */
	class UpdateProfile_Ques extends AsyncTask<String, Integer, String> {

		private String requestingURL;
		String res = "";

		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {


			// Same rule as in UpdateProfile: the search text goes into the URL unencoded, so
			// whitespace is stripped and a null value throws before the try.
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

			System.out.println("@@RequestingUrl....UpdateProfile"
					+ requestingURL);

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				res = EntityUtils.toString(reHttpResponse.getEntity());
			System.out.println("@@Data. in UpdateProfile.." + res);
				dbHelper = new DataBaseHelper(SearchResultActivity_MainAnim.this);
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

				Document doc = parser.getDomElement(str_request); // getting
																	// DOM
																	// element
			
				NodeList nl = doc.getElementsByTagName(KEY_HIT);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                 
					System.out.println("@@"+parser.getValue(e, KEY_DIST)+","+parser.getValue(e, KEY_REAL_DIST));
					ids =  parser.getValue(e, KEY_ID);
					hits =parser.getValue(e, KEY_HIT);
					realDist = parser.getValue(e, KEY_REAL_DIST);
					TheDist = parser.getValue(e, KEY_DIST);
					
					System.out.println("@@UPDATE...IDS::"+ids+",hits"+hits+",RealDist"+realDist+",The Dist"+TheDist);
					
				}
				// ids is the last hit's id from the loop above; with no hits the branch below
				// blanks the image and shows the no-hits dialog.
				if(ids!=null){
				// store the search
					past_Search Info = new past_Search();
					
					Info.setId(1);
					Info.setAge(SEARCH_AGE);
					Info.setGender(SEARCH_SEX);
					Info.setDistance(SEARCH_DISTANCE);
					Info.setSearch_String(SEARCH_DISTANCE);
					Info.setFlag("true");
					dbHelper.UpdateSearchProfile(Info);
					txtID.setText(" ");
                    txtAboutName.setText(" ");
					txtDistance.setText(TheDist);
					   
					txtDeatail.setText("");
					// The profile task only reads ids, not the table, so clearing the table right
					// after starting it does not affect which profile is shown.
					new SearchProfileINFO_Ques().execute();
					btnPending.setVisibility(View.INVISIBLE);
					// With isSearched false and the table empty, the next "added" reply from Check
					// fetches a fresh match list.
					isSearched=false;
					dbHelper.clearSearch_user_profileTable();
				}else{
			
					imgProfile.setImageBitmap(null);
					btnPending.setVisibility(View.INVISIBLE);
					showNoHitsAlertDialog();
			
				}
			
			} else {
				System.out.println("cancel");
			}

		}

	}

	/**
	 * Like UpdateProfile, it stores every hit as a search-table row, but it records the search
	 * under id 1 and shows the last parsed hit through SearchProfileINFO_Cancel instead of the
	 * first stored row.
	 */
	class UpdateProfile_Cancel extends AsyncTask<String, Integer, String> {

		private String requestingURL;
		String res = "";

		protected void onPreExecute() {

			super.onPreExecute();

		}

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

			System.out.println("@@RequestingUrl....UpdateProfile"
					+ requestingURL);

			try {
				// set the http parameters
				HttpParams httpParameters = new BasicHttpParams();
				String base64EncodedCredentials = Base64.encodeToString(
						("USERNAME:PASSWORD").getBytes("UTF-8"),
						Base64.NO_WRAP);
				HttpGet request = new HttpGet(requestingURL);
				request.addHeader("Authorization", "Basic "
						+ base64EncodedCredentials);
				HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
				// execute the request
				HttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse reHttpResponse = client.execute(request);

				res = EntityUtils.toString(reHttpResponse.getEntity());
				System.out.println("@@Data. in UpdateProfile.." + res);
				dbHelper = new DataBaseHelper(SearchResultActivity_MainAnim.this);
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

				Document doc = parser.getDomElement(str_request); // getting
																	// DOM
																	// element
				NodeList nl = doc.getElementsByTagName(KEY_HIT);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);
                 
					System.out.println("@@"+parser.getValue(e, KEY_DIST)+","+parser.getValue(e, KEY_REAL_DIST));
					ids =  parser.getValue(e, KEY_ID);
					hits =parser.getValue(e, KEY_HIT);
					realDist = parser.getValue(e, KEY_REAL_DIST);
					TheDist = parser.getValue(e, KEY_DIST);
					
					System.out.println("@@UPDATE...IDS::"+ids+",hits"+hits+",RealDist"+realDist+",The Dist"+TheDist);
					
			    // Same digit stripping as in UpdateProfile: "7 miles" is stored as "7".
			    String numberOnly= TheDist.replaceAll("[^0-9]", "");
			    System.out.println("@@number"+numberOnly);
			    
			    
			    USER_ProfileSearch Info_Search = new USER_ProfileSearch();

				Info_Search.setID_hoobee(ids);
				Info_Search.setHit_hoobee(hits);
				Info_Search.setTheDist_hoobee(numberOnly);
				Info_Search.setRealDist_hoobee(realDist);
				Info_Search.setFlag_hoobee("true");
				System.out.println("@@UPDATE DB CLASS "+ids + "," +numberOnly + "," + realDist);
				dbHelper.addSearchProfile_HOOBEE(Info_Search);

				}
					
				if(ids!=null){
				// store the search
					past_Search Info = new past_Search();
					
					Info.setId(1);
					Info.setAge(SEARCH_AGE);
					Info.setGender(SEARCH_SEX);
					Info.setDistance(SEARCH_DISTANCE);
					Info.setSearch_String(SEARCH_DISTANCE);
					Info.setFlag("true");
					dbHelper.UpdateSearchProfile(Info);
					txtID.setText(" ");
                    txtAboutName.setText(" ");
					txtDistance.setText(TheDist);
					   
					txtDeatail.setText("");
				
						// The rows stay in the table, so after this profile the accept and cancel
						// tasks can step through the remaining stored hits.
						new SearchProfileINFO_Cancel().execute();
				
					btnCancel.setVisibility(View.INVISIBLE);
					// Reset so that the next "added" reply from Check fetches a new match list
					// rather than reading the stored rows.
					isSearched=false;
				
				}else{
				// clear the previous image
					imgProfile.setImageBitmap(null);
					btnCancel.setVisibility(View.INVISIBLE);
					showNoHitsAlertDialog();
			
				}
			
			} else {
				System.out.println("cancel");
			}

		}

	}
	
}
