/*
 * Shows past notifications as list rows and lets the user tick several of them for removal in a
 * single batch. The constructor sets the delete button's visibility from the multi-delete flag and
 * makes the adapter that button's click handler. Each call to getView inflates a fresh row and
 * restores its checkbox from remove_event_id, the selection shared by every row. The row
 * checkboxes edit that selection and refresh the button's count label. A tap on the delete button
 * passes the selected ids to the listener registered through setCustomButtonListner.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.App;
import com.branovex.Gson.DataPastNotification;
import com.branovex.NotificationListFragment;
import com.branovex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterNotificationPast extends BaseAdapter implements View.OnClickListener {
    private List<DataPastNotification> list=null;
    Activity context;
    TextView tv_delete_events;
    String TAG="AdapterNotificationCurrent";
    boolean isMultiplseDelete=false;
    /**
     * Selected notify ids; the rows are rebuilt from scratch, so the selection lives here and not
     * in the checkbox views.
     */
    List<String> remove_event_id=new ArrayList<String>();
    /**
     * data must be non-null, because the log line reads its size.
     */
    public AdapterNotificationPast(List<DataPastNotification> data, Activity context, boolean isMultiplseDelete, TextView tv_delete_events) {
        this.context=context;
        this.list=data;
        this.isMultiplseDelete=isMultiplseDelete;
        this.tv_delete_events=tv_delete_events;
        Log.e("list size",".."+list.size());

        if(isMultiplseDelete)
            tv_delete_events.setVisibility(View.VISIBLE);
        else
            tv_delete_events.setVisibility(View.GONE);
        // Registering the adapter means onClick below fires when the delete button is tapped.
        this.tv_delete_events.setOnClickListener(this);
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
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // convertView is ignored and every row is inflated anew, so each checkbox starts from the
        // state restored below.
        View view =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_notification_list,null);

        TextView tv_event_name=(TextView)view.findViewById(R.id.tv_event_name);
        tv_event_name.setText(list.get(position).getEventName());

        TextView tv_location=(TextView)view.findViewById(R.id.tv_location);
        tv_location.setText(list.get(position).getEventCity());

        TextView tv_date=(TextView)view.findViewById(R.id.tv_date);
        // An all-zero start date is replaced with the unknown-date text.
        if(list.get(position).getTicketStartDate().equalsIgnoreCase("0000-00-00"))
            tv_date.setText(context.getResources().getString(R.string.text_unknownyet_date));
        else
            tv_date.setText(list.get(position).getTicketStartDate());

        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_date.setTypeface(App.AppFont.getHelveticaFont());

        CheckBox cb_is_delete=(CheckBox)view.findViewById(R.id.cb_is_delete);
        // The checked state is set before the listener exists, so restoring it does not change
        // remove_event_id.
        if (remove_event_id.contains(list.get(position).getNotifyId())) {
            cb_is_delete.setChecked(true);
        }
        else {
            cb_is_delete.setChecked(false);
        }

        cb_is_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    // Removing before adding keeps ids unique; without it, re-checking a row would
                    // count it twice.
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getNotifyId()));
                    remove_event_id.add(list.get(position).getNotifyId());
                    Log.e(TAG,"add"+list.get(position).getNotifyId());
                    // Shows the number of selected ids followed by the remove text.
                    tv_delete_events.setText(remove_event_id.size()+" "+context.getResources().getString(R.string.txt_remove));

                }else
                {
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getNotifyId()));
                    Log.e(TAG,"remove"+list.get(position).getNotifyId());
                    tv_delete_events.setText(remove_event_id.size()+" "+context.getResources().getString(R.string.txt_remove));
                }
            }
        });
        // The checkbox column is shown only in multi-delete mode.
        LinearLayout ly_is_delete=(LinearLayout)view.findViewById(R.id.ly_is_delete);
        if(isMultiplseDelete)
            ly_is_delete.setVisibility(View.VISIBLE);
        else
            ly_is_delete.setVisibility(View.GONE);

        return view;

    }


    /**
     * onClick uses this without a null check, so it must be set before the delete button is
     * tapped.
     */
    customButtonListener customListner;
    public interface customButtonListener {
        public void onButtonClickListnerPast(String remove_ids);
    }


    /**
     * The fragment must implement customButtonListener, because it is stored in that field.
     */
    public void setCustomButtonListner(NotificationListFragment fragment) {
        this.customListner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selected ids as a comma-separated string without the list brackets
        String remove_ids=remove_event_id.toString().replace("[","").replace("]","");
        // Ids ["4","9"] become "4, 9"; no selection gives "".
        customListner.onButtonClickListnerPast(remove_ids);

    }
}
