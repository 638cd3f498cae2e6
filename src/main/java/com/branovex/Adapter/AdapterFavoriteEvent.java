/*
 * Builds rows for the favourite events list, each with the event name, the promoter in parentheses
 * and the city. A tap on the row goes to the host ListView's item click with the row position. A
 * tap on the promoter name goes to the listener's onButtonClickListner with that position. getItem
 * and getItemId return nothing useful, so handlers must look items up by position in the list they
 * passed in.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.FavoriteListFragment;
import com.branovex.Gson.DataFavoriteEvent;
import com.branovex.R;

import java.util.List;

public class AdapterFavoriteEvent extends BaseAdapter {
	
	/**
	 * The caller's list, held by reference rather than copied.
	 */
	private List<DataFavoriteEvent> list = null;
	
	Activity context;
	customButtonListener customListner;
	
	public interface customButtonListener {
		public void onButtonClickListner(int position);
	}

	public AdapterFavoriteEvent(List<DataFavoriteEvent> list, Activity context) {

		this.context = context;
		this.list = list;
		Log.e("list size",".."+list.size());

	}
	
	/**
	 * Accepts the fragment, which must therefore implement customButtonListener; it must be set
	 * before any promoter name is tapped.
	 */
	public void setCustomButtonListner(FavoriteListFragment listener){
		this.customListner = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored.
		View mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_favorite_events, null);
		
		TextView tv_event_name=(TextView)mView.findViewById(R.id.tv_event_name);
		TextView tv_event_promoter=(TextView)mView.findViewById(R.id.tv_event_promoter);
		TextView tv_location=(TextView)mView.findViewById(R.id.tv_location);
				
		tv_event_name.setText(list.get(position).getEventName());
		tv_event_promoter.setText("("+list.get(position).getPromoterName()+")");
		tv_location.setText(list.get(position).getCity());

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// parent is cast to ListView, so the adapter only works inside one; the item click
				// listener gets the position and id 0.
				ListView event_lv=(ListView)parent;
				event_lv.performItemClick(v, position, 0);

			}
		});

		tv_event_promoter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				customListner.onButtonClickListner(position);
			}
		});
		
		
		tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_event_promoter.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());

		return mView;
	}
	
	
}
