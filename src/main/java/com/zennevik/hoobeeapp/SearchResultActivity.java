package com.zennevik.hoobeeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.zennevik.hoobeeapp.data.ImageInfo;
import com.zennevik.hoobeeapp.data.ProfileData;
import com.zennevik.hoobeeapp.data.past_Search;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.parse.SendCallback;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * The profile on screen lives in mutable fields that the UI handlers and the inner AsyncTasks all
 * read and overwrite. onPostExecute runs on the main thread, as the click handlers do, so those
 * writes are ordered with taps. The doInBackground methods, however, read fields such as name,
 * mHoobeeId and mSearchHoobeeid on a worker thread, and some of them also reassign name, dbHelper,
 * SEARCH_SEARCH or isSearchedAccepted there.
 */
public class SearchResultActivity extends Activity implements GetSize {

    /**
     * Intent extra keys for the first hit. The literals "id", "hit", "thedist" and "realdist" also
     * appear as element names in the UpdateProfile tasks, which read each hit from the match
     * search reply.
     */
    final static String KEY_ID = "id";
    final static String KEY_HIT = "hit";
    final static String KEY_DIST = "thedist";
    final static String KEY_REAL_DIST = "realdist";
    /**
     * Fetches remote pictures into image views. Most code paths call clearCache before
     * DisplayImage, and the action animations also load the current picture into the chosen icon.
     */
    private ImageLoader imageLoader;
    private TextView txtDistance, txtID, txtAboutName;
    private TextView txtDeatail;
    private Button btnFlag;
    private Intent intent;
    private ImageView btnAccept, btnCancel, btnPending, imgInfo;
    private RelativeLayout rlAccept, rlQues, rlCancel;
    private ImageView imgProfile;
    private Bitmap bmap;
    /**
     * Built once in onCreate by getFinalTimeStamps and sent as local_timestamp by Check and
     * CheckMy. It is not refreshed between actions, so accepts made later in the same session send
     * the creation time.
     */
    private String formattedDate;
    // Movements of icons
    private float Accept_x, Accept_xx;
    private float Accept_y, Accept_yy;
    private float Cancel_x, Cancel_xx;
    private float Cancel_y, Cancel_yy;
    private float Quest_x, Quest_xx;
    private float Quest_y, Quest_yy;
    /**
     * URL of the picture most recently requested for the photo. The animation end handlers load
     * this URL into the action icon, so it must still point at the shown profile's picture when an
     * animation finishes.
     */
    private String imgAddress;
    /**
     * One player shared by every playSound call; playSound stops it if it is playing and resets it
     * before giving it a new data source.
     */
    final MediaPlayer mp = new MediaPlayer();
    // Image gallery
    private Button btnPic1, btnPic2, btnPic3;
    Bitmap roundedBitmapImage;
    /**
     * True when the shown profile has a second or third picture. The photo's touch handler then
     * steps through the pictures using count; when false, each touch reloads the first picture.
     */
    private boolean isSeen = false;
    /**
     * Reassigned to a newly opened helper in onCreate, showProfileData, onBackPressed,
     * SearchProfileINFO_ACCEPT and the UpdateProfile tasks. Every later database call goes through
     * whichever instance was assigned last, including calls from other tasks.
     */
    private DataBaseHelper dbHelper;

    public static int HEIGHT_IMAGE_TEMP = 0;
    public static int WIDTH_IMAGE_TEMP = 0;

    /**
     * Required by GetSize; the empty body means reported sizes have no effect on this screen.
     */
    @Override
    public void getSize(int width, int height) {
    }

    /**
     * Each key serves twice: as an intent extra name read in onCreate, and as a child element name
     * that XMLParser.getValue reads from each hit element in the profile-loading tasks.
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
     * Picture names of the shown profile. Only their emptiness is checked; the actual URLs are
     * built from the profile id, as base + id + ".jpg", "-2.jpg" or "-3.jpg".
     */
    private String pic1, pic2, pic3;
    /**
     * Overwritten by each profile-loading task from the parsed hit. name and aboutMe are
     * URL-decoded after parsing, while the other fields keep the parser's raw text.
     */
    private String winkMatch, blocks, search_hoobeeid, age, where, wearing, gender, status, mTextAbout;
    /**
     * Base of every picture URL. For id 57, the pictures are base + "57.jpg", base + "57-2.jpg"
     * and base + "57-3.jpg".
     */
    private String imgURL = "http://hoobee.example/upload/";
    private String aboutMe;
    // Setting the inputs for search
    private String SEARCH_SEX, SEARCH_AGE, SEARCH_SEARCH, SEARCH_LAT, SEARCH_LON, SEARCH_FAV, SEARCH_HOOBEE, SEARCH_DISTANCE, mineName;
    /**
     * Parsed in onCreate from the realdist and thedist extras, only to choose which distance task
     * runs at start.
     */
    Double realDISTANCE = 0.0;
    Double theDistance = 0.0;
    /**
     * Set to true once an accept animation ends, or once a cancel or pending reply has been
     * handled. When Check gets "added", true makes it load the next stored row, and false makes it
     * run a fresh match search through UpdateProfile.
     */
    private boolean isSearched = false;
    /**
     * Rows returned by getSearch_ProfileInfo_Hoobee. The tasks treat element 0 as the profile to
     * load next, so an empty list must be checked before get(0) is called.
     */
    ArrayList<USER_ProfileSearch> arrUSER_ProfileSearch;
    /**
     * Static fields keep their values across instances of this activity. onCreate sets
     * height_Image to half the screen height minus 100, and width_Image to the screen width minus
     * 24; a 1080x1920 screen gives 860 and 1056.
     */
    static int height_Image, width_Image;
    static int height_top, width_top;
    static int height_bottom, width_bottom;

    // Converts dp to pixels using the screen density
    private int dpToPx(int dp) {
        // Multiplies dp by the display density and rounds to the nearest pixel. At density 2.625,
        // 250 dp gives 656.25, which rounds to 656 px.
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Display distance of the last hit parsed by an UpdateProfile task. SearchProfileINFO and its
     * Cancel and Ques variants show it as is, while SearchProfileINFO_ACCEPT builds its own label
     * from the stored digits.
     */
    private String TheDist;
    private String mhits;
    private String mDist;
    private String mRealDist;
    private String mID;
    /**
     * Static id and stored distance of the row SearchProfileINFO_ACCEPT is loading. Its
     * onPostExecute uses the id to mark that row and the distance to label it.
     */
    static String mID_Hoobee, mTheDist_Hoobee;
    private String UserId;
    private String name;
    /**
     * Static position in the photo's picture cycle: 1 shows the first picture, 2 the second, and 3
     * the third, or the first again when there is no third. Because it is static, the value
     * carries over to a new instance of this activity, and onCreate only resets it (to 2) when a
     * second picture exists.
     */
    static int count = 1;
    static int lineCounts = 0;
    private String mFromHoobeeid;
    // Setting Sounds
    private String flagSound;
    /**
     * Signed-in user's id, read from the HoobeeID preference. It is null if the preference was
     * never stored, and the URL building and push-channel code use it as is.
     */
    private String mHoobeeId;
    /**
     * Id of the profile on screen. Server calls and picture URLs are built from it, and each
     * profile-loading task replaces it with the parsed hoobeeid.
     */
    private String mSearchHoobeeid;
    private String realDist;
    private String hits;
    /**
     * Id of a hit set by the UpdateProfile tasks. SearchProfileINFO and its Cancel and Ques
     * variants request the person with this id, so it must be set before they run.
     */
    private String ids;
    /**
     * The user's own profile rows. showProfileData takes mineName from row 0, and mineName becomes
     * the from-name in Check and CheckMy.
     */
    ArrayList<ProfileData> profileInfo;
    ArrayList<ImageInfo> arrImageInfo = null;
    private String mType;
    private String mToHoobeeId;
    /**
     * Distance unit preference, reloaded before each label is built. "0" selects km; any other
     * value, including a missing one, selects miles.
     */
    private String mkm;
    // ImageCheck
    private String isSearchedAccepted = "false";
    private boolean first_image = false;
    private boolean second_image = false;
    /**
     * Static, and read by case 3 of the photo cycle: true moves on to the third picture, false
     * wraps back to the first. The accept handler sets it to false.
     */
    private static boolean third_image = false;
    private boolean firstSecond = false;
    private boolean firstThird = false;
    private boolean secondthird = false;

    /**
     * Reads the first hit from the intent extras, starts one of the two distance tasks, binds the
     * views, fills in the text and picture buttons, wires every handler, and finally loads the
     * user's own name. The mDist, mRealDist, aboutMe, pic1, pic2 and pic3 extras are dereferenced
     * without null checks, so the starting activity must supply all of them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects a feature
        // request made after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_user_profile_m);
        /**
         * Load shared prefs from preferences
         */
        loadSavedPreferences();
        // Stamped once here; Check and CheckMy later send this same value for every accept made in
        // this instance.
        getFinalTimeStamps();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        int halfHeight = (int) (height * 0.50f);
        // For example, heightPixels 1920 gives halfHeight 960 and height_Image 860. Only the
        // animation end handlers print this value afterwards.
        height_Image = halfHeight - 100;

        width_Image = width - 24;
        System.out.println("1height_Image:" + height_Image + ",width_Image" + width_Image);
        AnimationUtils.loadAnimation(this, R.anim.scale_animation);
        AnimationUtils.loadAnimation(this, R.anim.scale_animation_accept);
        AnimationUtils.loadAnimation(this, R.anim.scale_animation_x);
        AnimationUtils.loadAnimation(this, R.anim.scale_animation_ques);
        imageLoader = new ImageLoader(this);

        // Data base instance
        try {
            // If opendatabase throws, the exception is only printed and dbHelper still refers to
            // the new helper object, so later calls go to it.
            dbHelper = new DataBaseHelper(this);
            dbHelper.opendatabase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Every extra is read as a string; a key the starting activity did not put yields null.
        Intent incoming = getIntent();
        mhits = incoming.getStringExtra(KEY_HIT);
        mDist = incoming.getStringExtra(KEY_DIST);
        mRealDist = incoming.getStringExtra(KEY_REAL_DIST);
        mID = incoming.getStringExtra(KEY_ID);
        UserId = incoming.getStringExtra(KEY_UserId);
        name = incoming.getStringExtra(KEY_name);
        winkMatch = incoming.getStringExtra(KEY_winkMatch);
        blocks = incoming.getStringExtra(KEY_blocks);
        search_hoobeeid = incoming.getStringExtra(KEY_search_hoobeeid);
        age = incoming.getStringExtra(KEY_age);
        where = incoming.getStringExtra(KEY_where);
        wearing = incoming.getStringExtra(KEY_wearing);
        pic1 = incoming.getStringExtra(KEY_pic1);
        pic2 = incoming.getStringExtra(KEY_pic2);
        pic3 = incoming.getStringExtra(KEY_pic3);
        gender = incoming.getStringExtra(KEY_gender);
        aboutMe = incoming.getStringExtra(KEY_aboutMe);
        status = incoming.getStringExtra(KEY_status);

        SEARCH_SEX = incoming.getStringExtra("SEARCH_SEX");
        SEARCH_AGE = incoming.getStringExtra("SEARCH_AGE");
        SEARCH_SEARCH = incoming.getStringExtra("SEARCH_SEARCH");
        SEARCH_LAT = incoming.getStringExtra("SEARCH_LAT");
        SEARCH_LON = incoming.getStringExtra("SEARCH_LON");
        SEARCH_FAV = incoming.getStringExtra("SEARCH_FAV");
        SEARCH_HOOBEE = incoming.getStringExtra("SEARCH_HOOBEE");
        SEARCH_DISTANCE = incoming.getStringExtra("SEARCH_DISTANCE");
        System.out.println("@@SEARCH_DISTANCE" + SEARCH_DISTANCE);
        System.out.println("@@Getting Vlues hits:" + mhits + ",Dist" + mDist + ",Real Dist" + mRealDist + ",ID" + mID);
        System.out.println("!!!User Id" + UserId + ",Name" + name + ",winkmatch" + winkMatch + ",blocks" + blocks + ",search" + search_hoobeeid + ",age" + age + ",where" + where + ",Wearing" + wearing + ",Pic1" + pic1 + ",Pic 2" + pic2 + ",pic3" + pic3 + ",gender" + gender + "," + aboutMe + ",Status" + status);
        // Copied so that picture URLs and server calls use the shown profile's id. The
        // profile-loading tasks overwrite it when they show the next profile.
        mSearchHoobeeid = search_hoobeeid;

        // Every non-digit is stripped before parsing, so "12 km" becomes "12" and then 12.0, while
        // "2.5 km" becomes "25". A value with no digits at all makes Double.valueOf throw
        // NumberFormatException, which stops onCreate.
        theDistance = Double.valueOf(mDist.replaceAll("\\D+",""));
        // realdist is parsed as it arrives, so it must be a plain number such as "13.5".
        realDISTANCE = Double.valueOf(mRealDist);
        // Example: thedist "10 km" with realdist "13.5" gives 13.5 > 13, so RealDistanceGreater
        // runs; realdist "13" gives 13 > 13, which is false, so RealDistanceLess runs. Either task
        // starts before the views are bound and shows a progress dialog while it runs.
        System.out.println("%%%" + mDist.replaceAll("\\D+","") + ",r" + realDISTANCE);
        /**
         * to check if search has more than given search value
         */
        if (realDISTANCE > theDistance + 3) {
            new RealDistanceGreater().execute();

        } else {
            new RealDistanceLess().execute();
        }

        btnFlag = (Button) findViewById(R.id.btnFlag);
        imgInfo = (ImageView) findViewById(R.id.ivinfo);

        btnAccept = (ImageView) findViewById(R.id.btnAccept);
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        btnPending = (ImageView) findViewById(R.id.btnPending);
        // Text Distance Set

        txtDistance = (TextView) findViewById(R.id.txtDistance);
        txtID = (TextView) findViewById(R.id.textUserId);
        txtAboutName = (TextView) findViewById(R.id.txtAbout);
        txtDeatail = (TextView) findViewById(R.id.txtRef);

        // User Image
        imgProfile = (ImageView) findViewById(R.id.ivProfile);

        btnPic1 = (Button) findViewById(R.id.btnPic1);
        btnPic2 = (Button) findViewById(R.id.btnPic2);
        btnPic3 = (Button) findViewById(R.id.btnPic3);
        // Animation inner
        rlAccept = (RelativeLayout) findViewById(R.id.rlAccept);
        rlQues = (RelativeLayout) findViewById(R.id.rlPending);
        rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);

        // Read before any cancel animation can start, because flagSound decides in
        // onAnimationStart whether playSound runs.
        loadSavedPreferencesSound();
        // The raw thedist extra is shown as received. Profiles loaded later get a label built from
        // stored digits plus a unit, or TheDist.
        txtDistance.setText(mDist);
        txtID.setText(name + ", " + age);
        txtAboutName.setText("About " + name + ":");
        // Text About User
        System.out.println("@LINE" + txtDeatail.getLineCount());
        System.out.println("Length:" + aboutMe.length());
        // About text rule, shared with the loading tasks: empty text is set as is, text over 90
        // characters is cut to its first words plus "...", and anything shorter is shown whole.
        if (aboutMe.length() == 0) {
            txtDeatail.setText(aboutMe);
        } else {
            try {
                // Example: a 120-character text of 30 words keeps its first 15 words, each
                // followed by the whitespace after it, and then gets "..." appended. The outer
                // catch stops any exception from getFirst10Words from ending onCreate.
                if (aboutMe.length() > 90) {
                    final String split = getFirst10Words(aboutMe);
                    System.out.println("@splitted words" + split);
                    txtDeatail.setText(split + "...");
                } else {

                    try {
                        byte[] utf8 = aboutMe.getBytes("UTF-8");
                        String text = new String(utf8, "UTF-8");
                        System.out.println(">>>>>" + text);
                        Log.e("CHINA", text);
                        txtDeatail.setText(text);
                    } catch (UnsupportedEncodingException e2) {
                    }
                }


            } catch (Exception e1) {
                e1.printStackTrace();

            }
        }

        // Check Pic BUtton Image
        System.out.println("@PIC:" + pic1 + ",Pic2:" + pic2 + ",Pic3:" + pic3);
        // An empty picture name hides its button. A second picture sets isSeen and count 2, so the
        // first touch on the photo shows picture two; a third picture sets third_image, so case 3
        // shows picture three instead of wrapping.
        if (pic1.length() == 0) {
            btnPic1.setVisibility(View.GONE);

        } else {
            first_image = true;
            System.out.println("@Pic1 not");
        }

        if (pic2.length() == 0) {
            btnPic2.setVisibility(View.GONE);

        } else {
            System.out.println("@Pic2 not");
            // Showing button two also makes button one visible, even when pic1 was empty.
            btnPic1.setVisibility(View.VISIBLE);
            btnPic2.setVisibility(View.VISIBLE);
            second_image = true;
            isSeen = true;
            count = 2;

        }
        if (pic3.length() == 0) {
            btnPic3.setVisibility(View.GONE);
            third_image = false;
        } else {
            System.out.println("@Pic3 not");
            btnPic1.setVisibility(View.VISIBLE);
            btnPic2.setVisibility(View.VISIBLE);
            btnPic3.setVisibility(View.VISIBLE);
            isSeen = true;
            third_image = true;
        }

        // The listener checks no action type, so every event delivered to it, whether down, move
        // or up, can advance the cycle. Returning false passes the event on to the view's own
        // touch handling.
        imgProfile.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The cache is cleared before the new picture is requested, the same order the
                // picture buttons and the initial load use.
                imageLoader.clearCache();

                if (isSeen) {

                    System.out.println("@@ Have IMAGES TO TAP");

                    // With two pictures: count 2 shows "-2.jpg" and becomes 3, then case 3 without
                    // a third picture shows ".jpg" and sets count to 2. With three pictures: 2
                    // shows picture two, 3 shows picture three and resets to 1, and 1 shows
                    // picture one and moves to 2.
                    switch (count) {
                        case 1:

                            imgAddress = imgURL + mSearchHoobeeid + ".jpg";
                            System.out.println("@@Image Address in Search ResultbtnPic1&&&&" + imgAddress);
                            imageLoader.DisplayImage(imgAddress, imgProfile);
                            btnPic1.setBackgroundResource(R.drawable.box_hover);
                            btnPic2.setBackgroundResource(R.drawable.box_white);
                            btnPic3.setBackgroundResource(R.drawable.box_white);
                            count = count + 1;
                            System.out.println("@1" + count);

                            break;
                        case 2:


                            imgAddress = imgURL + mSearchHoobeeid + "-2.jpg";
                            imageLoader.DisplayImage(imgAddress, imgProfile);
                            btnPic1.setBackgroundResource(R.drawable.box_white);
                            btnPic2.setBackgroundResource(R.drawable.box_hover);
                            btnPic3.setBackgroundResource(R.drawable.box_white);
                            System.out.println("@@Image Address in Search Result btnPic2 &&&&" + imgAddress);
                            count = count + 1;
                            System.out.println("@2" + count);
                            break;

                        case 3:
                            if (third_image) {
                                imgAddress = imgURL + mSearchHoobeeid + "-3.jpg";
                                imageLoader.DisplayImage(imgAddress, imgProfile);
                                btnPic1.setBackgroundResource(R.drawable.box_white);
                                btnPic2.setBackgroundResource(R.drawable.box_white);
                                btnPic3.setBackgroundResource(R.drawable.box_hover);
                                System.out.println("@@Image Address in Search Result btnPic3 &&&&" + imgAddress);
                                third_image = true;
                                count = 1;
                            } else {
                                third_image = false;
                                imgAddress = imgURL + mSearchHoobeeid + ".jpg";
                                System.out.println("@@Image Address in Search ResultbtnPic1&&&&" + imgAddress);
                                imageLoader.DisplayImage(imgAddress, imgProfile);
                                btnPic1.setBackgroundResource(R.drawable.box_hover);
                                btnPic2.setBackgroundResource(R.drawable.box_white);
                                btnPic3.setBackgroundResource(R.drawable.box_white);
                                count = 2;
                            }


                            break;

                        default:
                            break;
                    }

                } else {
                    // With one picture, each touch reloads the first picture. While results
                    // remain, the second block requests the same URL again.
                    System.out.println("@@Not Have IMAGES TO TAP");
                    imgAddress = imgURL + mSearchHoobeeid + ".jpg";
                    System.out.println("@@Image Address in Search ResultbtnPic1&&&&" + imgAddress);
                    imageLoader.DisplayImage(imgAddress, imgProfile);

                    if (!isSearchedAccepted.equalsIgnoreCase("true")) {
                        imgAddress = imgURL + mSearchHoobeeid + ".jpg";
                        System.out.println("@@Image Address in Search ResultbtnPic1&&&&" + imgAddress);
                        imageLoader.DisplayImage(imgAddress, imgProfile);


                    }

                }

                return false;
            }
        });


        // Full, untruncated about text, kept for AlertAboutUser because txtDeatail may hold a
        // shortened copy.
        mTextAbout = aboutMe;
        // Picture Display
        imageLoader.clearCache();
        // The screen opens on the first picture, with button one highlighted to match.
        imgAddress = imgURL + mSearchHoobeeid + ".jpg";
        System.out.println("@@Image Address in Search Result" + imgAddress);
        imageLoader.DisplayImage(imgAddress, imgProfile);
        btnPic1.setBackgroundResource(R.drawable.box_hover);

        /**
         * Display Alert Description about user
         */
        txtDeatail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertAboutUser();
            }
        });

        // The picture buttons each show one fixed picture and leave count unchanged, so the next
        // touch on the photo continues the cycle from where it was.
        btnPic1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgAddress = imgURL + mSearchHoobeeid + ".jpg";
                System.out.println("@@Image Address in Search ResultbtnPic1&&&&" + imgAddress);
                imageLoader.DisplayImage(imgAddress, imgProfile);
                btnPic1.setBackgroundResource(R.drawable.box_hover);
                btnPic2.setBackgroundResource(R.drawable.box_white);
                btnPic3.setBackgroundResource(R.drawable.box_white);

            }
        });

        btnPic2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgAddress = imgURL + mSearchHoobeeid + "-2.jpg";
                imageLoader.DisplayImage(imgAddress, imgProfile);
                btnPic1.setBackgroundResource(R.drawable.box_white);
                btnPic2.setBackgroundResource(R.drawable.box_hover);
                btnPic3.setBackgroundResource(R.drawable.box_white);
                System.out.println("@@Image Address in Search Result btnPic2 &&&&" + imgAddress);

            }
        });

        btnPic3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgAddress = imgURL + mSearchHoobeeid + "-3.jpg";
                imageLoader.DisplayImage(imgAddress, imgProfile);
                btnPic1.setBackgroundResource(R.drawable.box_white);
                btnPic2.setBackgroundResource(R.drawable.box_white);
                btnPic3.setBackgroundResource(R.drawable.box_hover);
                System.out.println("@@Image Address in Search Result btnPic3 &&&&" + imgAddress);

            }
        });
        /**
         * Click to goto Info Page
         */
        imgInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(SearchResultActivity.this,
                        IconDescriptionActivity.class);
                startActivity(intent);
            }
        });


        // Flagging first asks for confirmation; only the dialog's "yes" button starts the Flag
        // task.
        btnFlag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertFalg1();

            }
        });




        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener;
        // without it the ACTION_UP check would never see the finger lift.
        rlAccept.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true; // one action per tap, when the finger lifts
                }

                moveViewToScreenCenter(imgProfile);
                // Clears the picture flags once an accept starts. third_image is static and drives
                // case 3 of the photo cycle, so that case now wraps back to the first picture.
                first_image = false;
                second_image = false;
                third_image = false;
                return true;
            }
        });

        rlCancel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true; // one action per tap, when the finger lifts
                }

                moveViewToScreenCenter_Cancel(imgProfile);

                return true;
            }
        });

        rlQues.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true; // one action per tap, when the finger lifts
                }
                moveViewToScreenCenter_Pending(imgProfile);

                return true;
            }
        });


        // Runs after the distance tasks have started. It sets mineName, which Check and CheckMy
        // need as the from-name and the match payload needs in its alert text.
        showProfileData();

    } // OnCreate

    // Load own profile name
    private void showProfileData() {
        // Opens one more helper and reads the user's own profile, taking mineName from row 0 when
        // it is not null. An empty result leaves mineName unchanged, null on first use.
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

            System.out
                    .println("Null" + profileInfo.get(0).getmName());
            if (profileInfo.get(0).getmName() != null) {

                mineName = profileInfo
                        .get(0).getmName();

            } else {
                System.out.println("Not getting");

            }
        } else {
            System.out.println("Profile Not Found");
        }

    }

    private void getFinalTimeStamps() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh.mm.ss.Sa");
        formattedDate = sdf.format(new Date());
        System.out.println(formattedDate);
        Log.e("hh:mm:ss.zzz", formattedDate);

    }

    /**
     * Fits the photo's bitmap inside a 250 dp square using the smaller of the two scale factors,
     * then resizes the image view to the scaled size. It returns early when the view has no
     * drawable; otherwise the drawable must be a BitmapDrawable and the layout params
     * LinearLayout.LayoutParams, or the casts throw ClassCastException.
     */
    private void scaleImage() {

        // Get the ImageView and its bitmap
        Drawable drawing = imgProfile.getDrawable();
        if (drawing == null) {
            return;
        }

        Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();

        // Get current dimensions AND the desired bounding box
        int width = bitmap.getWidth();

        int height = bitmap.getHeight();
        int bounding = dpToPx(250);
        Log.i("Test", "original width = " + Integer.toString(width));
        Log.i("Test", "original height = " + Integer.toString(height));
        Log.i("Test", "bounding = " + Integer.toString(bounding));

        // Scale by the smaller factor so the image fits inside the bounding box
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        // Example: a 656 px bound and a 1312x656 bitmap give xScale 0.5 and yScale 1.0. Using 0.5
        // yields 656x328, which fits both sides; using the larger factor would overflow the width.
        float scale = (xScale <= yScale) ? xScale : yScale;
        Log.i("Test", "xScale = " + Float.toString(xScale));
        Log.i("Test", "yScale = " + Float.toString(yScale));
        Log.i("Test", "scale = " + Float.toString(scale));

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        // The same factor is applied on both axes, so the aspect ratio is kept.
        matrix.postScale(scale, scale);

        // Create a new bitmap and convert it to a format understood by the
        // ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // Re-read from the scaled bitmap because rounding inside createBitmap decides the final
        // pixel size.
        width = scaledBitmap.getWidth(); // re-use
        height = scaledBitmap.getHeight(); // re-use
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        Log.i("Test", "scaled width = " + Integer.toString(width));
        Log.i("Test", "scaled height = " + Integer.toString(height));

        // Apply the scaled bitmap
        imgProfile.setImageDrawable(result);

        // Now change ImageView's dimensions to match the scaled image
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgProfile
                .getLayoutParams();
        // The view is sized to the bitmap so that no extra space is left around the scaled image.
        params.width = width;
        params.height = height;
        imgProfile.setLayoutParams(params);
        Log.i("Test", "done");
    }

    /**
     * Accept movement animation
     */

    private void moveViewToScreenCenter(final View view) {
        // Accept animation over 800 ms. The photo moves toward the accept icon while shrinking
        // from 35% to 32%, with fillAfter false so that it snaps back at the end. The real work
        // happens in onAnimationEnd: clear the photo, show the current picture inside the accept
        // icon, set isSearched, and run Check.
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The icon's screen coordinates are used directly as the translation end deltas. The photo
        // therefore ends offset by the icon's x and by the icon's y plus its height, measured from
        // the photo's own position.
        int[] originalPos = new int[2];
        btnAccept.getLocationOnScreen(originalPos);

        final AnimationSet animSet = new AnimationSet(true);
        animSet.setFillAfter(false);
        animSet.setDuration(800);

        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[0],
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[1]
                + btnAccept.getHeight());
        animSet.addAnimation(trans);

        // The pivot is 50% of the parent's width and 35% of its height, so the shrink converges on
        // that point of the parent rather than on the photo's centre.
        ScaleAnimation scale = new ScaleAnimation(0.35f, 0.32f, 0.35f, 0.32f,
                Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.35f);

        animSet.addAnimation(scale);

        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resetting the finished animation lets the same set be started again cleanly.
                animation.reset();

                imgProfile.setImageBitmap(null);

                System.out.println("Anim" + height_Image);

                // imgAddress still holds the picture last shown, so the accept icon shows the
                // profile that was just accepted.
                imageLoader.DisplayImage(imgAddress, btnAccept);
                // Set before Check runs, so that an "added" reply loads the next stored profile
                // instead of starting a new match search.
                isSearched = true;
                new Check().execute();

            }
        });

    }

    /**
     * Cancel animation, matching the accept one but aimed at the cancel icon, with the scale pivot
     * at the parent's left edge. It may play a sound at the start, and at the end it runs the
     * Cancel task, which advances to the next stored profile.
     */
    private void moveViewToScreenCenter_Cancel(final View view) {
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int[] originalPos = new int[2];
        btnCancel.getLocationOnScreen(originalPos);

        final AnimationSet animSet = new AnimationSet(true);
        animSet.setFillAfter(false);
        animSet.setDuration(800);

        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[0],
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[1]
                + btnCancel.getHeight());
        animSet.addAnimation(trans);

        ScaleAnimation scale = new ScaleAnimation(0.35f, 0.32f, 0.35f, 0.32f,
                Animation.RELATIVE_TO_PARENT, 0.f,
                Animation.RELATIVE_TO_PARENT, 0.35f);

        animSet.addAnimation(scale);

        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // The sound runs when FlagSound is missing or equals "InActive", in any case; any
                // other stored value skips it.
                if (flagSound == null) {
                    playSound();
                } else if (flagSound.equalsIgnoreCase("InActive")) {
                    playSound();
                } else {
                    System.out.println("not Active");
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.reset();

                imgProfile.setImageBitmap(null);

                System.out.println("Anim" + height_Image);

                // The cancel icon shows the picture of the profile being rejected, until Cancel's
                // reply clears it.
                imageLoader.DisplayImage(imgAddress, btnCancel);

                new Cancel().execute();

            }
        });

    }

    /**
     * Pending animation: it starts at 40% scale instead of 35%, pivots at 10% of the parent's
     * width, and runs Question when it ends.
     */
    private void moveViewToScreenCenter_Pending(final View view) {
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int[] originalPos = new int[2];
        btnPending.getLocationOnScreen(originalPos);

        final AnimationSet animSet = new AnimationSet(true);
        animSet.setFillAfter(false);
        animSet.setDuration(800);

        TranslateAnimation trans = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[0],
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, originalPos[1]
                + btnPending.getHeight());
        animSet.addAnimation(trans);

        ScaleAnimation scale = new ScaleAnimation(0.4f, 0.32f, 0.4f, 0.32f,
                Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 0.35f);

        animSet.addAnimation(scale);

        view.startAnimation(animSet);
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.reset();

                imgProfile.setImageBitmap(null);

                System.out.println("Anim" + height_Image);

                // The pending icon shows the current picture until Question's reply replaces it
                // with the question background.
                imageLoader.DisplayImage(imgAddress, btnPending);
                new Question().execute();
            }
        });

    }

    /**
     * Lays the view out at its layout-param width and height, then draws it into a fixed 200x300
     * ARGB bitmap; anything past 200x300 is cut off. The layout params must hold explicit pixel
     * sizes, since layout takes them as bounds.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;

    }

    /**
     * Rounds the corners with a 32 px radius. A grey rounded rectangle is drawn on a transparent
     * canvas, then SRC_IN draws the bitmap only where that rectangle is opaque. The output matches
     * the input size; on a 400x300 bitmap, only the area outside the four 32 px corner arcs
     * becomes transparent.
     */
    public static Bitmap getRoundedCornerBitmap_IMAGE(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this colour matters under SRC_IN, since the bitmap's own pixels
        // replace the mask colour.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 32;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * The same SRC_IN masking, but onto a fixed 200x300 canvas, with the rectangle from (50,50) to
     * (500,500) as both source and destination. Only the part inside the canvas is kept, x 50 to
     * 200 and y 50 to 300, so the result shows a 150x250 cut of the source's matching region.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(50, 50, 500, 500);
        final RectF rectF = new RectF(rect);
        final float roundPx = 30;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @SuppressWarnings("deprecation")
    public void onWindowFocusChanged(boolean hasfocus) {

        super.onWindowFocusChanged(hasfocus);

    }

    /**
     * Reopens the database and empties the stored search-result table before leaving, so the queue
     * of next profiles does not survive going back. isSearched is reset with it.
     */
    @Override
    public void onBackPressed() {

        try {
            dbHelper = new DataBaseHelper(this);
            dbHelper.opendatabase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        isSearched = false;
        dbHelper.clearSearch_user_profileTable();
        super.onBackPressed();
    }

    /**
     * Returns the first run of up to 15 whitespace-separated words, each with the whitespace after
     * it. For example, "a b c" gives "a b c", and a 20-word text gives its first 15 words plus a
     * trailing space. The pattern needs at least one non-space character; on input that is empty
     * or only whitespace, find() fails and group(0) throws IllegalStateException.
     */
    public String getFirst10Words(final String input) {

        // The greedy {1,15} takes as many word groups as it can, so the cut point is a word count,
        // not a character count.
        Pattern pattern = Pattern.compile("([\\S]+\\s*){1,15}");
        Matcher matcher = pattern.matcher(input);
        matcher.find();

        return matcher.group(0) != "" ? matcher.group() : " ";
    }

    // to show user details
    private void AlertAboutUser() {
        // Shows the full about text, which the text view may have shortened; the single button
        // only dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                SearchResultActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("About");

        // Setting Dialog Message
        alertDialog.setMessage(mTextAbout);

        alertDialog.setPositiveButton("continue ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });

        // Showing Alert Dialog
        alertDialog.show();
    }

    /**
     * Slides the photo over one second: x stays at Accept_x, and y goes from 0 to Accept_yy + 150.
     * fillAfter true keeps it at the end position.
     */
    public void playAnimation() {

        TranslateAnimation animation1 = new TranslateAnimation(Accept_x,// fromXDelta
                Accept_x,// toXDelta
                0, Accept_yy + 150);// fromYDelta, toYDelta
        animation1.setDuration(1000);
        animation1.setFillAfter(true);
        imgProfile.startAnimation(animation1);

    }

    /**
     * Cancel counterpart of playAnimation: x stays at Cancel_x, y runs from 0 to Cancel_yy, and
     * the end position is kept.
     */
    public void playAnimation_Cancel() {

        TranslateAnimation animation1 = new TranslateAnimation(Cancel_x,// fromXDelta
                Cancel_x,// toXDelta
                0, Cancel_yy);// fromYDelta, toYDelta
        animation1.setDuration(1000);
        animation1.setFillAfter(true);
        imgProfile.startAnimation(animation1);

    }

    /**
     * Pending counterpart: x stays at Quest_x, y runs from 0 to Quest_yy, and the end position is
     * kept.
     */
    public void playAnimation_Ques() {

        TranslateAnimation animation1 = new TranslateAnimation(Quest_x,// fromXDelta
                Quest_x,// toXDelta
                0, Quest_yy);// fromYDelta, toYDelta
        animation1.setDuration(1000);
        animation1.setFillAfter(true);
        imgProfile.startAnimation(animation1);

    }

    /**
     * Shared Preferences Class
     */
    private void loadSavedPreferences() {

        // Reads the HoobeeID preference into mHoobeeId, with null when it is absent. The value is
        // used later in URLs and push channels as it stands.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(SearchResultActivity.this);
        final String user_Id = sp.getString("HoobeeID", null);

        mHoobeeId = user_Id;
        System.out.println("@s..SearchAct" + mHoobeeId + "," + user_Id);

    }

    /**
     * Splits on single spaces into at most 50 pieces. Consecutive spaces give empty pieces: "a  b"
     * gives ["a", "", "b"]. Text with more than 49 spaces stops after 50 pieces, and the rest is
     * dropped.
     */
    static String[] first10Words(String s) {
        List<String> words = new ArrayList<String>();
        int start = 0;
        while (words.size() < 50) {
            // indexOf returns -1 once no space is left, and that branch adds the remainder as the
            // last piece.
            int end = s.indexOf(' ', start); // Find the first space from where
            // we are
            if (end == -1) {

                // No more spaces, end of string
                words.add(s.substring(start));
                break;
            }

            // Found space
            words.add(s.substring(start, end)); // Add word up until the space
            start = end + 1; // Set next starting position to be after the space
        }

        // Convert List<String> to String[]
        return words.toArray(new String[0]);
    }

    // Show Alert
    private void showNoHitsAlertDialog() {
        // Non-cancelable dialog shown once the stored results are used up; "continue" starts
        // SearchActivity without finishing this activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search Result");
        alertDialogBuilder
                .setMessage(getString(R.string.local238))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                intent = new Intent(SearchResultActivity.this,
                                        SearchActivity.class);
                                startActivity(intent);

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * "continue" opens SearchActivity. The dialog closes by itself because positive-button clicks
     * dismiss an AlertDialog; this activity stays on the back stack.
     */
    private void AlertQuestion() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search Result");
        alertDialogBuilder
                .setMessage("continue")
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                intent = new Intent(SearchResultActivity.this,
                                        SearchActivity.class);
                                startActivity(intent);

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    // Check Mark
    private void AlertCheckMark_Invitation() {
        // Unlike showNoHitsAlertDialog, "continue" here also finishes this activity, so going back
        // from SearchActivity does not return to it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local212))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                intent = new Intent(SearchResultActivity.this,
                                        SearchActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Shown by Flag once the server has replied; it only dismisses.
     */
    private void AlertFalgInvitation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Note");
        alertDialogBuilder
                .setMessage(getString(R.string.local284))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * The button roles are the reverse of their labels. The positive button, labelled "cancel",
     * just dismisses, while the negative button, labelled "yes", starts Flag.
     */
    private void AlertFalg1() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("confirm");
        alertDialogBuilder
                .setMessage(getString(R.string.local282))
                .setCancelable(false)
                .setPositiveButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();

                            }
                        });

        alertDialogBuilder.setNegativeButton("yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                        new Flag().execute();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void AlertCheckMark_Parse() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local149))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The payload comes from a literal, so data stays null only if
                                // that literal failed to parse; the push is sent either way.
                                JSONObject data = null;
                                try {
                                    data = new JSONObject(
                                            "{\"title\" : \"Hush!\"," +
                                                    "\"intent\" : \"ChatWindowActivity\"," +
                                                    "\"action\" : \"com.hush.UPDATE_STATUS\"," +
                                                    "\"chatId\" :" +
                                                    "\"com.hush.UPDATE_STATUS\" }");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Sending push notification

                                ParsePush push = new ParsePush();

                                // The channel is mHoobeeId, the signed-in user's own id, and the
                                // message text names mSearchHoobeeid.
                                push.setChannel(mHoobeeId);
                                push.setData(data);
                                push.setMessage("One of your friends wants to chat..."
                                        + mSearchHoobeeid);

                                // Sent in the background with no callback, so success or failure
                                // is not reported here.
                                push.sendInBackground();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Same push as AlertCheckMark_Parse, but with getJSONDataMessage as the data payload.
     */
    private void AlertCheckMark_TESTParse() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local149))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                JSONObject data = getJSONDataMessage();

                                // push notification
                                ParsePush push = new ParsePush();
                                push.setChannel(mHoobeeId);
                                push.setData(data);

                                push.setMessage("One of your friends wants to chat..."
                                        + mSearchHoobeeid);

                                push.sendInBackground();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Means Matches will start
     */

    private void AddMessages_Matched() {

        // Sends the match payload to the other user's channel, mSearchHoobeeid. AlertCheckMatched
        // appears only when the send reports no ParseException; a failed send shows nothing and
        // leaves the screen as it is.
        JSONObject data = getJSONDataMessage_Matches();

        // push notification
        ParsePush push = new ParsePush();
        push.setChannel(mSearchHoobeeid);
        push.setData(data);
        System.out.println("@Data" + data);
        push.sendInBackground(new SendCallback() {

            public void done(ParseException e) {
                if (e == null) {

                    AlertCheckMatched();

                }
            }

        });

    }

    /**
     * Sends to a fixed channel with fixed test values, and shows AlertCheckMatched at once without
     * waiting for the send result.
     */
    private void AddMessages_Matched_Test() {
        JSONObject data = getJSONDataMessage_Matches_Test();

        // push notification
        ParsePush push = new ParsePush();
        push.setChannel("testuser1");
        push.setData(data);
        System.out.println("@Data" + data);
        push.sendInBackground();
        AlertCheckMatched();

    }



    /**
     * Builds the push data. The alert is the two string resources with mineName between them, and
     * the other keys carry mineName, a fixed "time" value and friendID, the signed-in user's id.
     * msgString is built only for logging.
     */
    private JSONObject getJSONDataMessage_Matches() {
        try {
            String str1 = "<<< This text message is from";
            // Rewrites the shared name field in place, so every later use of name in this instance
            // sees "%20" in place of spaces.
            name = name.replace(" ", "%20");
            String msgStart = getString(R.string.local263) + " "
                    + mineName + " "
                    + getString(R.string.local264);
            String msgString = str1 + " "
                    + name;

            System.out.println("@@MsgString...::Local263" + msgString);
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("alert", msgStart);
            jsonObj.put("name", mineName);
            jsonObj.put("time", "Matced");
            jsonObj.put("friendID", mHoobeeId);
            return jsonObj;
        } catch (JSONException x) {
            // JSONException is wrapped in an unchecked exception, so callers need no try block.
            throw new RuntimeException("Something wrong with JSON", x);
        }
    }

    private JSONObject getJSONDataMessage_Matches_Test() {
        try {
            String str1 = "<<< This text message is from";
            name = name.replace(" ", "%20");
            String msgStart = getString(R.string.local263) + " "
                    + mineName + " "
                    + getString(R.string.local264);
            String msgString = str1 + " "
                    + name;

            System.out.println("@@MsgString...::Local263" + msgString);
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("alert", msgStart);
            jsonObj.put("name", "testname");
            jsonObj.put("time", "Matced");
            jsonObj.put("friendID", "testuser1");
            return jsonObj;
        } catch (JSONException x) {
            throw new RuntimeException("Something wrong with JSON", x);
        }
    }



    /**
     * Registers this device's Parse installation under the user's id: hoobeeid, channel and a
     * one-element channels list all hold mHoobeeId, and the alert payload is stored as well. The
     * save runs in the background. On success a toast appears and SearchProfileINFO_ACCEPT loads
     * the next stored profile; on failure only a toast appears and the screen stays.
     */
    private void matched() {
        JSONObject data = getJSONDataMessage();
        final LinkedList<String> channels = new LinkedList<String>();
        channels.add(mHoobeeId);
        // getCurrentInstallation is called for each put, and all these puts reach the object that
        // saveInBackground then saves.
        ParseInstallation.getCurrentInstallation().put("hoobeeid", mHoobeeId);
        ParseInstallation.getCurrentInstallation().put("channel", mHoobeeId);
        ParseInstallation.getCurrentInstallation()
                .put("channels", channels);
        ParseInstallation.getCurrentInstallation().put("alert", data);

        ParseInstallation.getCurrentInstallation().saveInBackground(
                new SaveCallback() {

                    @SuppressLint("ShowToast")
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            Toast toast = Toast.makeText(
                                    getApplicationContext(),
                                    "Successfully Added", Toast.LENGTH_SHORT);
                            toast.show();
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


    /**
     * The same installation update and follow-up as matched(), run from this dialog's "continue"
     * button.
     */
    private void AlertCheckMark_TESTParse_HOOBEE() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local149))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                JSONObject data = getJSONDataMessage();
                                final LinkedList<String> channels = new LinkedList<String>();
                                channels.add(mHoobeeId);
                                ParseInstallation.getCurrentInstallation().put("hoobeeid", mHoobeeId);
                                ParseInstallation.getCurrentInstallation().put("channel", mHoobeeId);
                                ParseInstallation.getCurrentInstallation()
                                        .put("channels", channels);
                                ParseInstallation.getCurrentInstallation().put("alert", data);

                                ParseInstallation.getCurrentInstallation().saveInBackground(
                                        new SaveCallback() {

                                            @SuppressLint("ShowToast")
                                            @Override
                                            public void done(ParseException e) {
                                                if (e == null) {
                                                    Toast toast = Toast.makeText(
                                                            getApplicationContext(),
                                                            "Successfully Added", Toast.LENGTH_SHORT);
                                                    toast.show();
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

        // show it
        alertDialog.show();
    }

    /**
     * Matches will start
     */
    private void AlertCheckMatched() {
        // Reached after a match push has been sent; "continue" calls matched(), which registers
        // the installation and then moves on to the next profile.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage(getString(R.string.local149))
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                matched();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Block The case
     */


    private void AlertCancel() {
        // "continue" opens SearchActivity and finishes this activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                SearchResultActivity.this);
        alertDialogBuilder.setTitle("Search");
        alertDialogBuilder
                .setMessage("Block")
                .setCancelable(false)
                .setPositiveButton("continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                intent = new Intent(SearchResultActivity.this,
                                        SearchActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * The alert text is the two resource strings with mHoobeeId between them and no added spaces;
     * a null id appears as the text "null".
     */
    private JSONObject getJSONDataMessage() {
        try {

            String msgString = getString(R.string.local263) + mHoobeeId
                    + getString(R.string.local264);

            System.out.println("@@MsgString...::Local263" + getString(R.string.local263)
                    + "mHoobeeid" + mHoobeeId + ",local264::" + getString(R.string.local264));

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("alert", msgString);
            return jsonObj;
        } catch (JSONException x) {
            throw new RuntimeException("Something wrong with JSON", x);
        }
    }

    /**
     * Stops and resets the shared player if it is playing, then resets it again and points it at
     * the bundled asset nope4.mp3. Exceptions from opening the asset or setting the source are
     * only printed, leaving the player reset.
     */
    private void playSound() {
        if (mp.isPlaying()) {
            mp.stop();
            mp.reset();
        }
        try {
            AssetFileDescriptor descriptor;
            descriptor = getAssets().openFd("nope4.mp3");
            mp.reset();
            mp.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading Flag State preference
     */
    private void loadSavedPreferencesSound() {
        // Missing FlagSound leaves flagSound null, which the cancel animation treats the same as
        // "InActive".
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(SearchResultActivity.this);
        final String user_Sound = sp.getString("FlagSound", null);
        flagSound = user_Sound;
        System.out.println("@sflagSound" + flagSound + "," + user_Sound);
    }

    /**
     * Called before each distance label is built, so a unit change takes effect on the next
     * profile shown.
     */
    private void loadSavedPreferencesmkm() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(SearchResultActivity.this);
        mkm = sp.getString("mkm", null);

    }

    // AsyncClass Services

    class Check extends AsyncTask<String, Integer, String> {
        /**
         * Records an accept (type w) of the shown profile, sending both ids, both names and the
         * timestamp. onPostExecute branches on the reply. "added" marks the accept icon, then
         * shows the end dialog, loads the next stored profile, or runs a new match search.
         * "matched" sends a match push, and any other text is only logged.
         */
        private String requestedUrl;
        /**
         * Starts as the empty string and receives the raw body. onPostExecute reads this field,
         * not the task's return value, and a request failure leaves it "".
         */
        String resCheck = "";
        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();

        }

        /**
         * The XML built here has a hits element with no children, so the loop finds nothing to
         * read; the decision rests on the raw text in resCheck.
         */
        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                // Encodes the fixed user:password text as Base64 with NO_WRAP, because the
                // Authorization header value must stay on one line.
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);
                name = name.replace(" ", "%20");
                // URLEncoder.encode(String) uses the platform default charset. A null mHoobeeId,
                // mSearchHoobeeid, name or mineName throws NullPointerException here, which the
                // outer catch turns into a printed message and a null result.
                requestedUrl = "http://hoobee.example/hoobee_add_message.php?fromhoobeeid=" + URLEncoder.encode(mHoobeeId) + "&tohoobeeid=" + URLEncoder.encode(mSearchHoobeeid) + "&type=w&toname=" + URLEncoder.encode(name) + "&fromname=" + URLEncoder.encode(mineName) + "&local_timestamp=" + formattedDate.trim();

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::Check" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                // Sets a 5-second socket read timeout on these params, which the client created
                // next then uses.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                // Reads the whole body as text, using the entity's declared charset or ISO-8859-1
                // when none is declared.
                resCheck = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original Check.." + resCheck);
                try {
                    if (resCheck != null) {
                        String s = resCheck;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";

                        // Wraps the reply so that a bare word becomes a well-formed document:
                        // "added" becomes "<menu><hits>added</hits></menu>", which XMLParser can
                        // parse.
                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();
                        Document doc = parser.getDomElement(xmlRequest); // getting
                        // DOM element

                        NodeList nl = doc.getElementsByTagName("hits");
                        for (int i = 0; i < nl.getLength(); i++) {

                            Element e = (Element) nl.item(i);

                        }

                        return resCheck;
                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }

            return null;

        }

        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            // A failed request leaves resCheck as "", not null, so this branch is taken and the
            // reply falls through to the "not added" log.
            if (resCheck != null) {
                System.out.println("@having res");

                if (resCheck.equalsIgnoreCase("added")) {
                    imageLoader.clearCache();

                    rlAccept.setBackgroundResource(R.drawable.check_48);
                    btnAccept.setVisibility(View.INVISIBLE);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    // If results are already used up, the screen is blanked and the end dialog
                    // shown. Otherwise isSearched decides: true loads the next stored row, false
                    // runs a new match search that refills the table.
                    if (isSearchedAccepted.equalsIgnoreCase("true")) {
                        imgProfile.setImageBitmap(null);
                        txtID.setText(" ");
                        txtAboutName.setText(" ");
                        txtDistance.setText(" ");
                        txtDeatail.setText("");

                        showNoHitsAlertDialog();

                    } else {

                        System.out.println("not data");

                        if (isSearched) {

                            new SearchProfileINFO_ACCEPT().execute();

                        } else {
                            new UpdateProfile().execute();
                        }

                    }

                } else if (resCheck.equalsIgnoreCase("matched")) {

                    // A mutual accept: the other user is notified first, and only a successful
                    // send leads to AlertCheckMatched and then on to the next profile.
                    AddMessages_Matched();

                } else {
                    System.out.println("not added");
                }

            } else {
                System.out.println("cancel");
            }

        }

    }
    /**
     * Sends the same request and handles the reply the same way as Check, except that the
     * "matched" branch first shows a short "matched" toast.
     */
    class CheckMy extends AsyncTask<String, Integer, String> {
        private String requestedUrl;
        String resCheck = "";
        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);

                name = name.replace(" ", "%20");
                requestedUrl = "http://hoobee.example/hoobee_add_message.php?fromhoobeeid=" + URLEncoder.encode(mHoobeeId) + "&tohoobeeid=" + URLEncoder.encode(mSearchHoobeeid) + "&type=w&toname=" + URLEncoder.encode(name) + "&fromname=" + URLEncoder.encode(mineName) + "&local_timestamp=" + formattedDate.trim();

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::Check" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                resCheck = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original Check.." + resCheck);
                try {
                    if (resCheck != null) {
                        String s = resCheck;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";

                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();
                        Document doc = parser.getDomElement(xmlRequest); // getting
                        // DOM element
                        NodeList nl = doc.getElementsByTagName("hits");
                        for (int i = 0; i < nl.getLength(); i++) {

                            Element e = (Element) nl.item(i);

                        }

                        return resCheck;
                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }

            return null;

        }

        @Override
        protected void onPostExecute(final String j) {
            super.onPostExecute(j);

            if (resCheck != null) {
                System.out.println("@having res");

                if (resCheck.equalsIgnoreCase("added")) {
                    imageLoader.clearCache();

                    rlAccept.setBackgroundResource(R.drawable.check_48);
                    btnAccept.setVisibility(View.INVISIBLE);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    if (isSearchedAccepted.equalsIgnoreCase("true")) {
                        imgProfile.setImageBitmap(null);
                        txtID.setText(" ");
                        txtAboutName.setText(" ");
                        txtDistance.setText(" ");
                        txtDeatail.setText("");

                        showNoHitsAlertDialog();

                    } else {

                        System.out.println("not data");

                        if (isSearched) {

                            new SearchProfileINFO_ACCEPT().execute();

                        } else {
                            new UpdateProfile().execute();
                        }

                    }

                } else if (resCheck.equalsIgnoreCase("matched")) {
                    Toast.makeText(SearchResultActivity.this, "matched", Toast.LENGTH_SHORT).show();
                    AddMessages_Matched();

                } else {
                    System.out.println("not added");
                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Records a rejection (type x) of the shown profile, then advances. If the request fails, res
     * is set to null and onPostExecute only logs. Otherwise, if results are used up, it blanks the
     * screen and shows the end dialog; if not, it marks the cancel icon, hides the picture buttons
     * and loads the next stored row through SearchProfileINFO_ACCEPT.
     */
    class Cancel extends AsyncTask<String, Integer, String> {
        private String requestedUrl;
        String res = "";

        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);
                // Only name is URL-encoded; the two ids go into the query as they are.
                requestedUrl = "http://hoobee.example/hoobee_add_already_shown.php?fromhoobeeid="
                        + mHoobeeId
                        + "&tohoobeeid="
                        + mSearchHoobeeid
                        + "&type=x&name=" + URLEncoder.encode(name);

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::Cancel" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original Cancel.." + res);

                try {
                    if (res != null) {
                        String s = res;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";

                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();
                        Document doc = parser.getDomElement(xmlRequest); // getting
                        // DOM element

                        NodeList n2 = doc.getElementsByTagName("hits");

                        for (int i = 0; i < n2.getLength(); i++) {

                            Element e = (Element) n2.item(i);

                            parser.getValue(e, "likes");
                            parser.getValue(e, "messages");
                            parser.getValue(e, "favorites");
                        }

                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
                // Null marks a failed request for onPostExecute. A parse error in the inner catch
                // leaves res set, so the flow still advances.
                res = null;
            }

            return null;
        }

        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                // Both labels are blanked twice in this branch; the second set of calls repeats
                // the first.
                if (isSearchedAccepted.equalsIgnoreCase("true")) {

                    txtID.setText(" ");
                    txtAboutName.setText(" ");
                    txtDistance.setText(" ");
                    txtDeatail.setText("");
                    rlCancel.setBackgroundResource(R.drawable.x_48);
                    btnCancel.setImageBitmap(null);
                    imgProfile.setImageBitmap(null);
                    txtID.setText(" ");
                    txtAboutName.setText(" ");
                    txtDistance.setText(" ");
                    txtDeatail.setText("");

                    showNoHitsAlertDialog();

                } else {

                    imageLoader.clearCache();
                    rlCancel.setBackgroundResource(R.drawable.x_48);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    btnCancel.setImageBitmap(null);
                    isSearched = true;

                    // isSearched is set just before the next row is loaded, matching the accept
                    // path.
                    new SearchProfileINFO_ACCEPT().execute();

                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Records a pending (type q) decision for the shown profile. It fails and advances by the same
     * rules as Cancel, but uses the question icon.
     */
    class Question extends AsyncTask<String, Integer, String> {
        private String requestedUrl;
        String res = "";

        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);
                requestedUrl = "http://hoobee.example/hoobee_add_already_shown.php?fromhoobeeid="
                        + mHoobeeId + "&tohoobeeid=" + mSearchHoobeeid
                        + "&type=q";

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::Cancel" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original Cancel.." + res);

                try {
                    if (res != null) {
                        String s = res;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";

                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();
                        Document doc = parser.getDomElement(xmlRequest); // getting
                        // DOM element

                        NodeList n2 = doc.getElementsByTagName("hits");

                        for (int i = 0; i < n2.getLength(); i++) {

                            Element e = (Element) n2.item(i);

                            parser.getValue(e, "likes");
                            parser.getValue(e, "messages");
                            parser.getValue(e, "favorites");
                        }

                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
                res = null;
            }

            return null;
        }

        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                if (isSearchedAccepted.equalsIgnoreCase("true")) {

                    rlQues.setBackgroundResource(R.drawable.question_48);
                    btnPending.setImageBitmap(null);
                    imgProfile.setImageBitmap(null);
                    txtID.setText(" ");
                    txtAboutName.setText(" ");
                    txtDistance.setText(" ");
                    txtDeatail.setText("");

                    showNoHitsAlertDialog();

                } else {

                    imageLoader.clearCache();
                    rlQues.setBackgroundResource(R.drawable.question_48);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    btnPending.setImageBitmap(null);
                    isSearched = true;

                    new SearchProfileINFO_ACCEPT().execute();

                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    // Class to Flag Users
    class Flag extends AsyncTask<String, Integer, String> {
        /**
         * Asks the server to flag the shown profile on behalf of the signed-in user. Any reply
         * body, even one that fails to parse, ends with AlertFalgInvitation, while a failed
         * request sets res to null and only logs.
         */
        private String requestedUrl;
        String res = "";

        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);

                // The two ids are placed in the query without encoding, so they must contain only
                // URL-safe characters.
                requestedUrl = "http://hoobee.example/hoobee_flag_email.php?hoobeeid=" + mSearchHoobeeid + "&yourhoobeeid=" + mHoobeeId;

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::Flag" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original Flag.." + res);

                try {
                    if (res != null) {
                        String s = res;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";

                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();
                        Document doc = parser.getDomElement(xmlRequest); // getting
                        // DOM element

                        NodeList n2 = doc.getElementsByTagName("hits");

                        for (int i = 0; i < n2.getLength(); i++) {

                            Element e = (Element) n2.item(i);

                            parser.getValue(e, "likes");
                            parser.getValue(e, "messages");
                            parser.getValue(e, "favorites");
                        }
                        // The result is ignored; onPostExecute checks only the res field.
                        return null;

                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
                res = null;
            }

            return null;
        }

        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                System.out.println("@having res");

                AlertFalgInvitation();
            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Fetches the profile of the current search result
     */

    class SearchProfileINFO extends AsyncTask<String, Integer, String> {
        /**
         * Fetches the person whose id is in ids, which UpdateProfile sets, and shows that profile
         * with its picture buttons. doInBackground reads row 0 of the stored table before the
         * request, so the table must hold at least one row or get(0) throws.
         */
        private String requestingURL;
        String res = "";

        Intent intent = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            arrUSER_ProfileSearch = dbHelper.getSearch_ProfileInfo_Hoobee();
            String mID_Hoobee = arrUSER_ProfileSearch.get(0).getID_hoobee();

            System.out.println("@@HOOBEE" + mID_Hoobee);

            // Whitespace is stripped from the shared search string even though this request does
            // not send it; SEARCH_SEARCH must not be null here.
            SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
            requestingURL = "http://hoobee.example/hoobee_person.php?id=" + ids
                    + "&yourhoobeeid=" + mHoobeeId;

            System.out.println("@@RequestingUrl....SearchProfileINFO..."
                    + "Check" + requestingURL);

            // Connection get string

            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            // res starts as "" and is replaced only on success, so a failed request parses an
            // empty menu document with no hit elements and changes nothing on screen.
            if (res != null) {
                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@*****@@@response....WholeProfile with Name"
                        + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest); // getting
                // DOM
                // element

                NodeList nl = doc.getElementsByTagName("hit");
                // The reply normally holds one hit. With several, each overwrites the same fields,
                // and the last one stays on screen.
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
                    aboutMe = parser.getValue(e, KEY_aboutMe);
                    status = parser.getValue(e, KEY_status);

                    try {
                        // Names and about text arrive URL-encoded: "Ann%20Lee" decodes to "Ann
                        // Lee", and a "+" also decodes to a space.
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        aboutMe = URLDecoder.decode(aboutMe, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    // From here on, server calls and picture URLs target the newly loaded person.
                    mSearchHoobeeid = search_hoobeeid;

                    System.out.println("@@name" + parser.getValue(e, KEY_name)
                            + "," + parser.getValue(e, KEY_aboutMe) + ","
                            + parser.getValue(e, KEY_pic1));
                    System.out.println("****Chk" + search_hoobeeid);

                    mTextAbout = aboutMe;
                    // Text About User
                    if (aboutMe.length() == 0) {
                        txtDeatail.setText(aboutMe);
                    } else {
                        try {


                            if (aboutMe.length() > 90) {
                                final String split = getFirst10Words(aboutMe);
                                System.out.println("@splitted words" + split);
                                txtDeatail.setText(split + "...");
                            } else {
                                txtDeatail.setText(aboutMe);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();

                        }
                    }

                    // These labels use the parser's raw values, while the name and aboutMe fields
                    // now hold the decoded ones.
                    txtID.setText(parser.getValue(e, KEY_name) + ", "
                            + parser.getValue(e, KEY_age));
                    txtAboutName.setText("About " + parser.getValue(e, KEY_name) + ":");
                    txtDistance.setText(TheDist);
                    imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid) + ".jpg";

                    btnPic1.setBackgroundResource(R.drawable.box_hover);
                    btnPic2.setBackgroundResource(R.drawable.box_white);
                    btnPic3.setBackgroundResource(R.drawable.box_white);
                    // All three buttons are hidden first and then shown again according to pic2
                    // and pic3, so a profile with only pic1 keeps them hidden.
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    System.out.println("VVVV@@Image Address in Search Result" + imgAddress);
                    imageLoader.DisplayImage(imgAddress, imgProfile);

                    System.out.println("@Pic Service::Accept :Pic1" + pic1
                            + ",Pic2:" + pic2 + ",Pic3:" + pic3);
                    if (pic1.length() == 0) {
                        btnPic1.setVisibility(View.GONE);

                    } else {
                        System.out.println("@Pic1 not");
                        isSeen = false;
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
                    // Set so that an "added" accept of this profile continues with stored rows
                    // instead of a new match search.
                    isSearched = true;
                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Loads the next stored search result from the database and fetches its profile
     */

    class SearchProfileINFO_ACCEPT extends AsyncTask<String, Integer, String> {
        /**
         * Advances to the next stored search result. doInBackground reopens the database, copies
         * row 0's id and distance into the statics and fetches that person; if no rows are
         * returned, it clears the table and sets isSearchedAccepted to "true". onPostExecute then
         * either blanks the screen and shows the end dialog, or marks the fetched row with flag
         * "false" and shows the parsed profile.
         */
        private String requestingURL;
        String res = "";

        Intent intent = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            try {
                dbHelper = new DataBaseHelper(SearchResultActivity.this);
                dbHelper.opendatabase();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Row 0 of what getSearch_ProfileInfo_Hoobee returns is the profile loaded next.
            arrUSER_ProfileSearch = dbHelper.getSearch_ProfileInfo_Hoobee();
            if (arrUSER_ProfileSearch.size() != 0) {
                // Logs every stored row, which shows the queue order before row 0 is taken.
                for (int i = 0; i < arrUSER_ProfileSearch.size(); i++) {
                    System.out.println("Value of " + i + String.valueOf(arrUSER_ProfileSearch.get(i)));
                }
                mTheDist_Hoobee = arrUSER_ProfileSearch.get(0).getTheDist_hoobee();
                mID_Hoobee = arrUSER_ProfileSearch.get(0).getID_hoobee();

                System.out.println("@@HOOBEE" + mID_Hoobee);

                SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
                requestingURL = "http://hoobee.example/hoobee_person.php?id=" + mID_Hoobee
                        + "&yourhoobeeid=" + mHoobeeId;

                System.out.println("@@RequestingUrl....SearchProfileINFO..."
                        + "Check" + requestingURL);

                // Connection get string

                try {

                    HttpParams httpParameters = new BasicHttpParams();
                    String auth = Base64.encodeToString(
                            "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                    HttpGet request = new HttpGet(requestingURL);

                    request.addHeader("Authorization", "Basic " + auth);

                    HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                    HttpClient client = new DefaultHttpClient(httpParameters);

                    HttpResponse reHttpResponse = client.execute(request);
                    res = EntityUtils.toString(reHttpResponse.getEntity());


                } catch (Exception ex) {
                    System.out.println("Error.." + ex);
                }

            } else {
                System.out.println("Data not found from db");
                dbHelper.clearSearch_user_profileTable();
                // Written on the worker thread and read in onPostExecute. AsyncTask runs
                // onPostExecute after doInBackground has returned, so the new value is visible
                // there.
                isSearchedAccepted = "true";

            }

            return null;
        }

        @SuppressLint("ShowToast")
        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (isSearchedAccepted.equalsIgnoreCase("true")) {

                txtID.setText(" ");
                txtAboutName.setText(" ");
                txtDistance.setText(" ");
                txtDeatail.setText("");
                imgProfile.setImageBitmap(null);
                txtID.setText(" ");
                txtAboutName.setText(" ");
                txtDistance.setText(" ");
                txtDeatail.setText("");

                showNoHitsAlertDialog();
                // Setting res to null skips the profile block and sends control to the final else,
                // which hides the accept icon.
                res = null;
            } else {
                System.out.println("Data found from db");
            }

            if (res != null) {
                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@*****@@@response....WholeProfile with Name"
                        + xmlRequest);
                // Marks the fetched row with flag "false" before the reply is parsed.
                USER_ProfileSearch Info_Search = new USER_ProfileSearch();
                Info_Search.setFlag_hoobee("false");
                Info_Search.setID_hoobee(mID_Hoobee);
                dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest); // getting
                // DOM
                // element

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
                    aboutMe = parser.getValue(e, KEY_aboutMe);
                    status = parser.getValue(e, KEY_status);

                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        aboutMe = URLDecoder.decode(aboutMe, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    mSearchHoobeeid = search_hoobeeid;

                    System.out.println("@@name" + parser.getValue(e, KEY_name)
                            + "," + parser.getValue(e, KEY_aboutMe) + ","
                            + parser.getValue(e, KEY_pic1));
                    System.out.println("****Chk" + search_hoobeeid);

                    mTextAbout = aboutMe;
                    // Text About User
                    if (aboutMe.length() == 0) {
                        txtDeatail.setText(aboutMe);
                    } else {
                        try {

                            System.out.println("Length:Accept" + aboutMe.length());
                            if (aboutMe.length() > 90 ) {
                                final String split = getFirst10Words(aboutMe);
                                System.out.println("@splitted words" + split);
                                txtDeatail.setText(split + "...");
                            } else {
                                txtDeatail.setText(aboutMe);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();

                        }
                    }

                    loadSavedPreferencesmkm();
                    txtID.setText(parser.getValue(e, KEY_name) + ", "
                            + parser.getValue(e, KEY_age));
                    txtAboutName.setText("About " + parser.getValue(e, KEY_name) + ":");
                    // "0" means km, so a stored distance "12" shows "12 km away"; any other mkm
                    // value, including a missing one, shows "12 miles away".
                    if ("0".equals(mkm)) {
                        txtDistance.setText(mTheDist_Hoobee + " km away");
                    } else {
                        txtDistance.setText(mTheDist_Hoobee + " miles away");
                    }

                    imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid) + ".jpg";

                    btnPic1.setBackgroundResource(R.drawable.box_hover);
                    btnPic2.setBackgroundResource(R.drawable.box_white);
                    btnPic3.setBackgroundResource(R.drawable.box_white);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    System.out.println("VVVV@@Image Address in Search Result" + imgAddress);
                    imageLoader.DisplayImage(imgAddress, imgProfile);

                    System.out.println("@Pic Service::Accept :Pic1" + pic1
                            + ",Pic2:" + pic2 + ",Pic3:" + pic3);
                    // A missing first picture clears isSeen, but a pic2 or pic3 sets it again.
                    // count 2 makes the next touch on the photo start with picture two.
                    if (pic1.length() == 0) {
                        btnPic1.setVisibility(View.GONE);
                        isSeen = false;

                    } else {
                        System.out.println("@Pic1 not");
                        first_image = true;
                    }

                    if (pic2.length() == 0) {
                        btnPic2.setVisibility(View.GONE);

                    } else {
                        System.out.println("@Pic2 not");
                        btnPic1.setVisibility(View.VISIBLE);
                        btnPic2.setVisibility(View.VISIBLE);
                        isSeen = true;
                        count = 2;
                        second_image = true;


                    }
                    if (pic3.length() == 0) {
                        btnPic3.setVisibility(View.GONE);
                        third_image = false;
                    } else {
                        System.out.println("@Pic3 not");
                        btnPic1.setVisibility(View.VISIBLE);
                        btnPic2.setVisibility(View.VISIBLE);
                        btnPic3.setVisibility(View.VISIBLE);
                        isSeen = true;
                        third_image = true;
                    }


                    btnAccept.setVisibility(View.VISIBLE);
                    btnAccept.setImageBitmap(null);

                }

            } else {
                // With no profile to show, the accept icon is hidden, so no accept can be started
                // on an empty screen.
                btnAccept.setVisibility(View.GONE);

                btnAccept.setImageBitmap(null);
                System.out.println("cancel");
            }

        }

    }
    /**
     * Same fetch and display as SearchProfileINFO for the person in ids, but it does not read the
     * stored table, and it ends by showing an empty cancel icon. The about-text cut here has no
     * try/catch, so an exception from getFirst10Words reaches the caller.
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
            requestingURL = "http://hoobee.example/hoobee_person.php?id=" + ids
                    + "&yourhoobeeid=" + mHoobeeId;

            System.out.println("@@RequestingUrl....SearchProfileINFO"
                    + requestingURL);

            // Connection get string

            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {
                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@*****@@@response....WholeProfile with Name"
                        + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest); // getting
                // DOM
                // element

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
                    aboutMe = parser.getValue(e, KEY_aboutMe);
                    status = parser.getValue(e, KEY_status);

                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        aboutMe = URLDecoder.decode(aboutMe, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    mSearchHoobeeid = search_hoobeeid;

                    System.out.println("@@name" + parser.getValue(e, KEY_name)
                            + "," + parser.getValue(e, KEY_aboutMe) + ","
                            + parser.getValue(e, KEY_pic1));
                    System.out.println("****" + search_hoobeeid);

                    mTextAbout = aboutMe;

                    if (aboutMe.length() == 0) {
                        txtDeatail.setText(aboutMe);
                    } else if (aboutMe.length() > 90) {
                        final String split = getFirst10Words(aboutMe);
                        System.out.println("@splitted words" + split);
                        txtDeatail.setText(split + "...");
                    } else {
                        txtDeatail.setText(aboutMe);
                    }

                    txtID.setText(parser.getValue(e, KEY_name) + ", "
                            + parser.getValue(e, KEY_age));
                    txtAboutName.setText("About " + parser.getValue(e, KEY_name) + ":");
                    txtDistance.setText(TheDist);
                    imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid) + ".jpg";

                    btnPic1.setBackgroundResource(R.drawable.box_hover);
                    btnPic2.setBackgroundResource(R.drawable.box_white);
                    btnPic3.setBackgroundResource(R.drawable.box_white);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    System.out.println("VVVV@@Image Address in Search Result" + imgAddress);
                    imageLoader.DisplayImage(imgAddress, imgProfile);

                    System.out.println("@Pic Service::Cancel :Pic1" + pic1 + ",Pic2:"
                            + pic2 + ",Pic3:" + pic3);
                    // As in SearchProfileINFO, a present first picture clears isSeen, and only a
                    // second or third picture sets it again.
                    if (pic1.length() == 0) {
                        btnPic1.setVisibility(View.GONE);

                    } else {
                        System.out.println("@Pic1 not");
                        isSeen = false;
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

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Same fetch and display as SearchProfileINFO_Cancel for the person in ids, ending with an
     * empty pending icon; isSeen changes here only when a second or third picture exists.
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
            requestingURL = "http://hoobee.example/hoobee_person.php?id=" + ids
                    + "&yourhoobeeid=" + mHoobeeId;

            System.out.println("@@RequestingUrl....SearchProfileINFO"
                    + requestingURL);

            // Connection get string

            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {
                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@*****@@@response....WholeProfile with Name"
                        + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest); // getting
                // DOM
                // element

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
                    aboutMe = parser.getValue(e, KEY_aboutMe);
                    status = parser.getValue(e, KEY_status);

                    try {
                        name = URLDecoder.decode(name, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        aboutMe = URLDecoder.decode(aboutMe, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    mSearchHoobeeid = search_hoobeeid;

                    System.out.println("@@name" + parser.getValue(e, KEY_name)
                            + "," + parser.getValue(e, KEY_aboutMe) + ","
                            + parser.getValue(e, KEY_pic1));
                    System.out.println("****" + search_hoobeeid);

                    mTextAbout = aboutMe;

                    if (aboutMe.length() == 0) {
                        txtDeatail.setText(aboutMe);
                    } else if (aboutMe.length() > 90) {
                        final String split = getFirst10Words(aboutMe);
                        System.out.println("@splitted words" + split);
                        txtDeatail.setText(split + "...");
                    } else {
                        txtDeatail.setText(aboutMe);
                    }

                    txtID.setText(parser.getValue(e, KEY_name) + ", "
                            + parser.getValue(e, KEY_age));
                    txtAboutName.setText("About " + parser.getValue(e, KEY_name) + ":");
                    txtDistance.setText(TheDist);

                    imgAddress = imgURL + parser.getValue(e, KEY_search_hoobeeid) + ".jpg";

                    btnPic1.setBackgroundResource(R.drawable.box_hover);
                    btnPic2.setBackgroundResource(R.drawable.box_white);
                    btnPic3.setBackgroundResource(R.drawable.box_white);
                    btnPic1.setVisibility(View.GONE);
                    btnPic2.setVisibility(View.GONE);
                    btnPic3.setVisibility(View.GONE);

                    System.out.println("VVVV@@Image Address in Search Result" + imgAddress);
                    imageLoader.DisplayImage(imgAddress, imgProfile);

                    System.out.println("@Pic Service::Ques :Pic1" + pic1 + ",Pic2:"
                            + pic2 + ",Pic3:" + pic3);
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

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Runs a new match search with the stored SEARCH_ values and saves every returned hit in the
     * local table with flag "true". It then records the search itself and shows stored row 0
     * through SearchProfileINFO. If ids is still null after parsing, it shows a toast and starts
     * SearchActivity instead.
     */
    class UpdateProfile extends AsyncTask<String, Integer, String> {
        private String requestingURL;
        String res = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // The search values go into the query without encoding, so the whitespace is removed
            // from the search string first; the other values must already be URL-safe.
            SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
            // Connection get string

            requestingURL = "http://hoobee.example/hoobee_getallmatches.php"
                    + "?sex=" + SEARCH_SEX + "&show=" + SEARCH_AGE
                    + "&search=" + SEARCH_SEARCH + "&lat=" + SEARCH_LAT
                    + "&lng=" + SEARCH_LON + "&favorites=" + SEARCH_FAV
                    + "&hoobeeid=" + SEARCH_HOOBEE + "&distance="
                    + SEARCH_DISTANCE;

            System.out.println("@@RequestingUrl....UpdateProfile..CHECK" + requestingURL);
            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in UpdateProfile.." + res);

                // The helper is reopened on the worker thread before onPostExecute writes rows
                // through it; if the request throws first, the previous helper stays assigned.
                dbHelper = new DataBaseHelper(SearchResultActivity.this);
                dbHelper.opendatabase();

            } catch (Exception ex) {
                System.out.println("Error.." + ex);

            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@response" + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest);
                NodeList nl = doc.getElementsByTagName("hit");

                // Each hit's fields overwrite ids, hits, realDist and TheDist, so after the loop
                // these hold the last hit's values.
                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);
                    System.out.println("@@" + parser.getValue(e, "thedist") + "," + parser.getValue(e, "realdist"));
                    ids = parser.getValue(e, "id");
                    hits = parser.getValue(e, "hit");
                    realDist = parser.getValue(e, "realdist");
                    TheDist = parser.getValue(e, "thedist");
                    System.out.println("@@UPDATE...IDS::" + ids + ",hits" + hits + ",RealDist" + realDist + ",The Dist" + TheDist);
                    // Only digits are kept: "12 km" is stored as "12", and "2.5 mi" as "25".
                    String onlyDigits = TheDist.replaceAll("[^0-9]", "");
                    System.out.println("@@number" + onlyDigits);
                    USER_ProfileSearch Info_Search = new USER_ProfileSearch();
                    Info_Search.setID_hoobee(ids);
                    Info_Search.setHit_hoobee(hits);
                    Info_Search.setTheDist_hoobee(onlyDigits);
                    Info_Search.setRealDist_hoobee(realDist);
                    Info_Search.setFlag_hoobee("true");
                    System.out.println("@@UPDATE DB CLASS " + ids + "," + onlyDigits + "," + realDist);
                    dbHelper.addSearchProfile_HOOBEE(Info_Search);
                }
                txtID.setText(" ");
                txtAboutName.setText(" ");
                txtDistance.setText(TheDist);
                txtDeatail.setText("");

                // ids may still hold a value from an earlier search, so an empty reply does not
                // always lead to the else branch.
                if (ids != null) {
                    past_Search Info = new past_Search();
                    // Integer.valueOf requires the last hit's id to be numeric; that id becomes
                    // the id of the saved search record.
                    Info.setId(Integer.valueOf(ids));
                    Info.setAge(SEARCH_AGE);
                    Info.setGender(SEARCH_SEX);
                    Info.setDistance(SEARCH_DISTANCE);
                    Info.setSearch_String(SEARCH_DISTANCE);
                    Info.setFlag("true");
                    dbHelper.UpdateSearchProfile(Info);
                    final ArrayList<USER_ProfileSearch> arrayList = dbHelper.getSearch_ProfileInfo_Hoobee();
                    for (int i = 0; i < arrayList.size(); i++) {
                        System.out.println("Total inserted : Record :" + i + "\t" + String.valueOf(arrayList.get(i)));
                    }
                    // Replaced by row 0 of the stored table, which SearchProfileINFO then fetches;
                    // this assumes the insert above left at least one row.
                    ids = dbHelper.getSearch_ProfileInfo_Hoobee().get(0).getID_hoobee();

                    new SearchProfileINFO().execute();

                    // The accept icon is hidden until SearchProfileINFO shows the new profile and
                    // makes it visible again.
                    btnAccept.setVisibility(View.INVISIBLE);

                } else {
                    imgProfile.setImageBitmap(null);
                    btnAccept.setVisibility(View.INVISIBLE);
                    Toast.makeText(SearchResultActivity.this,
                            getString(R.string.local238), Toast.LENGTH_LONG)
                            .show();
                    intent = new Intent(SearchResultActivity.this,
                            SearchActivity.class);
                    startActivity(intent);

                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Same search and storage as UpdateProfile, but it saves the search under id 1, blanks the
     * labels before fetching, shows the last hit's id through SearchProfileINFO_Cancel, and sets
     * isSearched to false.
     */
    class UpdateProfile_Cancel extends AsyncTask<String, Integer, String> {
        private String requestingURL;
        String res = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
            // Connection get string

            requestingURL = "http://hoobee.example/hoobee_getallmatches.php"
                    + "?sex=" + SEARCH_SEX + "&show=" + SEARCH_AGE
                    + "&search=" + SEARCH_SEARCH + "&lat=" + SEARCH_LAT
                    + "&lng=" + SEARCH_LON + "&favorites=" + SEARCH_FAV
                    + "&hoobeeid=" + SEARCH_HOOBEE + "&distance="
                    + SEARCH_DISTANCE;

            System.out.println("@@RequestingUrl....UpdateProfile"
                    + requestingURL);
            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in UpdateProfile.." + res);

                dbHelper = new DataBaseHelper(SearchResultActivity.this);
                dbHelper.opendatabase();

            } catch (Exception ex) {
                System.out.println("Error.." + ex);

            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@response" + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest);
                NodeList nl = doc.getElementsByTagName("hit");

                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);
                    System.out.println("@@" + parser.getValue(e, "thedist") + "," + parser.getValue(e, "realdist"));
                    ids = parser.getValue(e, "id");
                    hits = parser.getValue(e, "hit");
                    realDist = parser.getValue(e, "realdist");
                    TheDist = parser.getValue(e, "thedist");
                    System.out.println("@@UPDATE...IDS::" + ids + ",hits" + hits + ",RealDist" + realDist + ",The Dist" + TheDist);
                    String onlyDigits = TheDist.replaceAll("[^0-9]", "");
                    System.out.println("@@number" + onlyDigits);
                    USER_ProfileSearch Info_Search = new USER_ProfileSearch();
                    Info_Search.setID_hoobee(ids);
                    Info_Search.setHit_hoobee(hits);
                    Info_Search.setTheDist_hoobee(onlyDigits);
                    Info_Search.setRealDist_hoobee(realDist);
                    Info_Search.setFlag_hoobee("true");
                    System.out.println("@@UPDATE DB CLASS " + ids + "," + onlyDigits + "," + realDist);
                    dbHelper.addSearchProfile_HOOBEE(Info_Search);
                }

                if (ids != null) {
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
                    // Fetches the last parsed hit's id, not stored row 0 as UpdateProfile does.
                    new SearchProfileINFO_Cancel().execute();
                    btnCancel.setVisibility(View.INVISIBLE);
                    isSearched = false;

                } else {
                    imgProfile.setImageBitmap(null);
                    btnCancel.setVisibility(View.INVISIBLE);
                    Toast.makeText(SearchResultActivity.this,
                            getString(R.string.local238), Toast.LENGTH_LONG)
                            .show();
                    intent = new Intent(SearchResultActivity.this,
                            SearchActivity.class);
                    startActivity(intent);

                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Same search as UpdateProfile, but hits are only parsed and not stored. The last hit's id is
     * shown through SearchProfileINFO_Ques, and afterwards the stored search-result table is
     * cleared.
     */
    class UpdateProfile_Ques extends AsyncTask<String, Integer, String> {
        private String requestingURL;
        String res = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            SEARCH_SEARCH = SEARCH_SEARCH.replaceAll("\\s", "");
            // Connection get string

            requestingURL = "http://hoobee.example/hoobee_getallmatches.php"
                    + "?sex=" + SEARCH_SEX + "&show=" + SEARCH_AGE
                    + "&search=" + SEARCH_SEARCH + "&lat=" + SEARCH_LAT
                    + "&lng=" + SEARCH_LON + "&favorites=" + SEARCH_FAV
                    + "&hoobeeid=" + SEARCH_HOOBEE + "&distance="
                    + SEARCH_DISTANCE;

            System.out.println("@@RequestingUrl....UpdateProfile"
                    + requestingURL);
            try {

                HttpParams httpParameters = new BasicHttpParams();
                String auth = Base64.encodeToString(
                        "API_USER:API_PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);

                HttpGet request = new HttpGet(requestingURL);

                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                res = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in UpdateProfile.." + res);

                dbHelper = new DataBaseHelper(SearchResultActivity.this);
                dbHelper.opendatabase();

            } catch (Exception ex) {
                System.out.println("Error.." + ex);

            }

            return null;
        }

        @Override
        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            if (res != null) {

                String s = res;
                String s1 = "<menu>";

                String s2 = "</menu>";

                final String xmlRequest = s1 + s + s2;

                System.out.println("@@response" + xmlRequest);
                final XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(xmlRequest);
                NodeList nl = doc.getElementsByTagName("hit");

                for (int i = 0; i < nl.getLength(); i++) {

                    Element e = (Element) nl.item(i);
                    System.out.println("@@" + parser.getValue(e, "thedist") + "," + parser.getValue(e, "realdist"));
                    ids = parser.getValue(e, "id");
                    hits = parser.getValue(e, "hit");
                    realDist = parser.getValue(e, "realdist");
                    TheDist = parser.getValue(e, "thedist");
                    System.out.println("@@UPDATE...IDS::" + ids + ",hits" + hits + ",RealDist" + realDist + ",The Dist" + TheDist);

                }

                if (ids != null) {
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
                    new SearchProfileINFO_Ques().execute();
                    btnPending.setVisibility(View.INVISIBLE);
                    isSearched = false;
                    // The table is cleared just after the fetch starts; that fetch reads ids
                    // rather than the table, so it is not affected.
                    dbHelper.clearSearch_user_profileTable();
                } else {
                    imgProfile.setImageBitmap(null);
                    btnPending.setVisibility(View.INVISIBLE);
                    Toast.makeText(SearchResultActivity.this,
                            getString(R.string.local238), Toast.LENGTH_LONG)
                            .show();
                    intent = new Intent(SearchResultActivity.this,
                            SearchActivity.class);
                    startActivity(intent);

                }

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * check real distance is more than search distance
     */
    class RealDistanceGreater extends AsyncTask<String, Integer, String> {
        /**
         * Chosen in onCreate when the real distance exceeds the searched one by more than 3. It
         * records type q for the shown profile while a progress dialog covers the screen. The
         * reply is parsed and only logged.
         */
        private String requestedUrl;
        ProgressDialog pb = null;
        String resCheck = "";

        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();
            // Shown on the main thread before doInBackground starts, and dismissed in
            // onPostExecute.
            pb = ProgressDialog.show(SearchResultActivity.this, "Loading",
                    "Please Wait");

        }


        @SuppressWarnings("deprecation")
        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);


                // The ids go into the query without encoding, as in Question.
                requestedUrl = "http://hoobee.example/hoobee_add_already_shown.php?fromhoobeeid="
                        + mHoobeeId + "&tohoobeeid=" + mSearchHoobeeid
                        + "&type=q";

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::RealDistanceGreater" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                resCheck = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original RealDistanceGreater.." + resCheck);
                try {
                    if (resCheck != null) {
                        String s = resCheck;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";
                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();

                        Document doc = parser.getDomElement(xmlRequest);

                        NodeList n2 = doc.getElementsByTagName("hits");

                        for (int i = 0; i < n2.getLength(); i++) {

                            Element e = (Element) n2.item(i);

                            parser.getValue(e, "likes");
                            parser.getValue(e, "messages");
                            parser.getValue(e, "favorites");
                        }
                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }
            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }
            return null;

        }


        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            // Dismissed before the result is checked, so the dialog closes whether or not the
            // request succeeded.
            pb.dismiss();
            if (resCheck != null) {

                System.out.println("@having res");

            } else {
                System.out.println("cancel");
            }

        }

    }

    /**
     * Runs from onCreate when the real distance is within 3 of the searched one. It records type w
     * for the shown profile, sending the raw name and literal from-name and timestamp values,
     * under the same progress dialog as RealDistanceGreater.
     */
    class RealDistanceLess extends AsyncTask<String, Integer, String> {
        private String requestedUrl;
        ProgressDialog pb = null;
        String resCheck = "";

        Intent intent = null;

        protected void onPreExecute() {

            super.onPreExecute();
            pb = ProgressDialog.show(SearchResultActivity.this, "Loading",
                    "Please Wait");

        }

        protected String doInBackground(String... args) {
            HttpParams httpParameters = new BasicHttpParams();

            String auth;
            try {
                auth = Base64.encodeToString("API_USER:API_PASSWORD".getBytes("UTF-8"),
                        Base64.NO_WRAP);


                requestedUrl = " http://hoobee.example/hoobee_add_message.php?fromhoobeeid="
                        + mHoobeeId + "&tohoobeeid=" + mSearchHoobeeid
                        + "&type=w&toname=" + name + "&fromname=name&local_timestamp=ts";

                HttpGet request = new HttpGet(requestedUrl);
                System.out.println("@@Requested Url::RealDistanceLess" + requestedUrl);
                request.addHeader("Authorization", "Basic " + auth);

                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                HttpClient client = new DefaultHttpClient(httpParameters);

                HttpResponse reHttpResponse = client.execute(request);
                resCheck = EntityUtils.toString(reHttpResponse.getEntity());

                System.out.println("@@Data. in Original RealDistanceLess.." + resCheck);
                try {
                    if (resCheck != null) {
                        String s = resCheck;
                        String s1 = "<menu><hits>";

                        String s2 = "</hits></menu>";
                        String xmlRequest = s1 + s + s2;

                        System.out.println("@@response" + xmlRequest);
                        final XMLParser parser = new XMLParser();

                        Document doc = parser.getDomElement(xmlRequest);

                        NodeList n2 = doc.getElementsByTagName("hits");

                        for (int i = 0; i < n2.getLength(); i++) {

                            Element e = (Element) n2.item(i);

                            parser.getValue(e, "likes");
                            parser.getValue(e, "messages");
                            parser.getValue(e, "favorites");
                        }
                    } else {
                        System.out.println("no Response");
                    }
                } catch (Exception e1) {

                    System.out.println("Error.." + e1);

                }
            } catch (Exception ex) {
                System.out.println("Error.." + ex);
            }
            return null;

        }


        protected void onPostExecute(String j) {
            super.onPostExecute(j);

            // Dismissed first, as in RealDistanceGreater; resCheck is only logged afterwards.
            pb.dismiss();
            if (resCheck != null) {

                System.out.println("@having res");

            } else {
                System.out.println("cancel");
            }

        }

    }
}
