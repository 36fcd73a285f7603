package com.zenrira.khelkabaddi.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.khelkabaddi.AppController;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.StandingsList;

/**
 * @description StandingsAdapter extends BaseAdapter which shows data in list
 * 				view and data come from the host server
 */

public class StandingsAdapter extends BaseAdapter{

	// Global declarations
	private Context mContext = null;
	private StandingsList mStandingsList = null;
	private Typeface typeface;
	
	/******* Constructor method and parameters description of Adapter *******
	 * 
	 * @param context			It specifies the context of an Activity.
	 * @param standingsList		It is the list of Standings data
	 */

	public StandingsAdapter(Context context, StandingsList standingsList) {
		
		this.mContext = context;
		this.mStandingsList = standingsList;
		typeface = AppController.getInstance().getTypeface();
	}// end of constructor

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never called on it.
		return (mStandingsList != null) ? mStandingsList.size() : 0;
	}// end of getCount method

	@Override
	public Object getItem(int position) {
		return mStandingsList.get(position);
	}// end of getItem method

	@Override
	public long getItemId(int position) {
		return position;
	}// end of getItemId method

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
				
		// A view is inflated only when none is recycled, and its ViewHolder is kept as the tag for
		// reuse.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_standings_item, null, false);
			
			mHolder = new ViewHolder();
			mHolder.ivTeam = (ImageView) convertView.findViewById(R.id.iv_team);
			mHolder.tvTeam = (TextView) convertView.findViewById(R.id.tv_team);
			mHolder.tvPoints = (TextView) convertView.findViewById(R.id.tv_points);
			
			convertView.setTag(mHolder);
		}//end if
		
		else{
			mHolder = (ViewHolder) convertView.getTag();
		}//end else
		
		// The logo comes from the team name, the same lookup FixturesAdapter uses.
		mHolder.ivTeam.setBackgroundResource(AppController.getInstance().
				getTeamImageId(mStandingsList.get(position).getTeamName()));
		mHolder.tvTeam.setText(String.valueOf(mStandingsList.get
				(position).getTeamName()));
		// String.valueOf is needed here. Passing an int straight to setText would treat it as a
		// string resource id instead of showing the number.
		mHolder.tvPoints.setText(String.valueOf(mStandingsList.get
				(position).getPoints()));
		mHolder.tvTeam.setTypeface(typeface, Typeface.BOLD);
		mHolder.tvPoints.setTypeface(typeface);
		return convertView;
	}// end of getView method

	
	/******* inner Class is responsible for initialization of view component declared in this
	 * class.
	 */
	class ViewHolder {
		private ImageView ivTeam = null;
		private TextView tvTeam = null;
		private TextView tvPoints = null;
	}// end of ViewHolder class
}// end of StandingsAdapter class
