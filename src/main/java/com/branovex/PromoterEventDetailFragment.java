/*
 * Shows a promoter's profile and event list, fetched by a POST keyed on the promoter id in the
 * fragment arguments, and lets the user favourite, subscribe, share or open an event. onCreateView
 * binds the views, adjusts the activity's shared header, starts the detail request and registers
 * the Facebook share callback. The reply goes through settingProfileDetail, which fills the views
 * and stores the detail that the event clicks, share buttons and favourite request later read. The
 * flag needToStopCall is shared by the detail request, settingProfileDetail and the switch
 * listener, so that setting the switch from the reply is not sent back as a subscription change.
 */
package com.branovex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;
import com.branovex.Adapter.AdapterPromoterEventNameList;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.GsonPromoterEventDetail;
import com.branovex.Gson.GsonSetting;
import com.branovex.Utils.ExpandableHeightListView;
import com.branovex.Utils.MyUtils;
import com.branovex.share.GooglePlusShare;
import com.branovex.share.TwitterShare;
import com.branovex.share.WhatsAppShare;

import cz.msebera.android.httpclient.Header;

public class PromoterEventDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Parsed detail reply; it stays null until the detail request succeeds, so handlers that read
     * it before then must check it first.
     */
    GsonPromoterEventDetail detail;
    CircularImageView iv_profile;
    TextView tv_promoter_name, tv_header_title, tv_buy_tickets, tv_delete_events, tv_like_fb, tv_share, tv_promoter_city;
    ExpandableHeightListView lv_event;
    AdapterPromoterEventNameList adapter;
    ImageView iv_share, iv_twitter_share, iv_fb_share, iv_plus_share, lv_whatsapp, iv_promoter_link, iv_setting, iv_back;
    View view;
    LinearLayout share_drop_down;
    CheckBox cb_isFavorite;
    SwitchCompat switchSubscriptionToPromoter;

    String TAG = "PromoterEventDetail";
    /**
     * Image URL handed to every share: the promoter photo, or the app logo URL when the photo is
     * blank. It stays empty until the detail arrives.
     */
    String sharePhoto = "";
    /**
     * Receives the Facebook activity results forwarded in onActivityResult; the share dialog's
     * callback is registered on it in facebookSharingCallBack.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    LikeView fblikeview;
    // Suppresses the subscription call triggered by programmatic switch changes
    boolean needToStopCall = true;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before the request starts because its reply writes into them, and
        // callbackManager must exist before facebookSharingCallBack registers on it.
        view = inflater.inflate(R.layout.promoter_event_detail_fragment, container, false);
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        findViewId(view);
        settingHeader();
        callService();
        facebookSharingCallBack();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        new GoogleAnaytics().startAnalytics(getActivity(), "Promoter Detail View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    /**
     * Starts the detail request only when a connection is reported; otherwise the page keeps only
     * what the arguments provide.
     */
    private void callService() {
        if (App.Utils.IsInternetOn()) {
            callPromoterDetailService();
        } else {
            // No detail comes to set the switch, so the user's first toggle is sent.
            needToStopCall = false;
            App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg), getResources().getString(R.string.alert_msg));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * catch turns that case into false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Turns the share dialog's outcome into a toast: success, cancel or error.
     */
    private void facebookSharingCallBack() {
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook", "" + result.toString());
                Log.e("Facebook", "" + result.getPostId());
                // With the Facebook app installed, any success result counts as shared. Without
                // it, a null post id is treated as a cancelled share.
                if (appInstalledOrNot("com.facebook.katana")) {
                    App.Utils.makeToast(getResources().getString(R.string.text_fb_suceess));
                } else {
                    if (result.getPostId() != null) {
                        App.Utils.makeToast(getResources().getString(R.string.text_fb_suceess));
                    } else {
                        App.Utils.makeToast(getResources().getString(R.string.text_fb_cancel));
                    }
                }
            }

            @Override
            public void onCancel() {
                App.Utils.makeToast(getResources().getString(R.string.text_fb_cancel));
            }

            @Override
            public void onError(FacebookException error) {
                App.Utils.makeToast(getResources().getString(R.string.text_fb_error));
            }
        });

    }

    /**
     * The header views belong to the hosting activity, not this fragment's layout, so every page
     * that shows them has to set their visibility itself; here only the back button stays visible.
     */
    private void settingHeader() {
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        // Requires the promoter_name argument; the title reads as that name followed by the events
        // text.
        tv_header_title.setText(getArguments().getString(Constants.promoter_name) + " " + getActivity().getResources().getString(R.string.txt_events));
        tv_buy_tickets = (TextView) getActivity().findViewById(R.id.tv_buy_tickets);
        tv_buy_tickets.setVisibility(View.GONE);
        tv_delete_events = (TextView) getActivity().findViewById(R.id.tv_delete_events);
        tv_delete_events.setVisibility(View.GONE);
        TextView tv_header_favourite = (TextView) getActivity().findViewById(R.id.tv_header_favourite);
        tv_header_favourite.setVisibility(View.GONE);
        iv_setting = (ImageView) getActivity().findViewById(R.id.iv_setting);
        iv_setting.setVisibility(View.GONE);
        iv_back = (ImageView) getActivity().findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
    }

    private void findViewId(View view) {
        iv_profile = (CircularImageView) view.findViewById(R.id.iv_profile);
        tv_promoter_name = (TextView) view.findViewById(R.id.tv_promoter_name);
        tv_promoter_city = (TextView) view.findViewById(R.id.tv_promoter_city);
        // Calls toString on the argument, so a missing promoter_name argument throws here.
        tv_promoter_name.setText(getArguments().get(Constants.promoter_name).toString().trim());
        lv_event = (ExpandableHeightListView) view.findViewById(R.id.lv_event);
        lv_event.setExpanded(true);
        // Asks the parent views not to intercept touch events on the list.
        lv_event.requestDisallowInterceptTouchEvent(true);
        lv_event.setOnItemClickListener(this);
        lv_event.setFocusable(false);
        cb_isFavorite = (CheckBox) view.findViewById(R.id.cb_isFavorite);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        share_drop_down = (LinearLayout) view.findViewById(R.id.share_drop_down);
        share_drop_down.setVisibility(View.GONE);
        tv_like_fb = (TextView) view.findViewById(R.id.tv_like_fb);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        iv_twitter_share = (ImageView) view.findViewById(R.id.iv_twitter_share);
        iv_fb_share = (ImageView) view.findViewById(R.id.iv_fb_share);
        iv_plus_share = (ImageView) view.findViewById(R.id.iv_plus_share);
        iv_promoter_link = (ImageView) view.findViewById(R.id.iv_promoter_link);
        switchSubscriptionToPromoter = (SwitchCompat) view.findViewById(R.id.switchSubscriptionToPromoter);
        lv_whatsapp = (ImageView) view.findViewById(R.id.lv_whatsapp);
        iv_twitter_share.setOnClickListener(this);
        iv_fb_share.setOnClickListener(this);
        iv_plus_share.setOnClickListener(this);
        iv_promoter_link.setOnClickListener(this);
        lv_whatsapp.setOnClickListener(this);
        // Sends a subscription change only when the flag is false, then clears it. The first
        // change after the flag is set is swallowed, and later changes are sent.
        switchSubscriptionToPromoter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!needToStopCall)
                    procesToSubscribeUnSubscribe(isChecked);
                needToStopCall = false;


            }
        });
        // Facebook like button for the page named in resources; its errors are shown as a toast.
        fblikeview = (LikeView) view.findViewById(R.id.fblikeview1);
        fblikeview.setVisibility(View.VISIBLE);
        fblikeview.setObjectIdAndType(getResources().getString(R.string.text_facebook_like_page), LikeView.ObjectType.PAGE);
        fblikeview.setLikeViewStyle(LikeView.Style.STANDARD);
        fblikeview.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        fblikeview.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException error) {
                App.Utils.makeToast("" + error.toString());
            }
        });
    }

    /**
     * Posts to the add or remove subscription endpoint depending on the new switch state; the
     * server's message is shown as a toast and an empty reply shows the server error alert.
     */
    private void procesToSubscribeUnSubscribe(boolean isChecked) {

        AsyncHttpClient client = new AsyncHttpClient();
        App.Utils.showProgressDialog(getActivity());

        RequestParams requestParams = new RequestParams();
        // Uses the promoter id from the arguments, not from the detail, so it works even when the
        // detail never arrived.
        requestParams.put(Constants.promoter_id, getArguments().getString(Constants.promoter_id));
        requestParams.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        requestParams.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        String API = "";

        if (isChecked)
            API = Api.addSubscriptionToPromoter;
        else
            API = Api.removeSubsctiptionToPromotor;

        Log.d("ServciceResponse ", API);
        Log.d("ServciceResponse param ", requestParams.toString());
        client.post(getActivity(), API, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();
                // The reply bytes are decoded with the platform default charset before parsing.
                String response = new String(responseBody);
                Log.d("ServciceResponse ", response);
                // An empty body can't be parsed into GsonSetting, so it is reported as a server
                // error instead.
                if (!response.isEmpty()) {
                    GsonSetting data = new GsonBuilder().create().fromJson(
                            response, GsonSetting.class);
                    App.Utils.makeToast(data.getMsg());
                } else {
                    App.Utils.ShowAlert(getActivity(),
                            getResources().getString(R.string.server_error),
                            getResources().getString(R.string.alert_msg));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(),
                        getResources().getString(R.string.server_error),
                        getResources().getString(R.string.alert_msg));
                Log.e("ServciceResponse ", "onFailure" + statusCode);
            }
        });

    }

    /**
     * Posts the promoter id, the stored user id and the locale; a non-empty reply is passed to
     * settingProfileDetail.
     */
    private void callPromoterDetailService() {
        // Set before the reply can set the switch, so that programmatic change is not sent as a
        // subscription request.
        needToStopCall = true;
        AsyncHttpClient client = new AsyncHttpClient();
        App.Utils.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put(Constants.promoter_id, getArguments().getString(Constants.promoter_id));
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));
        client.post(getActivity(), Api.promoter_event_detail_list, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Nothing is left to fill once the page has been closed; onDestroy closed the
                // progress dialog.
                if (getActivity() == null) return;
                App.Utils.dismissProgressDialog();
                String responseString = new String(responseBody);
                Log.d("ResponseData", "Data " + responseString);
                if (!responseString.isEmpty()) {
                    settingProfileDetail(responseString);
                } else {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() == null) return;
                App.Utils.dismissProgressDialog();
                // No detail comes to set the switch, so the user's first toggle is sent.
                needToStopCall = false;
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                Log.e("onFailure", "" + statusCode);
            }
        });
    }

    /**
     * Fills the profile image, city, event list, favourite checkbox and subscription switch from
     * the reply, and stores the parsed detail for later clicks.
     */
    private void settingProfileDetail(String responseString) {
        detail = new GsonBuilder().create().fromJson(responseString, GsonPromoterEventDetail.class);
        // A blank photo falls back to the placeholder image and the app logo for sharing.
        // Otherwise Picasso loads the photo into the view, using the placeholder while it loads
        // and on error.
        if (detail.getData().getPhoto().toString().trim().equalsIgnoreCase("")) {
            iv_profile.setImageResource(R.drawable.bg_sponser_details_image_placeholder);
            sharePhoto = detail.getData().getAppLogoUrl();
        } else {
            Picasso.with(getActivity())
                    .load(detail.getData().getPhoto())
                    .placeholder(R.drawable
                            .bg_sponser_details_image_placeholder)
                    .error(R.drawable
                            .bg_sponser_details_image_placeholder)
                    .into(iv_profile);
            sharePhoto = detail.getData().getPhoto();
        }
        // The locale preference "nl" selects the dcity field; any other value selects city.
        if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl"))
            tv_promoter_city.setText(detail.getData().getDcity());
        else
            tv_promoter_city.setText(detail.getData().getCity());
        // The adapter gets the same edata list that onItemClick indexes by position, so list rows
        // and events line up.
        adapter = new AdapterPromoterEventNameList(detail.getData().getEdata(), getActivity());
        lv_event.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The checkbox is set before its listener is attached at the end of this method, so
        // filling it from the reply does not post a favourite change.
        if (detail.getData().getIsPromoterFav() == 1) {
            cb_isFavorite.setChecked(true);
        } else {
            cb_isFavorite.setChecked(false);
        }
        Log.d("ResponseData ", "fav " + detail.getData().getIsPromoterSub());
        // setChecked(true) runs the switch listener only if the state changes, and that run
        // consumes the flag that callPromoterDetailService set.
        if (detail.getData().getIsPromoterSub() == 1) {
            switchSubscriptionToPromoter.setChecked(true);
        } else {
            // Cleared first because setChecked(false) may not change the state and so may not run
            // the listener; the user's next toggle is then sent.
            needToStopCall = false;
            switchSubscriptionToPromoter.setChecked(false);
        }


        // Attached last so that only user taps reach onCheckedChanged and the favourite service.
        cb_isFavorite.setOnCheckedChangeListener(this);
    }

    /**
     * The share targets below sit inside share_drop_down, which starts hidden and opens only once
     * the detail has arrived, so they read detail without a null check.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            getActivity().onBackPressed();
        } else if (v == iv_share && detail != null) {
            // The shares below read the detail, so the menu opens once it has come.
            if (share_drop_down.getVisibility() == View.VISIBLE)
                share_drop_down.setVisibility(View.GONE);
            else
                share_drop_down.setVisibility(View.VISIBLE);
        } else if (v == iv_fb_share) {
            // The "nl" locale uses the Dutch text with the dname field; any other locale uses
            // English with name. The same split repeats for each share target.
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentDescription("Mis nooit meer een kaartverkoop van " + detail.getData().getDname() + " met Gigbell!")
                        .setImageUrl(Uri.parse(sharePhoto))
                        .setContentUrl(Uri.parse(getResources().getString(R.string.text_share_link))).build();
                shareDialog.show(content);
            } else {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentDescription("Never miss a ticket sale of " + detail.getData().getName() + " with Gigbell!")
                        .setImageUrl(Uri.parse(sharePhoto))
                        .setContentUrl(Uri.parse(getResources().getString(R.string.text_share_link))).build();
                shareDialog.show(content);
            }
            // Each share closes the drop-down after handing off the content.
            share_drop_down.setVisibility(View.GONE);
        } else if (v == iv_plus_share) {
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                new GooglePlusShare().shareOnGooglePlus(this, "Mis nooit meer een kaartverkoop van "
                        + detail.getData().getDname() + " met Gigbell! ", getResources().getString(R.string.text_share_link), sharePhoto);
            } else {
                new GooglePlusShare().shareOnGooglePlus(this, "Never miss a ticket sale of "
                        + detail.getData().getName() + " with Gigbell! ", getResources().getString(R.string.text_share_link), sharePhoto);
            }
            share_drop_down.setVisibility(View.GONE);
        } else if (v == lv_whatsapp) {
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                new WhatsAppShare().shareWhatsApp(this, "Mis nooit meer een kaartverkoop van "
                        + detail.getData().getDname() + " met Gigbell! ", getResources().getString(R.string.text_share_link), sharePhoto);
            } else {
                new WhatsAppShare().shareWhatsApp(this, "Never miss a ticket sale of "
                        + detail.getData().getName() + " with Gigbell! ", getResources().getString(R.string.text_share_link), sharePhoto);
            }


            share_drop_down.setVisibility(View.GONE);
        } else if (v == iv_promoter_link && detail != null) {
            // Opens the promoter URL from the detail in whatever app handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getData().getPromoterUrl()));
            startActivity(browserIntent);
        } else if (v == iv_twitter_share) {
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                new TwitterShare(this,
                        "Mis nooit meer een kaartverkoop van " + detail.getData().getDname() + " met de #Gigbell_app! " + getResources().getString(R.string.text_share_link)
                        , sharePhoto)
                        .showAlert();
            } else {
                // The share link is appended to the tweet text, whereas the other targets get it
                // as a separate argument.
                new TwitterShare(this, "Never miss a ticket sale of " + detail.getData().getName() + " with the #Gigbell_app! " + getResources().getString(R.string.text_share_link)
                        , sharePhoto)
                        .showAlert();
            }


            share_drop_down.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the activity container with EventDetailFragment for the tapped event and adds the
     * change to the back stack, so Back returns here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // The position indexes the detail's edata list, which exists because the adapter is only
        // set after the detail arrives.
        args.putString(Constants.event_id, detail.getData().getEdata().get(position).getEventId());
        Fragment fragment = new EventDetailFragment();
        fragment.setArguments(args);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // The new fragment has not been added yet, so its tag is null and the back-stack entry has
        // no name.
        ft.addToBackStack(fragment.getTag());
        ft.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the favourite checkbox is given this fragment as its change listener, so this check
        // passes for every call made today.
        if (buttonView == cb_isFavorite) {
            callServiceToIsFavoritePromoter(isChecked);
        }
    }

    /**
     * Posts to the add or remove favourite endpoint depending on the new checkbox state and shows
     * the server's message as a toast.
     */
    private void callServiceToIsFavoritePromoter(boolean isChecked) {
        String addRemovePromoterApi = isChecked ? Api.add_favorite_promoter : Api.remove_favorite_promoter;
        // Closes any dialog still showing before opening a new one, so quick repeated taps don't
        // stack dialogs.
        App.Utils.dismissProgressDialog();
        App.Utils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Unlike the subscription call, the promoter id comes from the detail reply, which always
        // exists here because the listener is attached in settingProfileDetail.
        params.put(Constants.promoter_id, detail.getData().getPromoterId());
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), addRemovePromoterApi, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();
                String responseString = new String(responseBody);
                // No empty-body check here, unlike the other replies; the parsed message goes
                // straight to the toast.
                GsonSetting status = new GsonBuilder().create().fromJson(responseString, GsonSetting.class);
                App.Utils.makeToast(status.getMsg());
                Log.e(TAG, "onSuccess():" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.server_error), getActivity().getResources().getString(R.string.alert_msg));
                Log.e(TAG, "onFailure():" + statusCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The last share file is deleted only for request code delete_share with RESULT_OK. Any
        // exception is caught so the Facebook forwarding below still runs.
        if (resultCode == Activity.RESULT_OK && Constants.delete_share == requestCode) {
            try {
                App.Utils.deleteShareLastFile(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Facebook's share dialog reports its result through this forwarding, so without it the
        // callbacks in facebookSharingCallBack would not fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a request still running, and deletes the last share file as
        // the page goes away.
        App.Utils.dismissProgressDialog();
        App.Utils.deleteShareLastFile(getContext());
    }

}
