/*
 * Displays DataPastEvent records as ListView rows, using the same lv_event_results layout and
 * ViewHolder reuse scheme as the future-event adapter. Each bind fills the name, promoter, city
 * and date. It picks the alternate name, promoter and city getters when the PREF_LOCALE preference
 * equals "nl". Row taps are routed through ListView.performItemClick. Promoter taps call
 * onButtonClickListnerPast on the fragment given to setCustomButtonListner.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Gson.DataPastEvent;
import com.branovex.R;
import com.branovex.ResultsEventFragment;

import java.util.List;

public class AdapterEventResultsPast extends BaseAdapter {
    private List<DataPastEvent> list = null;
    Activity context;
    customButtonListener customListner;

    /**
     * Callback for promoter taps on past-event rows. The argument is the tapped row's index into
     * the adapter's list.
     */
    public interface customButtonListener {
        void onButtonClickListnerPast(int position);
    }

    /**
     * The fragment becomes the callback and must implement this adapter's customButtonListener.
     * Promoter taps need this call first.
     */
    public void setCustomButtonListner(ResultsEventFragment defaultFragment) {
        this.customListner = defaultFragment;
    }

    public AdapterEventResultsPast(List<DataPastEvent> list, Activity context) {
        this.context = context;
        this.list = list;
        // The size is logged on construction, so a null list fails here.
        Log.e("list size", ".." + list.size());
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewToUse;

        // Without a recyclable row, the layout is inflated and the holder is filled and attached
        // as the tag. Otherwise the cached holder is read back from the reused view.
        if (convertView == null) {
            holder = new ViewHolder();
            viewToUse = layoutInflater.inflate(R.layout.lv_event_results, null);
            holder.tv_event_name = (TextView) viewToUse.findViewById(R.id.tv_event_name);
            holder.tv_event_promoter = (TextView) viewToUse.findViewById(R.id.tv_event_promoter);
            holder.tv_location = (TextView) viewToUse.findViewById(R.id.tv_location);
            holder.tv_date = (TextView) viewToUse.findViewById(R.id.tv_date);
            viewToUse.setTag(holder);
        } else {
            viewToUse = convertView;
            holder = (ViewHolder) viewToUse.getTag();
        }

        holder.tv_event_name.setText(list.get(position).getName());
        holder.tv_event_promoter.setText(" ("+list.get(position).getPromoterName()+")");
        holder.tv_location.setText(list.get(position).getCity());

        // The locale check runs after the default texts are set and replaces them. For "nl",
        // matched case-insensitively, the alternate getters supply name, promoter and city.
        if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")){
            holder.tv_event_name.setText(list.get(position).getDname());
            holder.tv_event_promoter.setText(" ("+list.get(position).getPromoterNameDutch()+")");
            holder.tv_location.setText(list.get(position).getDcity());
        }else {
            holder.tv_event_name.setText(list.get(position).getName());
            holder.tv_event_promoter.setText(" ("+list.get(position).getPromoterName()+")");
            holder.tv_location.setText(list.get(position).getCity());
        }



        // A trimmed date equal to "0000-00-00" is shown as the text_unknownyet_date resource. All
        // other dates are displayed unchanged.
        if (list.get(position).getEventDate().toString().trim().equalsIgnoreCase("0000-00-00")){
            holder.tv_date.setText(context.getResources().getString(R.string.text_unknownyet_date));
        }else{
            holder.tv_date.setText(list.get(position).getEventDate());
        }

        holder.tv_date.setVisibility(View.VISIBLE);

        // Each bind replaces the listeners so they capture the current position for recycled rows.
        // The row click is forwarded with an id of 0.
        viewToUse.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((ListView)parent).performItemClick(arg0, position, 0); // provides "data" the args it needs
            }
        });

        holder.tv_event_promoter.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customListner.onButtonClickListnerPast(position);
            }
        });

        // All four labels get the shared font on every bind.
        holder.tv_event_name.setTypeface(App.AppFont.getHelveticaFont());
        holder.tv_event_promoter.setTypeface(App.AppFont.getHelveticaFont());
        holder.tv_location.setTypeface(App.AppFont.getHelveticaFont());
        holder.tv_date.setTypeface(App.AppFont.getHelveticaFont());

        return viewToUse;
    }

    public int getCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the four TextViews per row to avoid repeated lookups when a row is recycled.
     */
    static class ViewHolder {
        TextView tv_event_name,tv_event_promoter,tv_location,tv_date;
    }

}
