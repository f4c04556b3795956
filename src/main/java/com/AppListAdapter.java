/*
 * Shows AppItem entries as platform list rows of icon and name, with each icon fetched from its
 * address through Glide. The activity given to the constructor both inflates the rows and launches
 * links: a tap starts an ACTION_VIEW activity whose data is the item's link parsed as a Uri.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The drawer's list of other apps: icon and name; a tap opens the app's link.
 */
public class AppListAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<AppItem> apps;

    public AppListAdapter(Activity activity, ArrayList<AppItem> apps) {
        this.activity = activity;
        // The list is kept by reference, so getCount and getView read whatever the caller's list
        // holds at that moment.
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; a recycled row is reused as it is.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(android.R.layout.activity_list_item, parent, false);
        }
        final AppItem app = apps.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(app.getName());
        Glide.with(activity).load(app.getImageUrl()).into((ImageView) view.findViewById(android.R.id.icon));
        // The listener is replaced on every call, so a recycled row opens the link of the item it
        // now shows, not the item it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
        return view;
    }
}
