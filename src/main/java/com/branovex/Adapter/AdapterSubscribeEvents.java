/*
 * Lists subscribed categories and lets the user tick several of them for removal in a single
 * batch. In multi-delete mode the delete button replaces the favourites header, and each row's
 * checkbox column is shown. Each call to getView builds a fresh row and restores its checkbox from
 * remove_event_id, the selection shared by every row, which holds master category ids. A tap on
 * the delete button passes the selected ids to the listener set through setCustomButtonListner.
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
import com.branovex.Gson.DataSubscribeEvent;
import com.branovex.R;
import com.branovex.SubscribeListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterSubscribeEvents extends BaseAdapter implements View.OnClickListener {

    private List<DataSubscribeEvent> list = null;
    Activity context;
    /**
     * The delete button and the favourites header share one spot; the constructor shows exactly
     * one of them.
     */
    TextView tv_delete_events, tv_header_favourite;
    String TAG = "AdapterSubscribeEvents";
    boolean isMultiplseDelete = false;
    /**
     * Selected master category ids, kept here because the row views are rebuilt on every getView
     * call.
     */
    List<String> remove_event_id = new ArrayList<String>();

    /**
     * data must be non-null, because its size is logged below.
     */
    public AdapterSubscribeEvents(List<DataSubscribeEvent> data, Activity context, boolean isMultiplseDelete, TextView tv_delete_events, TextView tv_header_favourite) {
        this.context = context;
        this.list = data;
        this.isMultiplseDelete = isMultiplseDelete;
        this.tv_delete_events = tv_delete_events;
        this.tv_header_favourite = tv_header_favourite;
        Log.e("list size", ".." + list.size());

        if (isMultiplseDelete) {
            tv_delete_events.setVisibility(View.VISIBLE);
            tv_header_favourite.setVisibility(View.GONE);
        }
        else{
            tv_delete_events.setVisibility(View.GONE);
            tv_header_favourite.setVisibility(View.VISIBLE);

        }
        // The adapter handles the delete button itself, so onClick below submits the selection.
        this.tv_delete_events.setOnClickListener(this);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row starts fresh and takes its checked state only from
        // remove_event_id.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_subscribe_event, null);

        TextView tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
        tv_event_name.setText(list.get(position).getMaster_category_name());


        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());

        CheckBox cb_is_delete = (CheckBox) view.findViewById(R.id.cb_is_delete);
        // The checked state is set before the listener is attached, so restoring it does not
        // change the selection.
        if (remove_event_id.contains(list.get(position).getMaster_category_id())) {
            cb_is_delete.setChecked(true);
        } else {
            cb_is_delete.setChecked(false);
        }
        cb_is_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Removing first prevents duplicates, so the count label stays accurate when a
                    // box is ticked again.
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getMaster_category_id()));
                    remove_event_id.add(list.get(position).getMaster_category_id());
                    Log.e(TAG, "add" + list.get(position).getMaster_category_id());
                    // The label shows the selection size followed by the remove text, for example
                    // "2 " plus txt_remove.
                    tv_delete_events.setText(remove_event_id.size() + " " + context.getResources().getString(R.string.txt_remove));

                } else {
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getMaster_category_id()));
                    Log.e(TAG, "remove" + list.get(position).getMaster_category_id());
                    tv_delete_events.setText(remove_event_id.size() + " " + context.getResources().getString(R.string.txt_remove));
                }
            }
        });
        // The checkbox column follows the multi-delete flag, like the delete button.
        LinearLayout ly_is_delete = (LinearLayout) view.findViewById(R.id.ly_is_delete);
        if (isMultiplseDelete)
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
        public void onButtonClickListnerEvent(String remove_ids);
    }


    /**
     * The fragment is stored as a customButtonListener, so it must implement that interface.
     */
    public void setCustomButtonListner(SubscribeListFragment fragment) {
        this.customListner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selected ids as a comma-separated string without the list brackets
        String remove_ids = remove_event_id.toString().replace("[", "").replace("]", "");
        // Ids ["3","8"] become "3, 8"; an empty selection gives "".
        customListner.onButtonClickListnerEvent(remove_ids);

    }
}
