/*
 * Backs the favourite promoters list. getCount sizes it from the supplied list and getView builds
 * each row from the entry at that position. A tap on a row goes back through the parent list, so
 * the screen's item click listener handles it like any list click.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Gson.DataFavoritePromoter;
import com.branovex.R;

import java.util.List;

/**
 * Shows favorite promoters as name and city, inflating a new row view on every call.
 */
public class AdapterFavoritePromoter extends BaseAdapter {

	/**
	 * Held by reference, so edits to the caller's list show once the adapter is told its data
	 * changed.
	 */
	private List<DataFavoritePromoter> list = null;

	Activity context;

	public AdapterFavoritePromoter(List<DataFavoritePromoter> list, Activity context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position then.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem gives null and getItemId gives 0 for every row, so click handlers must look the
		// promoter up in the list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// Inflating with a null root drops the layout_ attributes of the row's root view, and
		// convertView is never reused.
		View mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_favorite_promoter, null);

		TextView tv_promoter_name=(TextView)mView.findViewById(R.id.tv_promoter_name);
		TextView tv_location=(TextView)mView.findViewById(R.id.tv_location);

		// The position indexes the list directly and must stay below getCount.
		tv_promoter_name.setText(list.get(position).getPromoterName());
		tv_location.setText(list.get(position).getCity());

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The parent must be a ListView. The tap is forwarded as an item click with id 0.
				ListView promoter_lv=(ListView)parent;
				promoter_lv.performItemClick(v, position, 0);

			}
		});

		tv_promoter_name.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());

		return mView;
	}
}
