/*
 * Shows the promoters whose name matches the one passed in the fragment arguments, fetched by a
 * POST to the advanced search endpoint. onCreateView inflates the layout, adjusts the host
 * activity's header, wires the list and then sends the search if the device is online. The reply
 * is parsed with Gson into promoter_list, which feeds the adapter and is later indexed by
 * onItemClick. A tapped row opens a promoter detail fragment, while the adapter's button callback
 * opens an event detail fragment. A progress dialog is shown before the request and closed by
 * either response callback or by onDestroy.
 */
package com.branovex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Adapter.AdapterSearchPromoter;
import com.branovex.Adapter.AdapterSearchPromoter.customButtonListener;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.GsonPromoterSeach;

import cz.msebera.android.httpclient.Header;

public class PromoterSerachListFragment extends Fragment implements OnClickListener,OnItemClickListener,customButtonListener {
     
	View view;
	TextView tv_header_title;
	ImageView iv_setting;
	ImageView iv_back;
	TextView tv_buy_tickets;
	ListView lv_promoter;
	AdapterSearchPromoter adapter;
	TextView tv_delete_events;
	/**
	 * Stays null until a reply parses; rows exist only once an adapter built from its data is set,
	 * so onItemClick never reads it while it is null.
	 */
	GsonPromoterSeach promoter_list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.promoter_search_list, container, false);
		// Starts a crash-reporting session with the key from resources each time the view is
		// created.
		BugSenseHandler.initAndStartSession(getActivity(),getActivity().getResources().getString(R.string.bugsense_key));
		// The header views belong to the activity layout rather than this fragment's view, so they
		// can be reached before this view is attached.
		settingHeader();
		// lv_promoter must be assigned before the request goes out, because the success callback
		// hands the reply to settingAdapter, which fills it.
		findViewId(view);
		callService();
		return view;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts screen tracking under the screen name "Promoter Result View"; onStop ends it.
		new GoogleAnaytics().startAnalytics(getActivity(), "Promoter Result View");
	}

	@Override
	public void onStop() {
		super.onStop();
		new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
	}
	
	
	private void callService() {
		if (App.Utils.IsInternetOn()){
			callServiceToPromoterList();
		}else{
			// When offline only the alert appears; no request is sent and the list stays empty.
			App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg),getResources() .getString(R.string.alert_msg));
		}
	}


	   private void findViewId(View view) {
		lv_promoter=(ListView) view.findViewById(R.id.lv_promoter);
		lv_promoter.setOnItemClickListener(this);
	}
     
       /**
        * The header is shared with the other screens of the activity, so this fragment hides buy
        * tickets, delete events, favourite and setting, shows back, and routes the back tap to
        * onClick.
        */
       private void settingHeader(){
		tv_header_title=(TextView) getActivity().findViewById(R.id.tv_header_title);
		tv_header_title.setText(getActivity().getResources().getString(R.string.txt_promoter_page));
		tv_buy_tickets=(TextView) getActivity().findViewById(R.id.tv_buy_tickets);
		tv_buy_tickets.setVisibility(View.GONE);
		tv_delete_events=(TextView) getActivity().findViewById(R.id.tv_delete_events);
		tv_delete_events.setVisibility(View.GONE);
		TextView tv_header_favourite=(TextView) getActivity().findViewById(R.id.tv_header_favourite);
		tv_header_favourite.setVisibility(View.GONE);
		iv_setting=(ImageView) getActivity().findViewById(R.id.iv_setting);
		iv_setting.setVisibility(View.GONE);
		iv_back=(ImageView) getActivity().findViewById(R.id.iv_back);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(this);
		tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
	}

	private void callServiceToPromoterList() {
		RequestParams params = new RequestParams();
		// Event name, city and genre are sent empty so that only the promoter name narrows the
		// search; getArguments() must hold Constants.promoter_name.
		params.put(Constants.event_name,"");
		params.put(Constants.promoter_name,getArguments().getString(Constants.promoter_name));
		params.put(Constants.city,"");
		params.put(Constants.genre,"");
		params.put(Constants.user_id,App.Utils.getString(Constants.user_id));
		// The user id and the language are read through App.Utils.getString using the keys
		// Constants.user_id and "PREF_LOCALE".
		params.put(Constants.lng,App.Utils.getString("PREF_LOCALE"));
		AsyncHttpClient client=new AsyncHttpClient();
		App.Utils.showProgressDialog(getActivity());
		client.post(getActivity(), Api.advancedSearch, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A screen already left has nothing to show; onDestroy closed the dialog.
				if (getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				// Decodes the body with the platform default charset.
				String response=new String(responseBody);
				// An empty body counts as a server error rather than being handed to the parser.
				if(!response.isEmpty()){
					settingAdapter(response);
					Log.e("Event response",""+response);
				}else{
					App.Utils.ShowAlert(getActivity(), getResources() .getString(R.string.server_error),getResources() .getString(R.string.alert_msg));
				}
			}
			
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				if (getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				App.Utils.ShowAlert(getActivity(), getResources() .getString(R.string.server_error),getResources() .getString(R.string.alert_msg));
				Log.e("onFailure",""+statusCode);
			}
		});
	}


	private void settingAdapter(String response) {
		
		Gson gson=new GsonBuilder().create();
		promoter_list=gson.fromJson(response, GsonPromoterSeach.class);
		if(promoter_list.getFlag()){
			adapter=new AdapterSearchPromoter(promoter_list.getData(),getActivity());
			lv_promoter.setAdapter(null);
			lv_promoter.setAdapter(adapter);
			// From here on, the adapter's button callbacks reach onButtonClickListner with an
			// event id.
			adapter.setCustomButtonListner(PromoterSerachListFragment.this);
			adapter.notifyDataSetChanged();
		}else{
			App.Utils.ShowAlert(getActivity(), promoter_list.getMsg(),getActivity().getResources().getString(R.string.alert_msg));
			// A false flag shows the server message and then steps back, leaving this screen after
			// a failed search.
			getActivity().onBackPressed();
		}
	}


	@Override
	public void onClick(View v) {
		if(v==iv_back){
			getActivity().onBackPressed();
		}
 	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Bundle bundle=new Bundle();
		// The position indexes the same list the adapter was built from, so row order and data
		// order match.
		bundle.putString(Constants.promoter_id,promoter_list.getData().get(position).getPromoterId());
		bundle.putString(Constants.promoter_name,promoter_list.getData().get(position).getPromoterName());
		bundle.putString(Constants.promoter_city,promoter_list.getData().get(position).getPromoterCity());
		Fragment pEvent=new PromoterEventDetailFragment();
		pEvent.setArguments(bundle);
		FragmentManager fm= getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, pEvent);
		// getTag() is still null because the new fragment has not been added yet, so the back
		// stack entry is unnamed; pressing back pops it and returns to this list.
		ft.addToBackStack(pEvent.getTag());
		ft.commit();
	}
	
	
	@Override
	public void onButtonClickListner(String event_id) {
		Bundle bundle=new Bundle();
		bundle.putString(Constants.event_id, event_id);
		Fragment event_detail=new EventDetailFragment();
		event_detail.setArguments(bundle);
		FragmentManager fm= getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, event_detail);
		ft.addToBackStack(event_detail.getTag());
		ft.commit();	
	}
	

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dialog if the screen goes away during a request; the callbacks then return
		// early because getActivity() is null.
		App.Utils.dismissProgressDialog();
	}
}
