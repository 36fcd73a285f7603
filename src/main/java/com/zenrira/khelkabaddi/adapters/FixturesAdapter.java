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
import com.zenrira.khelkabaddi.model.FixturesList;
import com.zenrira.khelkabaddi.utilities.DateTimeUtils;

/**
 * @description FixturesAdapter extends BaseAdapter which shows data in list
 * 				view and data come from the host server
 *
 *
 */
public class FixturesAdapter extends BaseAdapter {
	
	// Global declarations
	private Context mContext = null;
	private FixturesList mFixturesList = null;
	private AppController application;
	/**
	 * The font is read once here and shared by every row, so all text in the list uses the same
	 * typeface.
	 */
	private Typeface typeface;
	
	/******* Constructor method and parameters description of Adapter *******
	 * 
	 * @param context			It specifies the context of an Activity.
	 * @param mFixturesList		It is the list of Fixtures data
	 */

	public FixturesAdapter(Context context, FixturesList mFixturesList) {
		
		this.mContext = context;
		this.mFixturesList = mFixturesList;
		this.application = AppController.getInstance();
		typeface = application.getTypeface();
	}// end of constructor

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks for a row. getItem and
		// getView rely on this because they index the list directly.
		return (mFixturesList != null) ? mFixturesList.size() : 0;
	}// end of getCount method

	@Override
	public Object getItem(int position) {
		return mFixturesList.get(position);
	}// end of getItem method

	@Override
	public long getItemId(int position) {
		return position;
	}// end of getItemId method

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
				
		// Rows are recycled. A view is inflated only when none is passed in, and its ViewHolder is
		// stored as the tag so later calls skip the findViewById lookups.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_fixtures_item, null, false);
			
			mHolder = new ViewHolder();
			mHolder.ivHomeTeamLogo = (ImageView) convertView.findViewById(R.id.iv_home_team_logo);
			mHolder.ivAwayTeamLogo = (ImageView) convertView.findViewById(R.id.iv_away_team_logo);
			mHolder.tvHomeTeam = (TextView) convertView.findViewById(R.id.tv_home_team);
			mHolder.tvAwayTeam = (TextView) convertView.findViewById(R.id.tv_away_team);
			mHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.tvMatchType = (TextView) convertView.findViewById(R.id.tv_match_type);
			
			convertView.setTag(mHolder);
		}//end if
		
		else{
			mHolder = (ViewHolder) convertView.getTag();
		}//end else
		
		// Every field is set on each call because a recycled row still shows the previous match's
		// logos and text.
		mHolder.ivHomeTeamLogo.setBackgroundResource
		(application.getTeamImageId(mFixturesList.get(position).getTeamName1()));
		mHolder.ivAwayTeamLogo.setBackgroundResource
		(application.getTeamImageId(mFixturesList.get(position).getTeamName2()));
		mHolder.tvHomeTeam.setText(mFixturesList.get(position).getTeamName1());
		mHolder.tvAwayTeam.setText(mFixturesList.get(position).getTeamName2());

		String strDate = DateTimeUtils.formatDate(mFixturesList.get(position).getMatchTime());
		String strTime = DateTimeUtils.formatTime(mFixturesList.get(position).getMatchTime());

		mHolder.tvDate.setText(strDate);

		// Played matches show the score instead of the kickoff time; 32 and 28 points give
		// "32:28". Both branches set tvTime so a recycled row never keeps another match's score.
		if(mFixturesList.get(position).getStatus().equals("played")){
			mHolder.tvTime.setText(mFixturesList.get(position).getTeam1point() + ":"
					+ mFixturesList.get(position).getTeam2point());
		}
		else{
			mHolder.tvTime.setText(strTime);
		}

		mHolder.tvMatchType.setText(mFixturesList.get(position).getMatchType());
		
		mHolder.tvHomeTeam.setTypeface(typeface, Typeface.BOLD);
		mHolder.tvAwayTeam.setTypeface(typeface, Typeface.BOLD);
		mHolder.tvDate.setTypeface(typeface);
		mHolder.tvTime.setTypeface(typeface);
		mHolder.tvMatchType.setTypeface(typeface);
		return convertView;
	}// end of getView method

	
	/******* inner Class is responsible for initialization of view component declared in this
	 * class.
	 */
	class ViewHolder {
		private ImageView ivHomeTeamLogo = null;
		private ImageView ivAwayTeamLogo = null;
		private TextView tvHomeTeam = null;
		private TextView tvAwayTeam = null;
		private TextView tvDate = null;
		private TextView tvTime = null;
		private TextView tvMatchType = null;
	}// end of ViewHolder class
}// end of FixturesAdapter class
