/*
 * Turns an ArrayList of per-message string maps into chat rows. For each position, getView
 * compares hoobeeid with fromhoobeeid to choose between two row layouts, then shows timestamp in
 * txtMessageBy and thetext in ivUser. Because the inflater is a static field, constructing any
 * instance resets it for all.
 */
package com.zennevik.hoobeeapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.util.ArrayList;
import java.util.HashMap;

import multipleimagesdownload.ImageLoader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FriendChatAdapter_Array extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader; 
       
    public FriendChatAdapter_Array(Activity  ac, ArrayList<HashMap<String, String>> d) {
        activity = ac;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity);
    }

    public int getCount() {
        // The row count is the current size of the list, which is held by reference.
        return data.size();
    }

    public Object getItem(int position) {
        // Item and id are both just the position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches replace vi with a fresh inflation, so a passed-in convertView is
        // discarded.
        View vi=convertView;
        HashMap<String, String> listMap = new HashMap<String, String>();
        // Every row gets a layout chosen by sender and its texts filled in.
        {
        	listMap = data.get(position);
        	// equalsIgnoreCase is called on hoobeeid, so every map must hold one. Matching ignores
        	// case, so X7 against x7 chooses row_chat_fr, and a different or null fromhoobeeid
        	// chooses row_chat_mine_.
        	if (listMap.get("hoobeeid").equalsIgnoreCase(listMap.get("fromhoobeeid"))) {
        		vi = inflater.inflate(R.layout.row_chat_fr, null);
                TextView lblName = (TextView)vi.findViewById(R.id.txtMessageBy);
                TextView lblStatus = (TextView)vi.findViewById(R.id.ivUser);
                lblName.setText(listMap.get("timestamp"));
                lblStatus.setText(listMap.get("thetext"));
                Log.e("Return Friend", "not have vi main");
			} else {
				vi = inflater.inflate(R.layout.row_chat_mine_, null);
                TextView lblName = (TextView)vi.findViewById(R.id.txtMessageBy);
                TextView lblStatus = (TextView)vi.findViewById(R.id.ivUser);
                lblName.setText(listMap.get("timestamp"));
                lblStatus.setText(listMap.get("thetext"));
                Log.e("Return Mine", "not have vi main");
				
			}
        	Log.e("Return", "not have vi main");
		}
        
        
        return vi;
    }
}
