/*
 * Shows a four-page swipeable home screen: a ViewPager backed by the inner adapter, with a
 * TabLayout whose tabs take their labels from the adapter's page titles. onCreateView inflates the
 * layout, builds the adapter on the child fragment manager, attaches it to the pager, and then
 * links the tabs, so the tabs read titles from an adapter that is already attached. Pages 0 to 3
 * hold fixtures, standings, top raiders and top defenders in that order, and getItem and
 * getPageTitle must keep the same position order.
 */
package com.zenrira.khelkabaddi.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrira.khelkabaddi.R;

public class HomePager extends BaseFragment
{	
	/**
	 * Must match the number of cases in getItem and getPageTitle, because the pager asks for
	 * positions 0 up to this count minus one.
	 */
	private static final int PAGES = 4;
	private ViewPager mPager;
	private MyAdapter mAdapter;
	private TabLayout tabLayout;
	
	public static Fragment newInstance()
	{
		return new HomePager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes, so onCreate is not run again
		// on rotation while onCreateView is.
		setRetainInstance(true);
		setHasOptionsMenu(true);	
		
		actionBar.setTitle(application.getApplicationName());		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_home_viewpager, null);
		
		mPager = (ViewPager) view.findViewById(R.id.viewpager);		
	    tabLayout = (TabLayout) view.findViewById(R.id.layout_tab);
	    // The child fragment manager ties the page fragments to this fragment rather than to the
	    // activity.
	    mAdapter = new MyAdapter(getChildFragmentManager());
		
        mAdapter.notifyDataSetChanged();
	    mPager.setAdapter(mAdapter);
	    mPager.invalidate(); // Forces a redraw

	    tabLayout.setupWithViewPager(mPager);
		mPager.setCurrentItem(0);
						
		return view;
	}
	
	public class MyAdapter extends FragmentPagerAdapter {
	    public MyAdapter(FragmentManager fm) {
	        super(fm);	     
	    }

	    @Override
	    public int getCount() {
	        return PAGES;
	    }
	    
	    @Override
	    public Fragment getItem(int position) {

	        Fragment fragment = FixturesFragment.newInstance();
	        
	        switch (position) {
			case 0:			
				fragment = FixturesFragment.newInstance();
				break;
			case 1:
				fragment = StandingsFragment.newInstance();				
				break;

			case 2:
				fragment = RaidersFragment.newInstance();				
				break;
			case 3:
				fragment = DefendersFragment.newInstance();				
				break;

			default:
				break;
			}

	        return fragment;
	    }
	    
	    @Override
	    public CharSequence getPageTitle(int position) {
	        String title = "";
	        
	        switch (position) {
			case 0:
				title = activity.getResources().getString(R.string.fixtures).toUpperCase();
				break;
			case 1:
				title = activity.getResources().getString(R.string.standings).toUpperCase();
				break;
			case 2:
				title = activity.getResources().getString(R.string.top_raiders).toUpperCase();
				break;
			case 3:
				title = activity.getResources().getString(R.string.top_defenders).toUpperCase();
				break;

			default:
				break;
			}
	        
	        return title;
	    }
	    
	    @Override
	    public int getItemPosition(Object object) {
	        // Tells the pager that every existing page is gone whenever the data set changes, so
	        // it removes and re-adds each page instead of keeping them in place.
	        return POSITION_NONE;
	    }
	}

}
