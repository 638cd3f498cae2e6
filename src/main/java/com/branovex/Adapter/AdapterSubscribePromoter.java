/*
 * Shows subscribed promoters as rows of name and city and, in multi-delete mode, lets the user
 * tick rows to remove. The ids of ticked promoters are kept in remove_event_id. Each row's
 * checkbox listener edits that list, and onClick reads it when the delete label is tapped, joining
 * the ids into one string for the listener. The constructor hooks the delete label to this
 * adapter, so setCustomButtonListner must be called before the label can be tapped.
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
import com.branovex.Gson.DataSubscribePromoter;
import com.branovex.R;
import com.branovex.SubscribeListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterSubscribePromoter extends BaseAdapter implements View.OnClickListener {

    String TAG = "AdapterSubscribePromot";
    Activity context;
    TextView tv_delete_events, tv_header_favourite;
    private List<DataSubscribePromoter> list = null;

    customButtonListener customListner;
    boolean isMultiplseDelete = false;
    /**
     * Promoter ids of ticked rows. Because getView builds a new row every time, this list is what
     * keeps the ticks across scrolling and redraws.
     */
    List<String> remove_event_id = new ArrayList<>();

    public AdapterSubscribePromoter(List<DataSubscribePromoter> list, Activity context, boolean isMultiplseDelete, TextView tv_delete_events, TextView tv_header_favourite) {
        this.context = context;
        this.list = list;
        this.isMultiplseDelete = isMultiplseDelete;
        this.tv_delete_events = tv_delete_events;
        this.tv_header_favourite = tv_header_favourite;
        Log.e("list size", ".." + this.list.size());

        // Multi-delete mode shows the delete label and hides the header, and normal mode does the
        // reverse. getView also hides each row's checkbox area when the mode is off.
        if (isMultiplseDelete) {
            tv_delete_events.setVisibility(View.VISIBLE);
            tv_header_favourite.setVisibility(View.GONE);
        } else {
            tv_delete_events.setVisibility(View.GONE);
            tv_header_favourite.setVisibility(View.VISIBLE);
        }

        tv_delete_events.setOnClickListener(this);

    }

    public void setCustomButtonListner(SubscribeListFragment listener) {
        this.customListner = listener;
    }

    public interface customButtonListener {
        void onButtonClickListnerPromoter(String remove_ids);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is never reused, so all row state
        // must come from list and remove_event_id.
        view = inflater.inflate(R.layout.lv_subscribe_list, null);
        TextView tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
        tv_event_name.setText(list.get(position).getName());

        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location.setText(list.get(position).getCity());

        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_location.setTypeface(App.AppFont.getMyriadProRegularFont());

        CheckBox cb_is_delete = (CheckBox) view.findViewById(R.id.cb_is_delete);

        // The tick is restored before the listener is attached, so restoring it does not itself
        // add or remove an id.
        if (remove_event_id.contains(list.get(position).getPromoter_id())) {
            cb_is_delete.setChecked(true);
        } else {
            cb_is_delete.setChecked(false);
        }
        cb_is_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Removing every copy first keeps at most one entry per id, so the count on
                    // the label stays right even if the box reports checked twice.
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getPromoter_id()));
                    remove_event_id.add(list.get(position).getPromoter_id());
                    Log.e(TAG, "add" + list.get(position).getPromoter_id());
                    // The label shows the number of ticked ids followed by the remove text, e.g.
                    // two ticked rows give "2 " followed by txt_remove.
                    tv_delete_events.setText(remove_event_id.size() + " " + context.getResources().getString(R.string.txt_remove));
                } else {
                    remove_event_id.removeAll(Collections.singleton(list.get(position).getPromoter_id()));
                    Log.e(TAG, "remove" + list.get(position).getPromoter_id());
                    tv_delete_events.setText(remove_event_id.size() + " " + context.getResources().getString(R.string.txt_remove));
                }
            }
        });

        LinearLayout ly_is_delete = (LinearLayout) view.findViewById(R.id.ly_is_delete);
        if (isMultiplseDelete) {
            ly_is_delete.setVisibility(View.VISIBLE);
        } else {
            ly_is_delete.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero rows.
        return (list == null) ? 0 : list.size();

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public void onClick(View view) {
        // List.toString yields "[12, 7]" for ids 12 and 7; stripping the brackets leaves "12, 7",
        // and an empty list gives an empty string.
        String remove_ids = remove_event_id.toString().replace("[", "").replace("]", "");
        customListner.onButtonClickListnerPromoter(remove_ids);
    }
}
