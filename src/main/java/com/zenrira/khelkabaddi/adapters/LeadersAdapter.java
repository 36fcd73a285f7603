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
import com.zenrira.khelkabaddi.model.LeadersList;
import com.zenrira.khelkabaddi.utilities.Utils;

/**
 * @description LeadersAdapter extends BaseAdapter which shows data in list
 * 				view and data come from the host server
 *
 */

public class LeadersAdapter extends BaseAdapter {
	
	// Global declarations
	private Context mContext = null;
	private LeadersList mLeadersList = null;
	private Typeface typeface;
	/**
	 * Selects the score to show: LEADER_RAIDER means raid points, any other value means tackle
	 * points.
	 */
	private int type = Utils.LEADER_RAIDER;
	
	/******* Constructor method and parameters description of Adapter *******
	 * 
	 * @param context			It specifies the context of an Activity.
	 * @param mLeadersList		It is the list of Leaders data
	 */

	public LeadersAdapter(Context context, LeadersList mLeadersList, int type) {
		
		this.mContext = context;
		this.mLeadersList = mLeadersList;
		typeface = AppController.getInstance().getTypeface();
		this.type = type;
	}// end of constructor

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never called on it.
		return (mLeadersList != null) ? mLeadersList.size() : 0;
	}// end of getCount method

	@Override
	public Object getItem(int position) {
		return mLeadersList.get(position);
	}// end of getItem method

	@Override
	public long getItemId(int position) {
		return position;
	}// end of getItemId method

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
				
		// A view is inflated only when none is recycled, and its ViewHolder rides along as the
		// tag.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_leaders_item, null, false);
			
			mHolder = new ViewHolder();
			mHolder.ivImage = (ImageView) 
					convertView.findViewById(R.id.iv_image);
			mHolder.tvName = (TextView) 
					convertView.findViewById(R.id.tv_name);
			mHolder.tvPoints = (TextView) 
					convertView.findViewById(R.id.tv_points);
			mHolder.tvTeam = (TextView) 
					convertView.findViewById(R.id.tv_team);
			
			convertView.setTag(mHolder);
		}//end if
		
		else{
			mHolder = (ViewHolder) convertView.getTag();
		}//end else
		
		// The picture is looked up by team name, so all players of one team get the same image.
		mHolder.ivImage.setBackgroundResource
		(AppController.getInstance().getPlayerImageId(mLeadersList.get(position).getTeamName()));

		int points;
		String strPoints;

		if(type == Utils.LEADER_RAIDER){
			points = mLeadersList.get(position).getRaidpoints();
		}
		else{
			points = mLeadersList.get(position).getTacklepoints();
		}

		// Zero and one take R.string.point, two and more take R.string.points. For example, 5
		// becomes "5", a space, and the plural string.
		if(points <= 1){
			strPoints = points +" "+mContext.getResources().getString(R.string.point);
		}
		else{
			strPoints = points +" "+mContext.getResources().getString(R.string.points);
		}


		mHolder.tvName.setText(mLeadersList.get(position).getPlayerName());
		mHolder.tvPoints.setText(strPoints);
		mHolder.tvTeam.setText(mLeadersList.get(position).getTeamName());
		mHolder.tvName.setTypeface(typeface, Typeface.BOLD);
		mHolder.tvPoints.setTypeface(typeface);
		mHolder.tvTeam.setTypeface(typeface);
		return convertView;
	}// end of getView method

	
	/******* inner Class is responsible for initialization of view component declared in this
	 * class.
	 */
	class ViewHolder {
		private ImageView ivImage = null;
		private TextView tvName = null;
		private TextView tvPoints = null;
		private TextView tvTeam = null;
	}// end of ViewHolder class
}// end of LeadersAdapter class
