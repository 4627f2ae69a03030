/*
 * Shows a list of ten identical favourite rows, each inflated from list_favorites and given a
 * fixed name and status, with no data loaded.
 */
package com.zennevik.hoobeeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennevik.hoobeeapp.data.FavoritesInfo;
import com.brivevio.hoobee.R;

import java.util.ArrayList;

public class FavoritesListActivity extends Activity {

    ArrayList<FavoritesInfo> UserInfos;
    private Intent intent;
    private ListView listView;
    private FavoritesAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_favorites_tap);
        listView = (ListView) findViewById(R.id.lvFavorites);
        adapter = new FavoritesAdapter();
        listView.setAdapter(adapter);

    }
    class FavoritesAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // The list size is fixed at ten, so getView is asked only for positions 0 to 9.
            return 10;
        }

        @Override
        public Object getItem(int position) {
            // There are no backing items: every position gives null here and id 0 below.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is and only a missing one is inflated; both get the same
            // fixed texts, so reuse cannot show stale content.
            View view = convertView;
            if(null == view ){
                view = View.inflate(FavoritesListActivity.this.getApplicationContext(),
                        R.layout.list_favorites, null);
            }

            TextView lblName = (TextView)view.findViewById(R.id.textName);
            TextView lblStatus = (TextView)view.findViewById(R.id.textstatus);
            ImageView view1 = (ImageView)findViewById(R.id.ivMessageProfile);
            lblName.setText("Beth");
            lblStatus.setText("Single");
            return view;
        }
    }
}
