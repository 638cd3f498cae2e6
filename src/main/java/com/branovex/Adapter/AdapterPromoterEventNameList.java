/*
 * Lists a promoter's events, one row each with name, city and date. The name and city come from
 * the Dutch fields when the stored locale preference is "nl", and from the default fields
 * otherwise. Past events are recoloured, and an all-zero date shows the unknown-date text.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Gson.DataPromoterEventNameList;
import com.branovex.R;
import com.branovex.Utils.MyUtils;

import java.util.List;

public class AdapterPromoterEventNameList extends BaseAdapter {

    private List<DataPromoterEventNameList> list=null;
    private LayoutInflater inflater=null;

    Activity context;



    public AdapterPromoterEventNameList(List<DataPromoterEventNameList> data, Activity context) {
        this.context=context;
        this.list=data;
        // data must be non-null, because its size is read here.
        Log.e("list size",".."+list.size());



        // The inflater is fetched once and reused for every row.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the colour change below never carries over to a
        // row that is not past.
        View view =inflater.inflate(R.layout.lv_event_name_by_promoter,null);

        TextView tv_event_name=(TextView)view.findViewById(R.id.tv_event_name);
        TextView tv_location=(TextView)view.findViewById(R.id.tv_location);
        TextView tv_event_date=(TextView)view.findViewById(R.id.tv_event_date);

        // Dutch locale shows the Dutch name and city
        if(MyUtils.getString("PREF_LOCALE").equalsIgnoreCase("nl") )
        {
            tv_event_name.setText(list.get(position).getDname());
            tv_location.setText(list.get(position).getDcity());
        }
        else {

            tv_event_name.setText(list.get(position).getName());
            tv_location.setText(list.get(position).getCity());
        }
        // The date is trimmed before comparing, so an all-zero date with surrounding spaces still
        // shows the unknown text.
        if(list.get(position).getEventDate().trim().equalsIgnoreCase("0000-00-00"))
            tv_event_date.setText(context.getResources().getString(R.string.text_unknownyet_date));
        else
            tv_event_date.setText(list.get(position).getEventDate());

       // Only an isPast value of "1" changes the name and date colours; any other value keeps the
       // layout's default colours.
       if(list.get(position).getIsPast().equalsIgnoreCase("1")){

           tv_event_name.setTextColor(context.getResources().getColor(R.color.text_ticket_time));
           tv_event_date.setTextColor(context.getResources().getColor(R.color.text_ticket_time));
       }

        // Fonts are applied after the text, so they apply whichever locale branch ran.
        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_event_date.setTypeface(App.AppFont.getMyriadProRegularFont());
        return  view;

    }
}
