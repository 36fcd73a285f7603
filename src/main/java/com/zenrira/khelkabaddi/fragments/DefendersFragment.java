/*
 * Shows the top defenders. When the device is online it fetches tackle leaders from the server and
 * keeps only players above ten tackle points. When offline it reads the last saved list from local
 * storage. Both paths end by building a LeadersAdapter in defender mode over the list and setting
 * it on the list view. Pull-to-refresh runs the same load again. The shared progressType field
 * decides whether a load shows a dialog or the swipe spinner, so showProgress and dismissProgress
 * must run as a pair under the same value.
 */
package com.zenrira.khelkabaddi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.adapters.LeadersAdapter;
import com.zenrira.khelkabaddi.model.LeadersList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.LeadersResponse;
import com.zenrira.khelkabaddi.utilities.Utils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DefendersFragment extends BaseFragment{


    public static final String TAG = DefendersFragment.class.getSimpleName();
    private LeadersAdapter mLeadersAdapter;

    private LeadersList mTempLeadersList = null;
    /**
     * Starts as an empty list rather than null. If the offline read throws before any load has
     * succeeded, the adapter is still built over this empty list.
     */
    private LeadersList mLeadersList = new LeadersList();

    /**
     * 0 means the first load shows a blocking dialog. onRefresh sets it to 1 and nothing resets
     * it, so every later load uses the swipe spinner instead.
     */
    private int progressType = 0;

    public static Fragment newInstance(){

		return new DefendersFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		actionBar.setTitle(application.getApplicationName());

	}
	
	@Override
	public void onResume() {
		super.onResume();
		actionBar.setTitle(application.getApplicationName());
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_lists, null);

        lvData = (ListView) rootView.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);

        swipeRefreshLayout.setColorSchemeResources
                (android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                        android.R.color.holo_green_light,
                        android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(this);

        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is enabled only while the first row is in view, so a downward
                // drag in the middle of the list scrolls it instead of starting a reload.
                if(firstVisibleItem == 0){
                    swipeRefreshLayout.setEnabled(true);

                }else {
                    swipeRefreshLayout.setEnabled(false);

                }
            }
        });

		loadData();
		return rootView;
	}


    private void loadData(){
        // Progress is shown before the connectivity check because the success, failure and offline
        // paths each dismiss it.
        showProgress();
        if(NetworkConnection.isInternetAvailable(activity))
        {
            new RestClient().getRequests().getTopDefender(new Callback<LeadersResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    // On failure the list and adapter keep whatever the previous load set; only
                    // the progress indicator is cleared.
                    error.printStackTrace();
                    dismissProgress();
                }

                @Override
                public void success(LeadersResponse leadersResponse, Response response) {

                    mTempLeadersList = leadersResponse.getEntity();

                    // start from an empty list so a refresh does not duplicate entries
                    mLeadersList = new LeadersList();

                    // Keeps only players with more than ten tackle points: a player with 11 is
                    // kept, one with 10 is dropped.
                    for(int i = 0 ; i < mTempLeadersList.size() ; i++){
                        if(mTempLeadersList.get(i).getTacklepoints() > 10)
                            mLeadersList.add(mTempLeadersList.get(i));
                    }

                    try {
                        // The filtered list, not the full response, is saved under the key
                        // "defenders", which the offline branch reads back.
                        application.writeObject(activity, "defenders", mLeadersList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        // The progress indicator is cleared even when saving fails, and the list
                        // is still shown either way.
                        dismissProgress();
                    }

                    if(mLeadersList != null) {

                        mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_DEFENDER);
                        lvData.setAdapter(mLeadersAdapter);

                    }
                }
            });
        }else {

            try {
                // If reading throws, mLeadersList keeps its previous value, so the adapter is
                // rebuilt over the last loaded or empty list.
                mLeadersList = (LeadersList) application.readObject(activity, "defenders");
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }finally {
                dismissProgress();
            }

            if(mLeadersList != null) {

                mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_DEFENDER);
                lvData.setAdapter(mLeadersAdapter);

            }

        }
    }

    @Override
    public void onRefresh() {

        // Must be set before loadData, because showProgress reads it immediately.
        progressType = 1;
        loadData();
    }

    private void showProgress(){

        if(progressType == 0)
            showProgressDialog(getResources().getString(R.string.loading));
        else
            swipeRefreshLayout.setRefreshing(true);
    }

    private void dismissProgress(){

        // Uses the same progressType test as showProgress, so the dialog is cancelled only on the
        // path that opened it.
        if(progressType == 0)
            progressDialog.cancel();
        else
            swipeRefreshLayout.setRefreshing(false);
    }
}
