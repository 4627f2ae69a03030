/*
 * Fetches the current user's people list from a web service and shows it as a tappable list.
 * onCreate first stores the device's UTC offset and the saved hoobee id, then starts
 * MatchesListTask, whose worker thread reads both fields to build the GET URL. The raw reply is
 * kept in the task's res field. On the main thread, onPostExecute wraps that reply as XML, turns
 * each hit element into a MatachesListConst and binds the resulting arrUsers list through
 * MyClientAdapter. A tap opens FriendsChatActivity with the tapped row's fields as extras, read
 * from arrUsers at the same position.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FavoritesHoobeeMatchesListActivity extends Activity {
    ArrayList<HashMap<String, String>> matchList = new ArrayList<HashMap<String, String>>();
    private String mHoobeeId_FromService = "";
    private String mType = "";
    private String mTimeStamp = "";
    private String mId = "";
    private String mFromname = "";
    private String mToName = "";
    private String mStatus = "";
    private String mFromHoobeeid = "";
    private String mTimezoneoffset;
    private TextView tvTitle;
    private ListView listView;
    private Intent intent;
    private MyClientAdapter adapter;
    /**
     * Rows of the last successful load, in adapter order; null until onPostExecute builds it, and
     * replaced on each load.
     */
    private ArrayList<MatachesListConst> arrUsers;
    private ImageLoader imageLoader;
    /**
     * Id read from default SharedPreferences under HoobeeID; it is put into the request URL and
     * passed on as MY_OWN.
     */
    private String mhoobeeid = "";
    private String mTohoobeeid;
    private String mTheText = "";
    private String mThe_Text = "";
    private String mMessagesFavorites = "";
    /**
     * UTC offset in whole seconds as text, sent as the timezoneoffset query parameter.
     */
    private String mTimeZone_TAG = "";
    /**
     * Element names passed to parser.getValue for each hit element.
     */
    static final String KEY_br = "br";
    static final String KEY_hoobeeid = "hoobeeid";
    static final String KEY_id = "id";
    static final String KEY_tohoobeeid = "tohoobeeid";
    static final String KEY_fromhoobeeid = "fromhoobeeid";
    static final String KEY_thetext = "thetext";
    static final String KEY_timestamp = "timestamp";
    static final String KEY_fromname = "fromname";
    static final String KEY_toname = "toname";
    static final String KEY_status = "status";
    static final String KEY_type = "type";
    ArrayList<MatchesInfo> UserInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_matches_tap);
        imageLoader = new ImageLoader(FavoritesHoobeeMatchesListActivity.this);
        // Both the offset and the saved id must be set before execute below, since doInBackground
        // reads them to build the URL.
        getTimeZone();
        imageLoader.clearCache();

        // Null when the starting intent has no Message extra; the value is only printed.
        mMessagesFavorites = getIntent().getStringExtra("Message");
        System.out.println("@@...mMessagesFavorites.." + mMessagesFavorites);
        listView = (ListView) findViewById(R.id.lvMatches);
        loadSavedPreferences();
        new MatchesListTask().execute();
        UserInfos = new ArrayList<MatchesInfo>();
        tvTitle = (TextView) findViewById(R.id.textidentity);
        tvTitle.setText("favorites");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                System.out.println("@s..Position" + position + ",id" + id
                        + ",toHoobeeId" + mTohoobeeid);

                // Position indexes arrUsers directly, which lines up with the list because the
                // adapter was built from that same list.
                intent = new Intent(FavoritesHoobeeMatchesListActivity.this,
                        FriendsChatActivity.class);
                intent.putExtra("TOHOOBEEID", arrUsers.get(position)
                        .getTohoobeeid());
                intent.putExtra("mTheText", arrUsers.get(position).getThetext());
                // mHoobeeId_FromService and mFromHoobeeid both carry the row's fromhoobeeid.
                intent.putExtra("mHoobeeId_FromService", arrUsers.get(position)
                        .getFromhoobeeid());
                intent.putExtra("mHoobeeId", arrUsers.get(position)
                        .getHoobeeid());
                intent.putExtra("mType", arrUsers.get(position).getType());
                intent.putExtra("mTimeStamp", arrUsers.get(position)
                        .getTimestamp());
                intent.putExtra("mId", arrUsers.get(position).getId());
                intent.putExtra("mFromname", arrUsers.get(position)
                        .getFromname());
                intent.putExtra("mToName", arrUsers.get(position).getToname());
                intent.putExtra("mFromHoobeeid", arrUsers.get(position)
                        .getFromhoobeeid());

                // MY_OWN is the id loaded from preferences, not a value from the tapped row.
                intent.putExtra("MY_OWN", mhoobeeid);
                System.out.println("@@@...MY_OWN" + mhoobeeid);
                System.out.println("@Test...TOHOOBEEID"
                        + arrUsers.get(position).getTohoobeeid()
                        + ",mHoobeeId"
                        + arrUsers.get(position).getHoobeeid()
                        + ",mTimeStamp"
                        + arrUsers.get(position).getTimestamp()
                        + ",mFromname"
                        + arrUsers.get(position).getFromname()
                        + ",mToName"
                        + arrUsers.get(position).getToname()
                        + ",mFromHoobeeid"
                        + arrUsers.get(position).getFromhoobeeid() + ",");
                startActivity(intent);
            }
        });
    }

    private void getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // getOffset gives milliseconds for the current instant, daylight saving included, and
        // dividing by 1000 gives seconds: UTC+5:30 is 19800000 ms, sent as 19800, and UTC-5 gives
        // -18000.
        int offsetFromUtc = tz.getOffset(now.getTime()) / 1000;
        mTimeZone_TAG = String.valueOf(offsetFromUtc);
    }

    //get the saved HoobeeID
    private void loadSavedPreferences() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no HoobeeID stored this is null, and string concatenation then puts the text null
        // into the URL.
        String hoobeeId = sharedPreferences.getString("HoobeeID", null);
        mhoobeeid = hoobeeId;
        System.out.println("@s..mFrormhoobeeid" + mhoobeeid + "," + hoobeeId);
    }


    public String getFirst10Words(String arg) {
        // Matches one to four runs of non-blanks, each with its trailing blanks, starting at the
        // first non-blank; for "see you at the park" the result is "see you at the " with the last
        // space kept.
        Pattern pattern = Pattern.compile("([\\S]+\\s*){1,4}");
        Matcher matcher = pattern.matcher(arg);
        // find() searches for the first match; with no match (a text of blanks) " " is returned.
        boolean found = matcher.find();
        return found ? matcher.group() : " ";
    }

    class MatchesListTask extends AsyncTask<String, Integer, String> {
        private String Tag = "HoobeeMatchesListActivity";
        /**
         * Shown in onPreExecute and dismissed in onPostExecute, both on the main thread.
         */
        ProgressDialog pb = null;
        /**
         * Starts empty; a failed request sets it to null, so onPostExecute shows no list.
         */
        String res = "";
        String requestedUrl;
        Intent intent = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb = ProgressDialog.show(FavoritesHoobeeMatchesListActivity.this,
                    "Loading", "Please Wait");
        }

        @Override
        protected String doInBackground(String... params) {
            // Every failure, network or HTTP, is printed and leaves res null; the result is always
            // null.
            try {
                HttpParams httpParameters = new BasicHttpParams();
                String auth = "USERNAME:PASSWORD";
                // NO_WRAP keeps the encoded credentials on one line, as an HTTP header value
                // needs.
                String encodedBytes = Base64.encodeToString(auth.getBytes("UTF-8"), Base64.NO_WRAP);
                requestedUrl = "https://people.example/hoobee_people.php?hoobeeid="
                        + mhoobeeid + "&timezoneoffset=" + mTimeZone_TAG + "&matchesorfavs=1";
                System.out
                        .println("@@...requestedUrl>>>MatchesListTask>>"
                                + requestedUrl);
                HttpGet request = new HttpGet(requestedUrl);
                request.addHeader("Authorization", "Basic " + encodedBytes);
                // Only the socket read timeout is set: waiting more than 5000 ms for data throws
                // and ends in the catch below.
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                org.apache.http.client.HttpClient client = new DefaultHttpClient(
                        httpParameters);
                HttpResponse reHttpResponse = client.execute(request);
                // Reads the whole reply body into one string.
                res = EntityUtils.toString(reHttpResponse.getEntity());
                System.out.println("@@Data. in hoobee_people..::" + res);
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

            // The task's own res field carries the outcome, since the result argument is always
            // null.
            if (res != null) {
                String str_ = "<menu>";
                String str_end = "</menu>";
                // Wrapping the reply in menu gives it a single root element, so several hit
                // elements parse as one XML document.
                String finalStr = str_ + res + str_end;
                // Turns each bare br into a closed element with text, e.g. a<br>b becomes
                // a<br>sam</br>b, so the parser meets no unclosed tag.
                String newWebData = finalStr.replace("<br>", "<br>sam</br>");
                Log.e(Tag, "Response" + newWebData);
                System.out.println("RESPONSE.." + newWebData);
                XMLParser parser = new XMLParser();
                Document doc = parser.getDomElement(newWebData); // getting DOM element
                NodeList nl = doc.getElementsByTagName("hit");
                arrUsers = new ArrayList<MatachesListConst>();
                for (int i = 0; i < nl.getLength(); i++) {
                    MatachesListConst matachesListConst = new MatachesListConst();
                    Element e = (Element) nl.item(i);

                    matachesListConst.setHoobeeid(parser.getValue(e, KEY_hoobeeid));
                    matachesListConst.setId(parser.getValue(e, KEY_id));
                    matachesListConst.setTohoobeeid(parser.getValue(e, KEY_tohoobeeid));
                    matachesListConst.setFromhoobeeid(parser.getValue(e, KEY_fromhoobeeid));
                    matachesListConst.setTimestamp(parser.getValue(e, "timestamp_lastchg"));
                    matachesListConst.setFromname(parser.getValue(e, KEY_fromname));
                    matachesListConst.setToname(parser.getValue(e, KEY_toname));
                    matachesListConst.setStatus(parser.getValue(e, KEY_status));
                    matachesListConst.setType(parser.getValue(e, KEY_type));
                    // This second setTimestamp replaces the timestamp_lastchg value set above, so
                    // each row keeps the timestamp element's text.
                    matachesListConst.setTimestamp(parser.getValue(e, KEY_timestamp));
                    mThe_Text = parser.getValue(e, KEY_thetext);
                    try {
                        // Undoes URL encoding: %XX escapes are read as UTF-8 bytes and + becomes a
                        // space, so see%20you+soon becomes see you soon.
                        mThe_Text = URLDecoder.decode(mThe_Text, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    // Texts over five characters are cut to at most four words and always get an
                    // ellipsis, even when nothing was cut: see you (7 chars) shows as see you...,
                    // while hello stays as is.
                    if (mThe_Text.length() > 5) {
                        String split = getFirst10Words(mThe_Text);
                        System.out.println("@splitted words" + split);
                        matachesListConst.setThetext(split + "...");
                    } else matachesListConst.setThetext(mThe_Text);

                    arrUsers.add(matachesListConst);
                }

                // A new adapter is set on each successful load; when res is null the list view is
                // left untouched.
                adapter = new MyClientAdapter(FavoritesHoobeeMatchesListActivity.this, arrUsers);
                listView.setAdapter(adapter);
            } else {
                System.out.println("not have friends");
            }
        }
    }
}
