/*
 * Shows promoter search results, each row holding the promoter's name and city plus a nested row
 * for every event of that promoter. A tap on the promoter row is forwarded to the ListView's item
 * click. A tap on an event sub-row passes that event's id to the listener set through
 * setCustomButtonListner. Text comes from the Dutch fields when the locale preference is "nl".
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Gson.DataPromoterSearch;
import com.branovex.PromoterSerachListFragment;
import com.branovex.R;
import com.branovex.Utils.MyUtils;

import java.util.List;

public class AdapterSearchPromoter extends BaseAdapter {
    private List<DataPromoterSearch> list=null;
    private LayoutInflater inflater=null;
    Activity context;
    /**
     * Receives event ids from sub-row taps; it must be set before any event is tapped.
     */
    customButtonListener customListner;

    public AdapterSearchPromoter(List<DataPromoterSearch> data, Activity context) {
        this.context=context;
        this.list=data;
        // data must be non-null, because its size is logged here.
        Log.e("list size",".."+list.size());
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return list==null?0:list.size();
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
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view =inflater.inflate(R.layout.lv_promoter_search_list,null);
        // The row has its own click listener, so forwarding to performItemClick keeps the list's
        // onItemClick working; this cast assumes the parent is a ListView, and the id passed is 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, 0); // Let the event be handled in onItemClick()
            }
        });

        TextView tv_event_promoter=(TextView)view.findViewById(R.id.tv_event_promoter);
        TextView tv_location=(TextView)view.findViewById(R.id.tv_location);


        if(MyUtils.getString("PREF_LOCALE").equalsIgnoreCase("nl") ){
            tv_event_promoter.setText(list.get(position).getPromoterNameDutch());
            tv_location.setText(list.get(position).getPromoterCityDutch());
        }else {
            tv_event_promoter.setText(list.get(position).getPromoterName());
            tv_location.setText(list.get(position).getPromoterCity());
        }
        tv_event_promoter.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());

        // Container that receives one inflated sub-row per event; it stays empty when the promoter
        // has no events.
        LinearLayout lnr_event=(LinearLayout)view.findViewById(R.id.lnr_event_list);


        // One row per event of this promoter
        for (int i=0;i<list.get(position).getEvent().size();i++){
            // Sub-rows are inflated fresh for each getView call, so the container is never filled
            // twice.
            View event_row=inflater.inflate(R.layout.lv_event_list_of_promoter,null);
            TextView tv_event_name=(TextView)event_row.findViewById(R.id.tv_event_name);
            tv_event_name.setText(list.get(position).getEvent().get(i).getName());
            tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
            TextView tv_city=(TextView)event_row.findViewById(R.id.tv_location);
            TextView tv_date=(TextView)event_row.findViewById(R.id.tv_date);
            TextView tv_event_id=(TextView)event_row.findViewById(R.id.tv_event_id);
            tv_city.setTypeface(App.AppFont.getMyriadProRegularFont());
            tv_date.setTypeface(App.AppFont.getMyriadProRegularFont());

            // The event id is kept as text in this view so the click handler below can read it
            // back.
            tv_event_id.setText(""+list.get(position).getEvent().get(i).getEventId());

            tv_date.setText(list.get(position).getEvent().get(i).getEventDate());

            // This locale branch sets the name again, replacing the one written before it.
            if(MyUtils.getString("PREF_LOCALE").equalsIgnoreCase("nl") ){
                tv_city.setText(list.get(position).getEvent().get(i).getDcity());
                tv_event_name.setText(list.get(position).getEvent().get(i).getDname());
            }
            else {
                tv_city.setText(list.get(position).getEvent().get(i).getCity());
                tv_event_name.setText(list.get(position).getEvent().get(i).getName());
            }
            event_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the row's own TextView, which is captured per iteration,
                    // so each sub-row reports its own event.
                    customListner.onButtonClickListner(tv_event_id.getText().toString());
                }
            });

            lnr_event.addView(event_row);

        }

        return  view;

    }

    public interface customButtonListener {
        public void onButtonClickListner(String event_id);
    }


    /**
     * The fragment must implement customButtonListener to be stored here.
     */
    public void setCustomButtonListner(PromoterSerachListFragment fragment) {
        this.customListner = fragment;
    }



}
