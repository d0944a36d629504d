/*
 * Gives array-backed list adapters shared helpers taken from the context: the hosting activity, an
 * inflater, the app singleton and its image loader.
 */
package com.albevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.albevan.activity.BaseActivity;
import com.albevan.app.MyApp;
import com.albevan.format.ImageLoader;

public class BaseTrackAdapter extends ArrayAdapter {

    protected BaseActivity activity;
    protected LayoutInflater inflater;
    protected MyApp app;
    protected ImageLoader imageLoader;

    public BaseTrackAdapter(Context context) {
        super(context, 0);

        // The context must be a BaseActivity or this cast throws.
        activity = (BaseActivity) context;
        inflater =  LayoutInflater.from(context);
        app = MyApp.getInstance();
        imageLoader = app.getImageLoader();
    }
}
