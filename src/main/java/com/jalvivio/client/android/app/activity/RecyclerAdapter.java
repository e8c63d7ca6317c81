/*
 * Binds a list of string maps, one per store, into location_item rows that show a name and an
 * optional distance. The mFrom keys and mTo view ids are parallel arrays: index 0 feeds the name
 * and index 1 the distance. On every bind, the distance's visibility is decided from two boolean
 * preferences, a runtime permission and the isgpsenabled flag; setisGpsEnabled updates that flag
 * and rebinds every row. Row taps go to one static ClickListener that all instances share.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import constants.StringTable;

import java.util.List;
import java.util.Map;

import basket.BasketKeys;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
	public int           activity;
	private int          mResource;
	private int          mDropDownResource;
	/**
	 * The bind loop runs to mTo.length, so mFrom must have at least as many entries.
	 */
	private int[]        mTo;
	private String[]     mFrom;
	private SimpleAdapter.ViewBinder   mViewBinder;
	private List<Store>  mStore;
	private Context      mContext;
	private LayoutInflater          mInflater;
	/**
	 * Its size is the item count; each position's map holds the values for that row.
	 */
	List<Map<String, String>>       mgroupData;
	boolean  showdistancetext;
	boolean isgpsenabled;

	public static interface ClickListener {
		public void onItemClick(int position, View v);
	}


	public RecyclerAdapter(Context context,
							List<Map<String, String>> data,
							int resource, String[] from, int[] to, List<Store> stores
							,boolean isgpsenabled	) {
		 mContext=context;
		 mgroupData = data;
		 mFrom=from;
		 mTo=to;
		 mDropDownResource=resource;
		mResource=resource;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mStore			= stores;
		this.isgpsenabled = isgpsenabled;
	}

	/**
	 * Static, so calling setOnItemClickListener on any instance replaces the listener for every
	 * instance; it must be set before a row is tapped.
	 */
	private static ClickListener clickListener;
	public void setOnItemClickListener(ClickListener clickListener) {
		RecyclerAdapter.clickListener = clickListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView mTextView_name;
		public TextView mTextView_distance;

		public ViewHolder(View itemView) {
			super(itemView);
			mTextView_name=itemView.findViewById(R.id.location_name);
			mTextView_distance=itemView.findViewById(R.id.location_distance);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Reports the holder's adapter position together with the tapped view.
			clickListener.onItemClick(getPosition(), v);
		}
	}



	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Map<String,String> Store = mgroupData.get(position);
		// A null map returns early, so a recycled holder keeps whatever it showed before.
		if(Store == null) {
		return;
		}

		final String[] from = mFrom;
		final int[] to = mTo;
		final int count = to.length;
		// Both preferences are read again on each bind, so a change appears as rows are rebound.
		isShowDistance=AppUtil.getBoolToPrefs(mContext, BasketKeys.getPrefKey());
		isShowDistancestate=AppUtil.getBoolToPrefs(mContext, StringTable.getPrefKey());
		for (int i = 0; i < count; i++) {
				final View v = holder.itemView.findViewById(to[i]);
				// The looked-up view only needs to exist; the text is written through the holder's
				// own fields.
				if (v != null) {
					Object data = Store.get(from[i]);
					if (i == 0) {
						// The name key must be present, because a null value would fail on
						// toString.
						holder.mTextView_name.setText(data.toString());


					}
					if (i == 1) {
						// The distance shows if the first flag is set. It also shows if the second
						// flag is set, location permission is granted and GPS is on. With both
						// flags off, the hide marker clears and hides it. Other cases hide the
						// view. An empty distance always hides it.
						if (data != null && data.toString().length() > 0) {
								if (isShowDistance) {
									holder.mTextView_distance.setVisibility(View.VISIBLE);
									holder.mTextView_distance.setText(data.toString());
								} else if (isShowDistancestate && ContextCompat.checkSelfPermission(mContext,
										StringTable.getPermission()) == PackageManager.PERMISSION_GRANTED && isgpsenabled) {
									holder.mTextView_distance.setVisibility(View.VISIBLE);
									holder.mTextView_distance.setText(data.toString());
								} else {
									if (!isShowDistance && !isShowDistancestate && data.toString().equals(BasketKeys.getHideMarker()))
									{
										holder.mTextView_distance.setText("");
										holder.mTextView_distance.setVisibility(View.GONE);
									}
									holder.mTextView_distance.setVisibility(View.GONE);
								}
						} else {
							holder.mTextView_distance.setVisibility(View.GONE);

						}


					}


				}

			}

	}



	/**
	 * Rebinds every row so distance visibility follows the new GPS state.
	 */
	public void setisGpsEnabled(boolean isgpsenable){

		isgpsenabled =isgpsenable;
		notifyDataSetChanged();

	}

	/**
	 * Returning the position gives every row its own view type, so a holder is reused only for the
	 * same position; onCreateViewHolder ignores the type.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public int getItemCount() {
		return mgroupData.size();
	}


	/**
	 * Written in onBindViewHolder from preferences just before the distance decision.
	 */
	boolean isShowDistance, isShowDistancestate;
	@Override
	public RecyclerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.location_item, parent, false);
		return new ViewHolder(v);

	}

}
