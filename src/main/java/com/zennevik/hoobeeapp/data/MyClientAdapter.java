/*
 * Supplies list rows for a list of MatachesListConst items, each row showing a name, a status line
 * and a profile image loaded from a URL. getView compares the item's own id with its receiver id
 * to decide whether the row uses the receiver's or the sender's name and photo.
 */
package com.zennevik.hoobeeapp.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevio.hoobee.R;

import java.util.ArrayList;

import multipleimagesdownload.ImageLoader;

public class MyClientAdapter extends BaseAdapter {

	private Context mContext;
	private Activity activity;
	private ArrayList<MatachesListConst> arrUsers;
	private ImageLoader imageLoader;

	public MyClientAdapter(Activity context,
			ArrayList<MatachesListConst> arrUsers) {
		mContext = context;
		// The cast back to Activity holds because the constructor accepts only an Activity.
		imageLoader = new ImageLoader((Activity) mContext);
		this.arrUsers = arrUsers;
	}

	@Override
	public int getCount() {
		return arrUsers.size();
	}

	/**
	 * Returns null for every position and getItemId returns 0; getView reads rows straight from
	 * arrUsers instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		MatachesListConst item = arrUsers.get(position);

		// Reuses the recycled convertView when one is handed back and inflates list_row only when
		// none is, so the view lookups below run on a list_row view.
		if (vi == null) {
			vi = View.inflate(mContext, R.layout.list_row, null);
		}

		TextView lblName = (TextView) vi.findViewById(R.id.textName);
		TextView lblStatus = (TextView) vi.findViewById(R.id.textstatus);
		ImageView ivProfie = (ImageView) vi.findViewById(R.id.ivMessageProfile);

		// toname, fromname, hoobeeid, tohoobeeid, fromhoobeeid and thetext must be non-null for
		// each row, because the logging and the contains and equalsIgnoreCase calls below fail on
		// null.
		Log.e("TO NAME", item.getToname());
		Log.e("FROM NAME", item.getFromname());
		Log.e("Profile Pic", item.getHoobeeid());

		String time = item.getTimestamp();
		String theText = item.getThetext();
		String myHoobeeId = item.getHoobeeid();

		String toHoobeeid = item.getTohoobeeid();
		String fromHoobeeId = item.getFromhoobeeid();

		Log.e("Id", myHoobeeId);
		Log.e("Id", toHoobeeid);
		Log.e("", fromHoobeeId);

		// A text containing the match greeting is shown as "Matched on" plus the raw timestamp,
		// e.g. timestamp "10:30" gives "Matched on 10:30"; any other text is shown unchanged.
		if (theText.contains("Congrats on your match")) {

			lblStatus.setText("Matched on " + time);
		} else {

			lblStatus.setText(item.getThetext());
		}

		// When the item's hoobeeid equals tohoobeeid ignoring case, the row shows the receiver's
		// name and photo, otherwise the sender's. The photo URL is the upload path plus the chosen
		// id plus ".jpg", e.g. id 42 gives ".../upload/42.jpg".
		if (myHoobeeId.equalsIgnoreCase(toHoobeeid)) {
			lblName.setText(item.getToname());
			
			String url = "http://photo-service.example/upload/"
					+ toHoobeeid + ".jpg";
			System.out.println("&&::"+url);
			imageLoader.DisplayImage(url, ivProfie);

			Log.e("Equals", "Yes");
		} else {
			lblName.setText(item.getFromname());
			String url = "http://photo-service.example/upload/"
					+ item.getFromhoobeeid() + ".jpg";
			System.out.println("&&::"+url);
			imageLoader.DisplayImage(url, ivProfie);
			

			Log.e("Equals", "No");
		}

		return vi;
	}
}
