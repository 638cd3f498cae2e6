/*
 * Shows current notifications as list rows and lets the user tick several of them for removal in a
 * single batch. The constructor shows or hides the external delete button according to the
 * multi-delete flag and registers the adapter as that button's click handler. Each call to getView
 * builds a fresh row and restores its checkbox from remove_event_id, the selection shared by every
 * row. The row checkboxes update that selection and the button's count label. A tap on the delete
 * button passes the selected ids to the listener, so setCustomButtonListner must be called before
 * that tap.
 */
package com.branovex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import com.branovex.Gson.DataCurrentNotification;
import com.branovex.NotificationListFragment;
import com.branovex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterNotificationCurrent extends BaseAdapter implements View.OnClickListener {

    private List<DataCurrentNotification> list=null;
    Activity context;
    TextView tv_delete_events;
    String TAG="AdapterNotification";
    boolean isMultiplseDelete=false;
    /**
     * Notify ids chosen for removal; rows are rebuilt from scratch, so this list, not the views,
     * holds the selection across scrolling.
     */
    List<String> remove_event_id=new ArrayList<String>();
    /**
     * data must be non-null, because its size is read for the log line below.
     */
    public AdapterNotificationCurrent(List<DataCurrentNotification> data, Activity context, boolean isMultiplseDelete, TextView tv_delete_events) {
        this.context=context;
        this.list=data;
        this.isMultiplseDelete=isMultiplseDelete;
        this.tv_delete_events=tv_delete_events;
        Log.e("list size",".."+list.size());

        if(isMultiplseDelete)
            tv_delete_events.setVisibility(View.VISIBLE);
        else
            tv_delete_events.setVisibility(View.GONE);
        // The adapter itself handles the delete button, so onClick below sends the whole batch at
        // once.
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
        // A new row is inflated on every call and convertView is ignored, so no checkbox state
        // leaks between positions.
        View view =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_notification_list,null);

        TextView tv_event_name=(TextView)view.findViewById(R.id.tv_event_name);
        tv_event_name.setText(list.get(position).getEventName());

        TextView tv_location=(TextView)view.findViewById(R.id.tv_location);
        tv_location.setText(list.get(position).getEventCity());

        TextView tv_date=(TextView)view.findViewById(R.id.tv_date);
        // An all-zero start date is shown as the unknown-date text instead of the raw value.
        if(list.get(position).getTicketStartDate().equalsIgnoreCase("0000-00-00"))
            tv_date.setText(context.getResources().getString(R.string.text_unknownyet_date));
        else
            tv_date.setText(list.get(position).getTicketStartDate());

        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_date.setTypeface(App.AppFont.getHelveticaFont());

        CheckBox cb_is_delete=(CheckBox)view.findViewById(R.id.cb_is_delete);
        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged and alter the selection.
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
                    // Removing first keeps each id in the list at most once, so the count stays
                    // correct; ticking the same row twice still leaves size 1.
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getNotifyId()));
                    remove_event_id.add(list.get(position).getNotifyId());
                    Log.e(TAG,"add"+list.get(position).getNotifyId());
                    // The label reads the count followed by the remove text, for example "3 " plus
                    // txt_remove.
                    tv_delete_events.setText(remove_event_id.size()+" "+context.getResources().getString(R.string.txt_remove));

                }else
                {
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getNotifyId()));
                    Log.e(TAG,"remove"+list.get(position).getNotifyId());
                    tv_delete_events.setText(remove_event_id.size()+" "+context.getResources().getString(R.string.txt_remove));
                }
            }
        });
        // The checkbox container is visible only in multi-delete mode, matching the delete
        // button's visibility.
        LinearLayout ly_is_delete=(LinearLayout)view.findViewById(R.id.ly_is_delete);
        if(isMultiplseDelete)
            ly_is_delete.setVisibility(View.VISIBLE);
        else
            ly_is_delete.setVisibility(View.GONE);

        // Passing null with BOLD swaps the custom font set above for the default bold face.
        if(list.get(position).getPushSended().equalsIgnoreCase("1"))
            tv_event_name.setTypeface(null, Typeface.BOLD);

        return view;

    }


    /**
     * Set through setCustomButtonListner; onClick calls it without a null check.
     */
    customButtonListener customListner;
    public interface customButtonListener {
        public void onButtonClickListnerCurrent(String remove_ids);
    }


    /**
     * The fragment is assigned to a customButtonListener field, so it must implement that
     * interface.
     */
    public void setCustomButtonListner(NotificationListFragment fragment) {
        this.customListner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selected ids as a comma-separated string without the list brackets
        String remove_ids=remove_event_id.toString().replace("[","").replace("]","");
        // Two selected ids "12" and "7" become "12, 7", with a space after the comma; an empty
        // selection gives "".
        customListner.onButtonClickListnerCurrent(remove_ids);

    }
}
