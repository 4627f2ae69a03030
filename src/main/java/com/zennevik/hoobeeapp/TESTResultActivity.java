/*
 * Runs a test flow against a web service. The first button sends a message request of type w from
 * the sender id to a target id, and the plain-text reply decides what happens next. On "added", if
 * no profile has been searched yet, UpdateProfile fetches all matches, stores each one in the
 * local search table, then chains into SearchProfileINFO for the first stored row. Once that has
 * run, isSearched is true and the next "added" runs SearchProfileINFO_ACCEPT, which fetches the
 * first stored row's person and sets that row's flag to "false". The workers share activity fields
 * and the open DataBaseHelper, and each ProgressDialog is shown in onPreExecute and dismissed in
 * onPostExecute on the UI thread.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.zennevik.hoobeeapp.dataBase.DataBaseHelper;
import com.zennevik.zennevik.hoobeeapp.dataBase.USER_ProfileSearch;
import com.zennevik.hoobeeapp.net.webservices.XMLParser;
import com.brivevio.hoobee.R;

import java.io.IOException;
import java.util.ArrayList;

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

public class TESTResultActivity extends Activity
{
	private Button btn;
	/**
	 * Digits-only distance of the first stored search row, written by UpdateProfile just before it
	 * starts SearchProfileINFO.
	 */
	private String TheDist;
	private TextView tv;
	/**
	 * Target id for Check's request; it starts fixed and is replaced by the search_hoobeeid that
	 * SearchProfileINFO reads from its last hit.
	 */
	private String mSearchHoobeeid = "usr0002";
	/**
	 * Chooses Check's branch on an "added" reply: false runs UpdateProfile, true runs
	 * SearchProfileINFO_ACCEPT. It is set true only by SearchProfileINFO and reset only by
	 * onBackPressed.
	 */
	private boolean isSearched = false;
	private DataBaseHelper dbHelper;
	private ArrayList<USER_ProfileSearch> arrUSER_ProfileSearch;
	/**
	 * Static, so the id and distance written on SearchProfileINFO_ACCEPT's worker thread are
	 * shared by every instance of this activity and read back in its onPostExecute.
	 */
	private static String mTheDist_Hoobee;
	private static String mID_Hoobee;
	/**
	 * Id of the first stored search row; UpdateProfile sets it and SearchProfileINFO puts it into
	 * its URL and the text view.
	 */
	private String ids;
	private String hits;
	private String realDist;
	/**
	 * Sender id used by Check and both person lookups; UpdateProfile's URL carries its own fixed
	 * id instead.
	 */
	private String mHoobeeId="usr0001";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.test_rs);
            
            // An IOException here is only printed and onCreate carries on, so both buttons are
            // wired either way.
            try {
    			dbHelper = new DataBaseHelper(this);
    			dbHelper.opendatabase();

    		} catch (IOException e) {

    			e.printStackTrace();
    		}
            
            tv=(TextView)findViewById(R.id.textView1);
            btn=(Button)findViewById(R.id.button1);
            btn.setOnClickListener(new View.OnClickListener() 
            {
				@Override
				public void onClick(View v) 
				{
					// A new Check is built on each click because an AsyncTask instance can execute
					// only once. Several clicks can start overlapping chains that share the same
					// activity fields.
					new Check().execute();
				}
			});
            
            View button=findViewById(R.id.button2);
            button.setOnClickListener(new View.OnClickListener() 
            {
				@Override
				public void onClick(View v) 
				{
					// Empties only the search table; isSearched keeps its value, so a later
					// "added" reply can still reach SearchProfileINFO_ACCEPT with no rows to read.
					dbHelper.clearSearch_user_profileTable();
					
				}
			});
    }
	
	@Override
	public void onBackPressed() 
	{
		// Both the branch flag and the stored rows are reset before the activity is left.
		isSearched=false;
		dbHelper.clearSearch_user_profileTable();
		super.onBackPressed();
	}
	
	/**
	 * Check's doInBackground always returns null, so onPostExecute reads the resCheck field rather
	 * than its result parameter.
	 */
	class Check extends AsyncTask<String, Integer, String> 
	{
		ProgressDialog pb=null;
   		private String requestedUrl;
   		/**
   		 * Starts empty rather than null. If the request throws before a reply is read,
   		 * onPostExecute sees "" and falls through to the "not added" branch.
   		 */
   		String resCheck="";
   		Intent intent = null;
   		
   		@Override
   		protected void onPreExecute() 
   		{
   			super.onPreExecute();
   			pb=ProgressDialog.show(TESTResultActivity.this, "Loading", "Please Wait");
   		}
   		
   		@Override
   		protected String doInBackground(String... params) 
   		{	
   			
   			try
   	 		{
   				HttpParams httpParameters = new BasicHttpParams();   
   				
   				// The Basic auth header value is the Base64 of a fixed user:password string;
   				// NO_WRAP keeps it on one line, as an HTTP header needs.
   				String auth = Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);
   	 			// Query values are concatenated without URL encoding, so the ids must not contain
   	 			// characters such as & or spaces.
   	 			requestedUrl="http://api.example/hoobee_add_message.php?fromhoobeeid="+mHoobeeId+"&tohoobeeid="+mSearchHoobeeid+"&type="+"w"+"&name="+"sample";
   	 			HttpGet request=new HttpGet(requestedUrl);
   	 			System.out.println("@@Requested Url::Check"+requestedUrl);
   	 			request.addHeader("Authorization", "Basic " + auth);
   	 			
   	 			// Only the socket read timeout is set, at 5000 ms; the connect timeout is left at
   	 			// the client default. A read that stalls longer throws into the catch below.
   	 			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
   	 			HttpClient client=new DefaultHttpClient(httpParameters);
   	 			HttpResponse reHttpResponse=client.execute(request);
   	 			resCheck=EntityUtils.toString(reHttpResponse.getEntity());
   	 			System.out.println("@@Data. in Original Check.."+resCheck);
   	 			if(resCheck!=null)
   	 			{
   	 				// the plain-text reply is wrapped so it can be parsed as XML
   	 				String str_="<menu><hits>";
	   				String str_end="</hits></menu>";
	   				// For example, the reply added becomes <menu><hits>added</hits></menu>.
	   				String str_request=str_+resCheck+str_end;
	   				System.out.println("@@response"+str_request);
	   				XMLParser parser=new XMLParser();
	   				Document doc=parser.getDomElement(str_request);
	   				NodeList nl=doc.getElementsByTagName("hits");
	   				for(int i=0;i<nl.getLength();i++)
	   				{
	   					Element e=(Element)nl.item(i);
	   				}
   	 			}
   	 			else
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
   		protected void onPostExecute(String result) 
   		{
   			super.onPostExecute(result);
   			pb.dismiss();
   			if (resCheck!=null)
   			{	System.out.println("@having res");
   				// Compared case-insensitively, so "Added" also matches. Any whitespace around the
   				// reply makes both comparisons fail and ends in "not added".
   				if(resCheck.equalsIgnoreCase("added"))
   				{
   					if(isSearched)
   					{
   						Toast.makeText(TESTResultActivity.this, "from DB ", Toast.LENGTH_SHORT).show();
   						System.out.println("@@....SearchProfileINFO_ACCEPT"+isSearched);
   						// This path reads from the table that an earlier UpdateProfile run filled.
   						new SearchProfileINFO_ACCEPT().execute();	
   					}
   					else
   					{
   						Toast.makeText(TESTResultActivity.this, "from WEb ", Toast.LENGTH_SHORT).show();
   						System.out.println("@@....UpdateProfile"+isSearched);
   						new UpdateProfile().execute();
   					}
   						
   				}
   				else if(resCheck.equalsIgnoreCase("matched"))
   				{
   					 Toast.makeText(TESTResultActivity.this, "matched", Toast.LENGTH_SHORT).show();
   					
   				}
   				else
   				{	
   					System.out.println("not added");
   					
   				}
            }
            else 
            {
            	System.out.println("cancel");
    			
            }
   		}
   	}
	
	/**
	 * Fetches one person by the ids field. Unlike Check it returns the body, so a failed request
	 * yields null and onPostExecute takes the "cancel" branch.
	 */
	private class SearchProfileINFO extends AsyncTask<String, Integer, String>
	{
		ProgressDialog pb=null;
		private String requestingURL;
		
		@Override
   		protected void onPreExecute() 
   		{
   			super.onPreExecute();
   			pb=ProgressDialog.show(TESTResultActivity.this, "Searching Profile Details", "Please Wait");
   		}
   		
		@Override
		protected String doInBackground(String... params) 
		{
			String jres = null;
			// The ids field is set by UpdateProfile just before this task starts, and only after a
			// non-null check.
			requestingURL="http://api.example/hoobee_person.php?id="+ids+"&yourhoobeeid="+mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO...Check" +requestingURL);
			try 
			{
				HttpParams httpParameters = new BasicHttpParams();
				
				String auth = Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request=new HttpGet(requestingURL);
				request.addHeader("Authorization","Basic "+ auth);
				
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client=new DefaultHttpClient(httpParameters);
				
				HttpResponse reHttpResponse=client.execute(request);
				jres=EntityUtils.toString(reHttpResponse.getEntity());
			} 
			catch (Exception e) 
			{
				System.out.println("Error.."+e);
			}
			
			return jres;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
		
			super.onPostExecute(result);
			pb.dismiss();
			if(result!=null)
			{
				String str_="<menu>";
   				String str_end="</menu>";
   				String str_request=str_+result+str_end;
   				System.out.println("@@*****@@@response....WholeProfile with Name"+str_request);
   				
   				XMLParser parser=new XMLParser();
   				Document doc=parser.getDomElement(str_request);
   				// Hits are the elements named by KEY_HIT under the added <menu> root. Each hit's
   				// fields are read out with the parser's getValue.
   				NodeList nl=doc.getElementsByTagName(UserSearchProfile.KEY_HIT.getValue());
   				
   				for(int i=0;i<nl.getLength();i++)
   				{
   					Element e=(Element)nl.item(i);
   	  				
   					String Uid=parser.getValue(e, UserSearchProfile.KEY_UserId.getValue());
   					String name=parser.getValue(e, UserSearchProfile.KEY_name.getValue());
   					String winkMatch=parser.getValue(e, UserSearchProfile.KEY_winkMatch.getValue());
   					String blocks=parser.getValue(e, UserSearchProfile.KEY_blocks.getValue());
	  				String search_hoobeeid=parser.getValue(e, UserSearchProfile.KEY_search_hoobeeid.getValue());
   					String age=parser.getValue(e,UserSearchProfile.KEY_age.getValue());
   					String where=parser.getValue(e,UserSearchProfile.KEY_where.getValue());
   					String wearing=parser.getValue(e,UserSearchProfile.KEY_wearing.getValue());
   					String pic1=parser.getValue(e,UserSearchProfile.KEY_pic1.getValue());
   					String pic2=parser.getValue(e,UserSearchProfile.KEY_pic2.getValue());
   					String pic3=parser.getValue(e,UserSearchProfile.KEY_pic3.getValue());
   					String gender=parser.getValue(e,UserSearchProfile.KEY_gender.getValue());
   				
   					String aboutme=parser.getValue(e,UserSearchProfile.KEY_aboutMe.getValue());
   					String status=parser.getValue(e,UserSearchProfile.KEY_status.getValue());
   				
   					// With several hits the last one wins, because each pass overwrites the next
   					// Check target.
   					mSearchHoobeeid=search_hoobeeid;
   				
   					System.out.println("@@name"+parser.getValue(e,UserSearchProfile.KEY_name.getValue())+","
   				+parser.getValue(e,UserSearchProfile.KEY_aboutMe.getValue())+","+
   						parser.getValue(e,UserSearchProfile.KEY_pic1.getValue()));
   					System.out.println("****Chk"+search_hoobeeid);
   					
   					tv.setText(ids);
   					// Set only when at least one hit was parsed. From then on, an "added" reply to
   					// Check takes the SearchProfileINFO_ACCEPT path.
   					isSearched=true;
   					System.out.println("@@....SEARCHPROFILE"+isSearched+","+ids);
   		}
      }
		else
		{
			System.out.println("cancel");
				
		}
	}

}
	
/**
 * Loads the stored rows on the worker thread and fetches the first row's person. Then, on the UI
 * thread, it writes "false" as the flag for that row's id.
 */
private class SearchProfileINFO_ACCEPT extends AsyncTask<String, Integer, String>
{
	ProgressDialog pb=null;
	private String requestingURL;
	String res="";
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pb=ProgressDialog.show(TESTResultActivity.this, "Searching Profile Details", "Please Wait");
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		
		// Runs off the UI thread and always uses index 0, the first row in whatever order
		// getSearch_ProfileInfo_Hoobee returns.
		arrUSER_ProfileSearch=dbHelper.getSearch_ProfileInfo_Hoobee();
		// When the table is empty no request is made, res stays "", and mID_Hoobee keeps whatever
		// it last held. onPostExecute still runs its flag update with that id.
		if(arrUSER_ProfileSearch.size()!=0)
		{
			for (int i = 0; i< arrUSER_ProfileSearch.size(); i++) 
			{
				System.out.println("Value of "+i+String.valueOf(arrUSER_ProfileSearch.get(i)));
			}
			mTheDist_Hoobee=arrUSER_ProfileSearch.get(0).getTheDist_hoobee();
			mID_Hoobee=arrUSER_ProfileSearch.get(0).getID_hoobee();
			
			System.out.println("@@HOOBEE"+mID_Hoobee);
			requestingURL="http://api.example/hoobee_person.php?id="+mID_Hoobee+"&yourhoobeeid="+mHoobeeId;
			System.out.println("@@RequestingUrl....SearchProfileINFO...Check" +requestingURL);
			try 
			{
				HttpParams httpParameters = new BasicHttpParams();
				
				String auth = Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);
				HttpGet request=new HttpGet(requestingURL);
				request.addHeader("Authorization","Basic "+ auth);
				
				HttpConnectionParams.setSoTimeout(httpParameters, 5000);
				HttpClient client=new DefaultHttpClient(httpParameters);
				
				HttpResponse reHttpResponse=client.execute(request);
				res=EntityUtils.toString(reHttpResponse.getEntity());
			} 
			catch (Exception e) 
			{
				System.out.println("Error.."+e);
			}
		}
		else
		{
			System.out.println("Data not found from db");
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
	
		super.onPostExecute(result);
		pb.dismiss();
		// The update object carries only the id and the new flag; which columns
		// UpdateUSERSearchProfile_Hoobee writes is decided inside that method.
		USER_ProfileSearch Info_Search=new USER_ProfileSearch();
   		Info_Search.setFlag_hoobee("false");
   		Info_Search.setID_hoobee(mID_Hoobee);
   		dbHelper.UpdateUSERSearchProfile_Hoobee(Info_Search);

   		tv.setText(mID_Hoobee);
   		
		// res starts as "", so this test passes even when nothing was fetched; the string
		// "<menu></menu>" then yields no hits.
		if(res!=null)
		{
			String str_="<menu>";
				String str_end="</menu>";
				String str_request=str_+res+str_end;
				System.out.println("@@*****@@@response....WholeProfile with Name"+str_request);
				
				XMLParser parser=new XMLParser();
				Document doc=parser.getDomElement(str_request);
				NodeList nl=doc.getElementsByTagName(UserSearchProfile.KEY_HIT.getValue());
				
				for(int i=0;i<nl.getLength();i++)
				{
					Element e=(Element)nl.item(i);
	  				
					String Uid=parser.getValue(e, UserSearchProfile.KEY_UserId.getValue());
					String name=parser.getValue(e, UserSearchProfile.KEY_name.getValue());
					String winkMatch=parser.getValue(e, UserSearchProfile.KEY_winkMatch.getValue());
					String blocks=parser.getValue(e, UserSearchProfile.KEY_blocks.getValue());
					String search_hoobeeid=parser.getValue(e, UserSearchProfile.KEY_search_hoobeeid.getValue());
					String age=parser.getValue(e,UserSearchProfile.KEY_age.getValue());
					String where=parser.getValue(e,UserSearchProfile.KEY_where.getValue());
					String wearing=parser.getValue(e,UserSearchProfile.KEY_wearing.getValue());
					String pic1=parser.getValue(e,UserSearchProfile.KEY_pic1.getValue());
					String pic2=parser.getValue(e,UserSearchProfile.KEY_pic2.getValue());
					String pic3=parser.getValue(e,UserSearchProfile.KEY_pic3.getValue());
					String gender=parser.getValue(e,UserSearchProfile.KEY_gender.getValue());
					
					String aboutme=parser.getValue(e,UserSearchProfile.KEY_aboutMe.getValue());
					String status=parser.getValue(e,UserSearchProfile.KEY_status.getValue());
				
					System.out.println("@@name"+parser.getValue(e,UserSearchProfile.KEY_name.getValue())+","
						+parser.getValue(e,UserSearchProfile.KEY_aboutMe.getValue())+","+
							parser.getValue(e,UserSearchProfile.KEY_pic1.getValue()));
					System.out.println("****Chk"+search_hoobeeid);
						
				}
				
		}
		else
		{
			System.out.println("cancel");
			
		}
	}

}
	
/**
 * Fetches the full match list, saves each hit as a search row flagged "true", then starts
 * SearchProfileINFO for the first stored row.
 */
private class UpdateProfile extends AsyncTask<String, Integer, String>
{
	private String requestingURL;
	String res="";
	ProgressDialog pb=null;
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		pb=ProgressDialog.show(TESTResultActivity.this, "Updating Profile", "Please Wait");
	}

	@Override
	protected String doInBackground(String... params) 
	{
		// Every query value is fixed here, including the hoobeeid, so mHoobeeId has no effect on
		// this request.
		requestingURL="http://api.example/hoobee_getallmatches.php?sex=2&show=3&search=&lat=26.9009889&lng=75.7726089&favorites=0&hoobeeid=usr0001&distance=2";
	System.out.println("@@RequestingUrl....UpdateProfile..CHECK" + requestingURL);
	try
		{
			HttpParams httpParameters = new BasicHttpParams();
	
			String auth = Base64.encodeToString("USERNAME:PASSWORD".getBytes("UTF-8"), Base64.NO_WRAP);
			HttpGet request=new HttpGet(requestingURL);
			request.addHeader("Authorization","Basic "+ auth);
		
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient client=new DefaultHttpClient(httpParameters);
		
			HttpResponse reHttpResponse=client.execute(request);
			res=EntityUtils.toString(reHttpResponse.getEntity());
			System.out.println("@@Data. in UpdateProfile.."+res);
	
		} 
		
		catch (Exception e) 
		{
			System.out.println("Error.."+e);
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		
		super.onPostExecute(result);
		pb.dismiss();
		if(res!=null)
   		{
   			String str_="<menu>";
		    String str_end="</menu>";
		    String str_request=str_+res+str_end;
		    System.out.println("@@response"+str_request);
		    XMLParser parser=new XMLParser();
		    Document doc=parser.getDomElement(str_request);
		    try {
				// Replaces the activity's dbHelper with a new instance, which the later tasks and
				// both button handlers then use.
				dbHelper = new DataBaseHelper(TESTResultActivity.this);
			} catch (IOException e1) {
				
				e1.printStackTrace();
			}
			
  				dbHelper.opendatabase();
  				
		    	NodeList nl=doc.getElementsByTagName(UserSearchProfile.KEY_HIT.getValue());
		    	for(int i=0;i<nl.getLength();i++)
		    	{
		    		Element e=(Element)nl.item(i);
		    		System.out.println("@@"+
		    		parser.getValue(e,UserSearchProfile.KEY_DIST.getValue())+","+
		    		parser.getValue(e, UserSearchProfile.KEY_REAL_DIST.getValue()));
		    		
		    		// These loop locals shadow the activity fields of the same names only inside
		    		// the loop. The assignments after the loop write the activity fields that
		    		// SearchProfileINFO reads.
		    		String ids=parser.getValue(e, UserSearchProfile.KEY_ID.getValue());
		    		// KEY_HIT names both the element each row is read from and a child value read
		    		// from inside it.
		    		String hits=parser.getValue(e, UserSearchProfile.KEY_HIT.getValue());
		    		String realDist=parser.getValue(e, UserSearchProfile.KEY_REAL_DIST.getValue());
		    		String TheDist=parser.getValue(e, UserSearchProfile.KEY_DIST.getValue());
		    		System.out.println("@@UPDATE...IDS::"+ids+",hits"+hits+",RealDist"+realDist+",The Dist"+TheDist);
		    			    		
		    		// Removes every non-digit, so "2.5 km" becomes "25", "800m" becomes "800", and
		    		// a distance with no digits becomes "".
		    		String numberOnly= TheDist.replaceAll("[^0-9]", "");
		    		System.out.println("@@number"+numberOnly);
		    		
		    		USER_ProfileSearch Info_Search=new USER_ProfileSearch();
		    		Info_Search.setID_hoobee(ids);
		    		Info_Search.setHit_hoobee(hits);
		    		Info_Search.setTheDist_hoobee(numberOnly);
		    		Info_Search.setRealDist_hoobee(realDist);
		    		// SearchProfileINFO_ACCEPT later writes "false" as the flag for the row whose
		    		// id it fetched.
		    		Info_Search.setFlag_hoobee("true");
		    		System.out.println("@@UPDATE DB CLASS "+ids+","+numberOnly+","+realDist);
		    		dbHelper.addSearchProfile_HOOBEE(Info_Search);	    		
		    	}
		    	// Reads back the whole table, including rows from earlier runs that were not
		    	// cleared by button2 or the back key.
		    	ArrayList<USER_ProfileSearch> contacts = dbHelper.getSearch_ProfileInfo_Hoobee();    	
				for (int i = 0; i < contacts.size(); i++) 
				{
					System.out.println("Total inserted : Record :" + i + "\t"+ contacts.get(i));
				}
					
				if(!contacts.isEmpty())
				{
					// Row 0 of the re-queried table supplies the id and distance that
					// SearchProfileINFO reads from the activity fields.
					ids=dbHelper.getSearch_ProfileInfo_Hoobee().get(0).getID_hoobee();
					TheDist=dbHelper.getSearch_ProfileInfo_Hoobee().get(0).getTheDist_hoobee();
					// SearchProfileINFO starts only when the first row has an id; otherwise the
					// chain stops here and isSearched stays false.
					if(ids!=null)
					{
						new SearchProfileINFO().execute();	
					}
				}
			}
   	 		 
          else 
        	System.out.println("cancel");
        
	}
	
}

}
