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
import com.zenrira.khelkabaddi.model.PlayersList;

/**
 * @description PlayersAdapter extends BaseAdapter which shows data in list
 * 				view and data come from the host server
 *
 *
 */
public class PlayersAdapter extends BaseAdapter {
	
	// Global declarations
	private Context mContext = null;
	private PlayersList mPlayersList = null;
	private Typeface typeface;
	
	/******* Constructor method and parameters description of Adapter *******
	 * 
	 * @param context			It specifies the context of an Activity.
	 * @param mPlayersList		It is the list of Players data
	 */

	public PlayersAdapter(Context context, PlayersList mPlayersList) {
		
		this.mContext = context;
		this.mPlayersList = mPlayersList;
		typeface = AppController.getInstance().getTypeface();
	}// end of constructor

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are never called on it.
		return (mPlayersList != null) ? mPlayersList.size() : 0;
	}// end of getCount method

	@Override
	public Object getItem(int position) {
		return mPlayersList.get(position);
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
			convertView = inflater.inflate(R.layout.layout_players_item, null, false);
			
			mHolder = new ViewHolder();
			mHolder.ivImage = (ImageView) 
					convertView.findViewById(R.id.iv_image);
			mHolder.tvName = (TextView) 
					convertView.findViewById(R.id.tv_name);
			mHolder.tvPosition = (TextView) 
					convertView.findViewById(R.id.tv_position);
			
			convertView.setTag(mHolder);
		}//end if
		
		else{
			mHolder = (ViewHolder) convertView.getTag();
		}//end else
		
		// The picture is chosen by the player's team name, not by the player.
		mHolder.ivImage.setBackgroundResource
		(AppController.getInstance().getPlayerImageId(mPlayersList.get(position).getTeamName()));
		
		// Both texts are set on every call, since a recycled row still holds the previous player's
		// values.
		mHolder.tvName.setText(mPlayersList.get(position).getPlayerName());
		mHolder.tvPosition.setText(mPlayersList.get(position).getPosition());
		
		mHolder.tvName.setTypeface(typeface, Typeface.BOLD);
		mHolder.tvPosition.setTypeface(typeface);
		return convertView;
	}// end of getView method

	
	/******* inner Class is responsible for initialization of view component declared in this
	 * class.
	 */
	class ViewHolder {
		private ImageView ivImage = null;
		private TextView tvName = null;
		private TextView tvPosition = null;
	}// end of ViewHolder class
}// end of PlayersAdapter class
