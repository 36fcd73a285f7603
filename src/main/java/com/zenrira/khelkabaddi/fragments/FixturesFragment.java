/*
 * Shows all match fixtures in a list. When online it loads them from the server and caches them
 * under the key "fixtures"; when offline it reads that cache. Both paths end in loadAdapter, which
 * wraps the current list in a FixturesAdapter and scrolls to the first fixture whose date check
 * against now returns false. Tapping a row starts MatchInfoActivity with that fixture in the
 * intent. Pull-to-refresh runs the load again, and progressType picks dialog or swipe spinner for
 * showProgress and dismissProgress, which must run as a pair.
 */
package com.zenrira.khelkabaddi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.MatchInfoActivity;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.adapters.FixturesAdapter;
import com.zenrira.khelkabaddi.model.FixturesList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.FixturesResponse;
import com.zenrira.khelkabaddi.utilities.DateTimeUtils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @description FixturesFragment shows the match fixtures of all teams
 * 				and its data come from the host server
 *
 *
 */

public class FixturesFragment extends BaseFragment{
	
	// Global declarations
	public static final String TAG = FixturesFragment.class.getSimpleName();
	
	/**
	 * Replaced on every successful load or cache read and null until the first one. Both the
	 * adapter and the row click handler read it, so they always see the same list.
	 */
	private FixturesList mFixturesList = null;
	private FixturesAdapter mFixturesAdapter = null;

    /**
     * 0 shows a loading dialog. onRefresh sets it to 1 for good, so every later load uses the
     * swipe spinner.
     */
    private int progressType = 0;

	public static Fragment newInstance(){
		
		return new FixturesFragment();
	}// end of newInstance method
	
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

		View view = inflater.inflate(R.layout.fragment_lists, container, false);
		
		lvData = (ListView) view.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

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

                // Refresh is allowed only while the first row is visible, so dragging down
                // mid-list scrolls instead of reloading.
                if(firstVisibleItem == 0){
                    swipeRefreshLayout.setEnabled(true);

                }else {
                    swipeRefreshLayout.setEnabled(false);

                }
            }
        });

		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {

				// The fixture is passed under the key "fixturesData"; any reader of this intent
				// must use that same key.
				Intent intent = new Intent(activity, MatchInfoActivity.class);
				// The click position indexes mFixturesList directly, the same list the adapter shows.
				intent.putExtra("fixturesData", mFixturesList.get(position));
				startActivity(intent);

			}
		});

		loadData();
		return view;
	}

    private void loadData(){

        // Progress starts before branching because every path, including failure, dismisses it.
        showProgress();
        if(NetworkConnection.isInternetAvailable(activity))
        {
            new RestClient().getRequests().getAllFixtures(new Callback<FixturesResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    // On failure mFixturesList and the current adapter are left unchanged; only
                    // the progress indicator is cleared.
                    error.printStackTrace();
                    dismissProgress();
                }

                @Override
                public void success(FixturesResponse fixtureResponse, Response response) {

                    mFixturesList = fixtureResponse.getEntity();
                    try {
                        // The full response is cached unfiltered, and the offline branch casts it
                        // back to FixturesList.
                        application.writeObject(activity, "fixtures",mFixturesList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        // The progress indicator is cleared whether or not caching succeeds, and
                        // loadAdapter still runs afterwards.
                        dismissProgress();
                    }
                    loadAdapter();
                }

            });
        }else {

            try {
                // If reading throws, mFixturesList keeps its previous value. On a first offline
                // load that value is null, so loadAdapter then shows nothing.
                mFixturesList = (FixturesList) application.readObject(activity, "fixtures");
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            loadAdapter();

        }

    }

    @Override
    public void onRefresh() {
        // Set before loadData, since showProgress checks it straight away.
        progressType = 1;
        loadData();
    }

    private void loadAdapter(){

        // Null means nothing has loaded yet, so the list view keeps whatever adapter it already
        // had.
        if(mFixturesList != null) {
            mFixturesAdapter = new FixturesAdapter(activity, mFixturesList);
            lvData.setAdapter(mFixturesAdapter);

            // scroll to the first match that is not yet in the past
            for(int i = 0 ; i < mFixturesList.size() ; i++){
                // Example: if fixtures 0 to 2 return true from the date check and fixture 3
                // returns false, the list opens at row 3. If every fixture returns true, no
                // selection is made and the list stays at the top.
                if(!DateTimeUtils.compareToCurrentDates(mFixturesList.get(i).getMatchTime())){
                    lvData.setSelection(i);
                    break;
                }
            }
        }
    }

    private void showProgress(){

        if(progressType == 0)
            showProgressDialog(getResources().getString(R.string.loading));
        else
            swipeRefreshLayout.setRefreshing(true);
    }

    private void dismissProgress(){

        // Mirrors showProgress: the dialog is cancelled only when progressType is 0, otherwise the
        // swipe spinner is stopped.
        if(progressType == 0)
            progressDialog.cancel();
        else
            swipeRefreshLayout.setRefreshing(false);
    }
}
