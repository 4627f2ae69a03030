/*
 * Binds each map of the list to a list_row view, reusing any view passed back in, so every field
 * is set again for each position. The status shows either the last text or a match date. The name
 * and photo are chosen by comparing hoobeeid with tohoobeeid, and the photo is loaded
 * asynchronously by ImageLoader.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.util.ArrayList;
import java.util.HashMap;

import multipleimagesdownload.ImageLoader;

/**
 * The list_row rows of MyClientAdapter, read from the maps MatchesListActivity builds
 * (keys fromname, toname, fromhoobeeid, tohoobeeid, timestamp, thetext, hoobeeid).
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		HashMap<String, String> item = data.get(position);

		if (vi == null) {
			vi = View.inflate(activity, R.layout.list_row, null);
		}

		TextView lblName = (TextView) vi.findViewById(R.id.textName);
		TextView lblStatus = (TextView) vi.findViewById(R.id.textstatus);
		ImageView ivProfie = (ImageView) vi.findViewById(R.id.ivMessageProfile);

		String theText = item.get("thetext");
		String myHoobeeId = item.get("hoobeeid");
		String toHoobeeid = item.get("tohoobeeid");

		// A text holding the match greeting is replaced by "Matched on" plus the row's timestamp.
		if (theText.contains("Congrats on your match")) {
			lblStatus.setText("Matched on " + item.get("timestamp"));
		} else {
			lblStatus.setText(theText);
		}

		// The comparison ignores case. When the ids are equal, the row shows toname and the photo
		// of tohoobeeid; otherwise it shows fromname and the photo of fromhoobeeid. The image
		// address is the upload folder plus the id plus ".jpg".
		if (myHoobeeId.equalsIgnoreCase(toHoobeeid)) {
			lblName.setText(item.get("toname"));
			imageLoader.DisplayImage("http://photo-service.example/upload/"
					+ toHoobeeid + ".jpg", ivProfie);
		} else {
			lblName.setText(item.get("fromname"));
			imageLoader.DisplayImage("http://photo-service.example/upload/"
					+ item.get("fromhoobeeid") + ".jpg", ivProfie);
		}

		return vi;
	}
}
