package com.zenrira.khelkabaddi.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.zenrira.khelkabaddi.AppController;

/**
 * Shared state of every page: the hosting activity and its action bar, set on attach so that
 * onCreate can use them, the controller's tracker and typeface, and the list, swipe and progress
 * views of the list pages.
 */
public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected AppCompatActivity activity;
    protected ActionBar actionBar;
    protected AppController application;
    protected Tracker tracker;
    protected Typeface typeface;
    protected ListView lvData;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        actionBar = activity.getSupportActionBar();
        application = AppController.getInstance();
        tracker = application.getTracker();
        typeface = application.getTypeface();
    }

    protected void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onRefresh() {
    }
}
