/*
 * Lists the entries of a map from category name to local image path. The constructor snapshots the
 * keys into categoryKeys and adds them as the adapter's items. getView shows each key as a title
 * and loads its mapped value as the thumbnail. Keys and values must be Strings or the casts in
 * getView throw.
 */
package com.albevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryMapAdapter extends ArrayAdapter {

     private HashMap categoryMap;
     private ArrayList categoryKeys;

     private MyApp app;
     private ImageLoader imageLoader;
     private LayoutInflater inflater;

     private int rowLayout = R.layout.row_categories;

     private Context context;

     public CategoryMapAdapter(Context context, HashMap categoryMap) {
          super(context, 0);

          this.inflater =  LayoutInflater.from(context);
          app = MyApp.getInstance();
          this.imageLoader = app.getImageLoader();

          this.context = context;

          this.categoryMap = categoryMap;
          // HashMap gives no fixed key order, so row order follows whatever keySet returns, and
          // later changes to the map's keys are not picked up.
          categoryKeys = new ArrayList(categoryMap.keySet());
          addAll(categoryKeys);
     }

     public View getView(int position, View convertView, ViewGroup parent) {
          CategoryMapViewHolder viewHolder;
          if (convertView == null) {

               convertView = inflater.inflate(rowLayout, parent, false);

               viewHolder = new CategoryMapViewHolder();
               viewHolder.title = (TextView) convertView.findViewById(R.id.title);
               viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
               convertView.setTag(viewHolder);

          } else {
               viewHolder = (CategoryMapViewHolder) convertView.getTag();
          }

          // Reads the snapshot rather than getItem, so items added to the adapter later would have
          // no matching key here.
          String key = (String) categoryKeys.get(position);

          viewHolder.title.setText(key);
          viewHolder.thumbnail.setImageBitmap(null);
          imageLoader.loadLocal((String) categoryMap.get(key),viewHolder.thumbnail, true);

          return convertView;
     }

}
