/*
 * Builds the rows of an event's ticket list. Each row shows the sale date, time, price and type, a
 * checkbox for a reminder before sales open, and a tappable summary of how long before. getView
 * fills each row from the shared item list and wires listeners that write back into those items.
 * Checkbox changes go to setNotificationService, and duration edits from the dialog go to
 * updateTimeToTicket when the reminder is on. The sync_call flag is cleared when a reminder
 * request starts and set again when it answers; while it is false, checkbox changes and row
 * toggles are ignored.
 */
package com.branovex.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.Dialog.DialogDuration;
import com.branovex.EventDetailFragment;
import com.branovex.Gson.DataEventDetailTicketData;
import com.branovex.Gson.GsonSetNotification;
import com.branovex.R;
import com.branovex.Utils.MyUtils;
import com.branovex.Utils.TimeFormat;
import com.branovex.Wheel.WheelView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterEventTicketList extends BaseAdapter
{

	/**
	 * The caller's own list, not a copy; getView and the callbacks change its items in place, so
	 * the fragment sees the chosen durations and flags.
	 */
	private List<DataEventDetailTicketData> list = null;
	private LayoutInflater inflater = null;

	EventDetailFragment fragment;
	customButtonListener customListner;

	String TAG = "AdapterEventTicketList";

	/**
	 * Gate for reminder changes: false from the start of a setNotificationService request until
	 * its success or failure handler runs.
	 */
	boolean sync_call = true;

	/**
	 * Callbacks to the owning fragment: onButtonClickListner gets the event id after each handled
	 * checkbox change, and enableButton gets the requested checked state after a successful
	 * reminder request by a subscribed user.
	 */
	public interface customButtonListener {
		public void onButtonClickListner(String event_id);
		public void enableButton(boolean set);
	}

	/**
	 * The fragment must already be attached, since its activity supplies the inflater here, and
	 * the list must not be null, as its size is read at once.
	 */
	public AdapterEventTicketList(List<DataEventDetailTicketData> list, EventDetailFragment fragment) {

		this.fragment = fragment;
		this.list = list;
		Log.e("list size",".."+list.size());
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Accepts the fragment itself, so EventDetailFragment has to implement customButtonListener;
	 * it must be set before any checkbox is toggled, since the change handler calls it directly.
	 */
	public void setCustomButtonListner(EventDetailFragment listener){
		this.customListner = listener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Every row returns no item and id 0, so row clicks forwarded to the ListView carry only
		// the position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so listeners and
		// checkbox state never carry over from another position.
		View mView = inflater.inflate(R.layout.lv_ticket_sale, null);

		final TextView tv_ticket_sale_date=(TextView)mView.findViewById(R.id.tv_ticket_sale_date);
		final TextView tv_ticket_sale_time=(TextView)mView.findViewById(R.id.tv_ticket_sale_time);
		final TextView tv_ticket_sale_price=(TextView)mView.findViewById(R.id.tv_ticket_sale_price);
		TextView tv_ticket_type=(TextView) mView.findViewById(R.id.tv_ticket_type);
		final TextView tv_ticket_soldout=(TextView) mView.findViewById(R.id.tv_ticket_soldout);
		TextView tv_goto_ticket_site= (TextView) mView.findViewById(R.id.tv_goto_ticket_site);
		final TextView tv_day_select=(TextView)mView.findViewById(R.id.tv_day_select);
		final CheckBox cb_setNotification=(CheckBox)mView.findViewById(R.id.cb_setNotification);

		tv_ticket_sale_date.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_ticket_sale_time.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_ticket_sale_price.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_ticket_type.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_ticket_soldout.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_goto_ticket_site.setTypeface(App.AppFont.getMyriadProRegularFont());
		tv_day_select.setTypeface(App.AppFont.getMyriadProRegularFont());


		// An item without a reminder is reset to the duration saved in preferences each time its
		// row is built.
		if(!list.get(position).getIsSet().equalsIgnoreCase("1")){
			list.get(position).setDay(MyUtils.getString(Constants.day));
			list.get(position).setHours(MyUtils.getString(Constants.hours));
			list.get(position).setMin(MyUtils.getString(Constants.min));
		}

		// Day, hours and minutes must parse as integers after trimming; an empty or non-numeric
		// value throws NumberFormatException and the row fails to build.
		setDefaultDuration(tv_day_select,
				Integer.parseInt(list.get(position).getDay().trim()),
				Integer.parseInt(list.get(position).getHours().trim()),
				Integer.parseInt(list.get(position).getMin().trim()));

		Log.e("time ",list.get(position).getDay().trim()+"");

		final LinearLayout btn_notification=(LinearLayout)mView.findViewById(R.id.btn_notification);
		// Hidden by default; the status block at the end shows it again for a checked reminder on
		// a ticket that is neither sold out nor on sale.
		btn_notification.setVisibility(View.GONE);


		btn_notification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on the item's current duration, not the preference default.
				DialogDuration settingDurationDialog=new DialogDuration(fragment.getActivity());

				final Dialog dialog=settingDurationDialog.showSettingDurationDialog(
						Integer.parseInt(list.get(position).getDay().trim()),
						Integer.parseInt(list.get(position).getHours().trim()),
						Integer.parseInt(list.get(position).getMin().trim())
						);

				LinearLayout lv_ok=(LinearLayout)dialog.findViewById(R.id.lv_ok);

				lv_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						WheelView day_wheel = (WheelView)dialog.findViewById(R.id.day_wheel);
						WheelView hours_wheel=(WheelView)dialog.findViewById(R.id.hours_wheel);
						WheelView mint_wheel=(WheelView)dialog.findViewById(R.id.mint_wheel);

						// A duration of zero on all three wheels is refused with an alert, and the
						// dialog stays open for another choice.
						if(day_wheel.getCurrentItem()==0 && hours_wheel.getCurrentItem()==0 && mint_wheel.getCurrentItem()==0)
						{
							MyUtils.ShowAlert(fragment.getActivity(),
								fragment.getResources().getString(R.string.txt_select_once)
								, fragment.getResources().getString(R.string.alert_msg));
						}
						else
						{
							dialog.dismiss();
							// The current wheel indexes are stored directly as the counts, e.g.
							// indexes 1, 2 and 30 become day "1", hours "2" and min "30".
							list.get(position).setDay(day_wheel.getCurrentItem() + "");
							list.get(position).setHours(hours_wheel.getCurrentItem() + "");
							list.get(position).setMin(mint_wheel.getCurrentItem() + "");

							setDefaultDuration(tv_day_select,day_wheel.getCurrentItem(),
									hours_wheel.getCurrentItem(), mint_wheel.getCurrentItem());

							// The server only hears of the new time when the reminder is on;
							// otherwise the edit lives only in the item until the row is rebuilt
							// and reset from preferences.
							if (cb_setNotification.isChecked()) {
								updateTimeToTicket(list.get(position).getEventId()
										, list.get(position).getTicketId()
										, day_wheel.getCurrentItem() + ""
										, hours_wheel.getCurrentItem() + ""
										, mint_wheel.getCurrentItem() + "");
							}
						}

					}
				});

				ImageView iv_close=(ImageView)dialog.findViewById(R.id.iv_close);
				iv_close.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		// The all-zero date marks an unknown sale date and is replaced by the unknown-date text.
		if(list.get(position).getStartDate().equalsIgnoreCase("0000-00-00"))
		{
			tv_ticket_sale_date.setText(fragment.getResources()
					.getString(R.string.text_unknownyet_date));
		}
		else
		{
			tv_ticket_sale_date.setText(list.get(position).getStartDate());
		}

		// A price that is the euro sign alone carries no amount, so the unknown-price text is
		// shown instead.
		if(list.get(position).getPrice().equalsIgnoreCase("\u20ac"))
		{
			tv_ticket_sale_price.setText(fragment.getResources()
					.getString(R.string.text_unknownyet_price));
		}
		else
		{
			tv_ticket_sale_price.setText(list.get(position).getPrice());
		}




		// An empty or midnight time counts as unknown. Otherwise "HH:mm:ss" is cut to hours and
		// minutes, e.g. "19:30:00" shows "19:30"; a parse failure is only printed and leaves the
		// layout's own text.
		if(!list.get(position).getTicketTime().equalsIgnoreCase("") && !
				list.get(position).getTicketTime().equalsIgnoreCase("00:00:00") )
		{
			try {

				SimpleDateFormat givenFormat = new SimpleDateFormat("HH:mm:ss");
				Date startTime = givenFormat.parse(list.get(position).getTicketTime().toString().trim());

				tv_ticket_sale_time.setText(new SimpleDateFormat("HH:mm").
						format(startTime).toString()
						.trim());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			tv_ticket_sale_time.setText(fragment.getResources()
					.getString(R.string.text_unknownyet_time));
		}

		// The Dutch locale reads the Dtype field, every other locale the Type field.
		if(MyUtils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
			tv_ticket_type.setText(list.get(position).getDtype());
		}
		else
		{
			tv_ticket_type.setText(list.get(position).getType());
		}

		// The checkbox state is set before its listener is attached, so this initial state sends
		// no server request.
		if(list.get(position).getIsSet().equalsIgnoreCase("1"))
		{
			cb_setNotification.setChecked(true);
		}
		else
		{
			cb_setNotification.setChecked(false);
		}

		cb_setNotification.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// While a request is pending the change is ignored; the later notifyDataSetChanged
				// rebuilds the row from the item, so the ignored tick does not stick.
				if ((sync_call)) {

					if (isChecked) {
						btn_notification.setVisibility(View.VISIBLE);
						list.get(position).setIsSet("1");
					} else {
						btn_notification.setVisibility(View.GONE);
						list.get(position).setIsSet("0");

						// Turning the reminder off restores the saved default duration, and that
						// default is what goes out with flag "0".
						list.get(position).setDay(MyUtils.getString(Constants.day));
						list.get(position).setHours(MyUtils.getString(Constants.hours));
						list.get(position).setMin(MyUtils.getString(Constants.min));
					}

					setNotificationService(isChecked,list.get(position).getEventId()
							, list.get(position).getTicketId()
							, list.get(position).getDay()
							, list.get(position).getHours()
							, list.get(position).getMin()
					);

					// Called as soon as the request is queued, before any answer arrives.
					customListner.onButtonClickListner(list.get(position).getEventId());
				}
			}
		});

		mView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sold-out rows do nothing. A ticket already on sale forwards the tap to the
				// ListView's item click, and parent is cast to ListView, so the adapter only works
				// inside one. Otherwise the tap toggles the checkbox, whose change listener then
				// sends a reminder request.
				if (!(list.get(position).getIsSoldout()).equalsIgnoreCase("1")) {

					if (list.get(position).getIsStart().equalsIgnoreCase("1")) {
						ListView lv_ticket_list = (ListView) parent;
						lv_ticket_list.performItemClick(v, position, 0);
					} else if ((sync_call)) {
						if (cb_setNotification.isChecked()) {
							cb_setNotification.setChecked(false);
							list.get(position).setIsSet("0");
						} else {
							cb_setNotification.setChecked(true);
							list.get(position).setIsSet("1");
						}

					}

				}
			}
		});



		// Status takes precedence in this order: sold out, on sale, reminder on, default.
		// setClickable(false) has to come after setOnClickListener, which makes the view clickable
		// again.
		if(list.get(position).getIsSoldout().equalsIgnoreCase("1"))//(sold out)
		{
			cb_setNotification.setVisibility(View.GONE);
			mView.setClickable(false);
			tv_ticket_soldout.setVisibility(View.VISIBLE);
			btn_notification.setVisibility(View.GONE);
		}
		else if(list.get(position).getIsStart().equalsIgnoreCase("1"))//only for sale start
		{
			cb_setNotification.setVisibility(View.GONE);
			tv_ticket_soldout.setVisibility(View.VISIBLE);
			tv_goto_ticket_site.setVisibility(View.VISIBLE);
			tv_ticket_soldout.setText(fragment.getResources().getString(R.string.text_sales_start));
			btn_notification.setVisibility(View.GONE);
		}
		else if(cb_setNotification.isChecked())
		{
			btn_notification.setVisibility(View.VISIBLE);
		}
		else
		{
			cb_setNotification.setVisibility(View.VISIBLE);
			tv_ticket_soldout.setVisibility(View.GONE);
			tv_goto_ticket_site.setVisibility(View.GONE);
		}

		return mView;
	}


	/**
	 * Sends a new reminder duration for a ticket whose reminder is already on; on success the
	 * server's message, parsed from the JSON reply, is shown as a toast.
	 */
	private void updateTimeToTicket(
			String event_id, String ticket_id, String day, String hours, String min) {

		MyUtils.showProgressDialog(fragment.getActivity());

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put(Constants.event_id, event_id);
		params.put(Constants.ticket_id, ticket_id);
		params.put(Constants.day, day);
		params.put(Constants.hours, hours);
		params.put(Constants.min, min);
		params.put(Constants.user_id, MyUtils.getString(Constants.user_id));
		params.put(Constants.lng, MyUtils.getString("PREF_LOCALE"));

		client.post(fragment.getActivity(),
				Api.change_specific_ticket_type_ntime, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						MyUtils.dismissProgressDialog();
						String data = new String(responseBody);

						GsonSetNotification response = new GsonBuilder().create()
								.fromJson(data, GsonSetNotification.class);

						MyUtils.makeToast(response.getMsg());

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {

						// An event screen already left has no place for the alert; its onDestroy
						// closed the dialog.
						if (fragment.getActivity() == null) return;
						MyUtils.dismissProgressDialog();
						MyUtils.ShowAlert(fragment.getActivity(), fragment.getResources().getString(R.string.server_error), fragment.getResources().getString(R.string.alert_msg));
						Log.e(TAG, "onFailure():" + statusCode);

					}
				});
	}


	/**
	 * Turns a ticket reminder on or off on the server with flag "1" or "0". The rest of the body
	 * matches updateTimeToTicket: event, ticket, duration, user id and locale.
	 */
	private void setNotificationService(
		final boolean isChecked , final String event_id, String ticket_id, String day
		,String hours, String min) {

		// Cleared before the request so further checkbox changes and row toggles wait for the
		// answer.
		sync_call=false;

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put(Constants.event_id,event_id);
		params.put(Constants.ticket_id,ticket_id);
		params.put(Constants.day,day);
		params.put(Constants.hours, hours);
		params.put(Constants.min, min);
		params.put(Constants.user_id, MyUtils.getString(Constants.user_id));
		params.put(Constants.lng, MyUtils.getString("PREF_LOCALE"));

		Log.e(TAG, params.toString());

		if (isChecked) {
			params.put(Constants.flag, "1");
		} else {
			params.put(Constants.flag, "0");
		}

		client.post(fragment.getActivity(), Api.set_notification, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Closes any progress dialog still open before showing this one, so only one is
				// visible.
				MyUtils.dismissProgressDialog();
				MyUtils.showProgressDialog(fragment.getActivity());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {

				// An event screen already left is rebuilt from the server when opened again; its
				// onDestroy closed the dialog.
				if (fragment.getActivity() == null) return;
				MyUtils.dismissProgressDialog();

				String data = new String(responseBody);

				Log.d("ResponseData ", data + " data");
				Log.d("ResponseData ", customListner +" c");
				Log.d("ResponseData ", MyUtils.getString(Constants.is_User_Subscribe) +" is_User_Subscribe ");

				// enableButton runs only when a listener is set and the user is subscribed, and
				// only after success.
				if (customListner != null && MyUtils.getString(Constants.is_User_Subscribe).equalsIgnoreCase("1")) {
					customListner.enableButton(isChecked);
				}

				GsonSetNotification response = new GsonBuilder().create()
						.fromJson(data, GsonSetNotification.class);

				Toast.makeText(fragment.getActivity(), response.getMsg() + "", Toast.LENGTH_LONG).show();

				// Reopens reminder changes and rebuilds every row, so checkboxes and buttons match
				// the updated items.
				sync_call=true;
				notifyDataSetChanged();
				Log.e(TAG, data);


			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

				if (fragment.getActivity() == null) return;
				MyUtils.dismissProgressDialog();
				MyUtils.ShowAlert(fragment.getActivity(),
						fragment.getResources().getString(R.string.server_error),
						fragment.getResources().getString(R.string.alert_msg));

				Log.e(TAG, "onFailure():" + statusCode);

				// Items keep the state written before the request, so the rebuilt rows show the
				// requested state.
				sync_call=true;
				notifyDataSetChanged();

			}
		});
	}

	/**
	 * Renders the reminder summary as HTML: the setting text, then TimeFormat's text for the
	 * duration inside a blue font tag, then the before-sale text, all set as a spannable.
	 */
	private void setDefaultDuration(TextView tv_day_select, int day,int hour,int min) {

		Log.e("setDefaultDuration ",""+day+" "+hour+" "+min);


		String text = fragment.getResources().getString(R.string.setting_text);

		TimeFormat timeFormat = new TimeFormat(fragment.getActivity());
		String data = timeFormat.getTimeFormat(day, hour, min);

		String colorCode="<font color='#0089FE'>";
	    String parsedText = text + " " + colorCode + " "+data+" </font> "
				+fragment.getString(R.string.setting_text_before_sale);


		tv_day_select.setText(Html.fromHtml(parsedText), BufferType.SPANNABLE);

	}


}
