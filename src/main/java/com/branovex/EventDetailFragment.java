/*
 * Shows the details of one event, identified by the event id in the fragment arguments, and lets
 * the user favorite it, subscribe to it, open ticket links, report tickets as sold out and share
 * the event. onCreateView binds the views and the activity header, starts the detail request and
 * registers the Facebook share callback. The response fills the views and is stored in detail,
 * which the click handlers, the ticket list and the share texts read afterwards. Every server call
 * is a form POST through AsyncHttpClient that carries the saved locale, and most of them open a
 * progress dialog that their handlers close. The needToStopCall flag keeps changes that the code
 * makes to the subscription switch from sending a subscribe or unsubscribe request.
 */
package com.branovex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ScrollView;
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
import com.squareup.picasso.Picasso;
import com.branovex.Adapter.AdapterEventTicketList;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.Dialog.ReportDialog;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.DataEventDetail;
import com.branovex.Gson.DataEventDetailTicketData;
import com.branovex.Gson.GsonDataFavorite;
import com.branovex.Gson.GsonEventDetail;
import com.branovex.Gson.GsonReportAsSoldOut;
import com.branovex.Gson.GsonSetting;
import com.branovex.Utils.ExpandableHeightListView;
import com.branovex.Utils.MyUtils;
import com.branovex.share.GooglePlusShare;
import com.branovex.share.TwitterShare;
import com.branovex.share.WhatsAppShare;

import cz.msebera.android.httpclient.Header;

/**
 * Implements the adapter's customButtonListener so that ticket rows can call back into this
 * fragment, either to refresh the list or to turn the subscription switch on without a server call
 * (see enableButton).
 */
public class EventDetailFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterEventTicketList.customButtonListener {

    View view;
    String TAG = "EventDetailFragment";

    ImageView iv_event, iv_share, iv_back, iv_fb_share, iv_twitter_share, iv_plus_share, lv_whatsapp;
    TextView tv_event_name, tv_promoter_name, tv_date, tv_address, tv_like_fb, tv_share, tv_venue;
    LinearLayout share_drop_down;
    ExpandableHeightListView lv_ticket_sale;
    AdapterEventTicketList adapter;
    /**
     * The promoter fields stay empty until the detail response arrives. The promoter-name click
     * checks promoter_id, so a tap before loading shows a server error instead of navigating.
     */
    String promoter_id = "";
    String promoter_name = "";
    String promoter_city = "";
    /**
     * Image URL passed to every share target. It holds the event photo, or the app logo URL from
     * the response when the event has no photo.
     */
    String sharePhotoUrl = "";
    ScrollView scroll;
    SwitchCompat switchSubscriptionToEvent;
    TextView tv_header_title, tv_buy_tickets, tv_delete_events;
    ImageView iv_setting;
    CheckBox cb_isFavorite;
    ShareDialog shareDialog;
    LikeView fblikeview;
    CallbackManager callbackManager, callbackManagerLike;
    /**
     * Parsed detail response, null until a load succeeds. The handlers only ever read the first
     * entry of its data list.
     */
    GsonEventDetail detail;
    ImageView iv_event_link;
    /**
     * Event date used in share texts. It stays empty when the server sends its all-zero date
     * value, and an empty value makes every share text leave out the date part.
     */
    String ShareEventDate = "";
    /**
     * While true, the next checked change of the subscription switch counts as one made by the
     * code. The switch listener then skips the server call and resets the flag to false. It is
     * raised before each detail load and around enableButton.
     */
    boolean needToStopCall = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_detail_fragment, container, false);
        // A BugSense session is started with the key from the string resources each time the view
        // is created.
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));

        //Initialize facebook
        callbackManager = CallbackManager.Factory.create();
        callbackManagerLike = CallbackManager.Factory.create();
        // The ShareDialog is built on the fragment, so its result arrives in this fragment's
        // onActivityResult, which forwards it to callbackManager.
        shareDialog = new ShareDialog(this);

        // Views are bound before the request starts, because the asynchronous response handler
        // writes into them and into the switch, whose listener is attached in findViewId.
        findViewId(view);
        settingHeader();
        callService();
        facebookSharingCallBack();
        return view;

    }


    @Override
    public void onStart() {
        super.onStart();
        //Start analytics
        new GoogleAnaytics().startAnalytics(getActivity(), "Event Detail View");

    }

    @Override
    public void onStop() {
        super.onStop();
        //Stop analytics
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());

    }

    /**
     * The server is only contacted when the device is online. Otherwise an alert is shown and
     * detail stays null, so the share-menu and buy-tickets clicks, which check detail, do nothing.
     */
    private void callService() {
        if (App.Utils.IsInternetOn()) {
            getEventCallService();
        } else {
            App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.internet_msg), getResources().getString(R.string.alert_msg));
        }
    }

    /**
     * Returns true when the package manager knows the package. getPackageInfo throws
     * NameNotFoundException for a package that is not installed, and that exception maps to false.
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
     * Registers the result handling for the Facebook share dialog. These callbacks only run
     * because onActivityResult passes every result on to callbackManager.
     */
    private void facebookSharingCallBack() {
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Facebook", "" + result.toString());
                Log.e("Facebook", "" + result.getPostId());

                // With the native Facebook app installed, every success shows the success toast.
                // Without it, a success whose post id is null shows the cancel message instead.
                if (appInstalledOrNot("com.facebook.katana")) {
                    //if you have all version of facebook app
                    App.Utils.makeToast(getResources().getString(R.string.text_fb_suceess));
                } else {

                    if (result.getPostId() != null)
                        App.Utils.makeToast(getResources().getString(R.string.text_fb_suceess));
                    else
                        App.Utils.makeToast(getResources().getString(R.string.text_fb_cancel));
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
     * Loads the event using the event id from the arguments, plus the saved user id and locale.
     * needToStopCall is raised first, so the switch change made later in setEventDetail does not
     * send a subscription request.
     */
    private void getEventCallService() {
        needToStopCall = true;
        // The fragment needs event_id in its arguments. This method, the subscription, report and
        // link-count calls all read it from there.
        Log.e("event id:", getArguments().getString(Constants.event_id));
        App.Utils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put(Constants.event_id, getArguments().getString(Constants.event_id));
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), Api.event_detail, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();
                String responseString = new String(responseBody);
                Log.d("ResponseData", responseString);
                // An empty body counts as a server error: an alert is shown and the screen is left
                // through onBackPressed. onFailure handles a failed request the same way.
                if (!responseString.isEmpty()) {
                    setEventDetail(responseString);
                    Log.e(TAG, "" + responseString);
                } else {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                            getResources().getString(R.string.alert_msg));
                    getActivity().onBackPressed();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                        getResources().getString(R.string.alert_msg));
                getActivity().onBackPressed();
                Log.e(TAG, "onFailure():" + statusCode);
            }
        });
    }

    /**
     * Parses the response with Gson and fills the screen from the first entry of the data list.
     * When the response flag is false, the user sees a server error and the screen is closed
     * through onBackPressed.
     */
    private void setEventDetail(String responseString) {
        detail = new GsonBuilder().create().fromJson(responseString, GsonEventDetail.class);

        if (detail.getFlag()) {
            promoter_id = detail.getData().get(0).getPromoterId();
            // The server marks an unknown date with an all-zero value. That value is shown as the
            // "unknown yet" text, and ShareEventDate is cleared so that share texts omit the date.
            if (detail.getData().get(0).getEventDate().toString().trim().equalsIgnoreCase("0000-00-00")) {
                tv_date.setText(getResources().getString(R.string.text_unknownyet));
                ShareEventDate = "";
            } else {
                tv_date.setText(detail.getData().get(0).getEventDate());
                ShareEventDate = detail.getData().get(0).getEventDate();
            }

            // settings for the data according to langauge
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                tv_event_name.setText(detail.getData().get(0).getDname());
                tv_promoter_name.setText(detail.getData().get(0).getPromoterNameDutch());
                tv_address.setText(detail.getData().get(0).getDcity());
                promoter_name = detail.getData().get(0).getPromoterNameDutch();
                promoter_city = detail.getData().get(0).getPromoterCityDutch();
                tv_venue.setText(detail.getData().get(0).getDvenur());
            } else {
                tv_event_name.setText(detail.getData().get(0).getName());
                tv_promoter_name.setText(detail.getData().get(0).getPromoterName());
                tv_address.setText(detail.getData().get(0).getCity());
                promoter_name = detail.getData().get(0).getPromoterName();
                promoter_city = detail.getData().get(0).getPromoterCity();
                tv_venue.setText(detail.getData().get(0).getVenur());
            }


            /*on Event Website Link Click  */
            iv_event_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getData().get(0).getUrlOfEvent()));
                    startActivity(browserIntent);
                }
            });

            // Sets the favorite checkbox before its listener is attached, so showing the loaded
            // state sends no add or remove request.
            isFavoriteEvent(detail.getData().get(0).getIsFav(), detail.getData().get(0).getEventId());

            Log.d("ResponseData", "call to set" + detail.getData().get(0).getIsSubscription());
            // For subscription "1", setChecked(true) fires the switch listener. The listener sees
            // needToStopCall true (raised in getEventCallService), skips the request and clears
            // the flag. When setChecked(false) leaves the switch unchanged, the listener does not
            // run, so the flag is cleared here instead, which lets the user's first toggle reach
            // the server.
            if (detail.getData().get(0).getIsSubscription().equalsIgnoreCase("1")) {
                switchSubscriptionToEvent.setChecked(true);
            } else {
                switchSubscriptionToEvent.setChecked(false);
                needToStopCall = false;
            }

            // An event without a photo shows the local placeholder, and its shares use the app
            // logo URL as the image.
            if (detail.getData().get(0).getPhoto().trim().equalsIgnoreCase("")) {
                iv_event.setImageResource(R.drawable.bg_event_details_image_placeholder);
                sharePhotoUrl = detail.getData().get(0).getAppLogoUrl();
            } else {
                // Picasso loads the photo asynchronously and shows the same placeholder while
                // loading and on error.
                Picasso.with(getActivity()).load(detail.getData().get(0).getPhoto())
                        .placeholder(R.drawable.bg_event_details_image_placeholder)
                        .error(R.drawable.bg_event_details_image_placeholder)
                        .into(iv_event);
                sharePhotoUrl = detail.getData().get(0).getPhoto();
            }

            // The adapter gets the fragment for its callbacks. Because the fragment is also the
            // list's item click listener, the click positions index the same tdata list that
            // onItemClick reads.
            adapter = new AdapterEventTicketList(detail.getData().get(0).getTdata(), this);
            adapter.setCustomButtonListner(this);
            lv_ticket_sale.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.server_error),
                    getActivity().getResources().getString(R.string.alert_msg));
            getActivity().onBackPressed();
        }
    }

    /**
     * Checks the box when the server value is "1" and clears it for any other value, then attaches
     * the listener. As a result, only later changes, such as user taps, post to the add or remove
     * favorite endpoint with the user id, event id and locale.
     */
    public void isFavoriteEvent(String IsFavorite, final String event_id) {
        if (IsFavorite.equalsIgnoreCase("1")) {
            cb_isFavorite.setChecked(true);
        } else {
            cb_isFavorite.setChecked(false);
        }

        cb_isFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                App.Utils.dismissProgressDialog();
                App.Utils.showProgressDialog(getActivity());
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
                params.put(Constants.event_id, event_id);
                params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

                String add_RemoveFavoriteApi = Api.add_favorite;

                // A checked box posts to the add endpoint and a cleared box to the remove
                // endpoint. The initial value is overwritten in both branches.
                if (isChecked) {
                    add_RemoveFavoriteApi = Api.add_favorite;
                } else {
                    add_RemoveFavoriteApi = Api.remove_favorite;
                }

                client.post(getActivity(), add_RemoveFavoriteApi, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        App.Utils.dismissProgressDialog();
                        String responseString = new String(responseBody);
                        // On an empty success body the dialog is closed and no toast is shown.
                        // Otherwise the server's message is shown as a toast.
                        if (!responseString.isEmpty()) {
                            GsonDataFavorite favorite = new GsonBuilder().create().fromJson(responseString, GsonDataFavorite.class);
                            App.Utils.makeToast(favorite.getMsg());
                            Log.e(TAG, "onSuccess" + responseString);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed request only shows an alert. The checkbox keeps its new state,
                        // because nothing here reverts it.
                        App.Utils.dismissProgressDialog();
                        App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                                getResources().getString(R.string.alert_msg));
                        Log.e(TAG, "onFailure" + statusCode);
                    }
                });
            }
        });
    }

    /**
     * Binds the views of the inflated layout and wires the click listeners to this fragment.
     * setFont runs only after every text view it styles has been found.
     */
    private void findViewId(View view) {
        iv_event = (ImageView) view.findViewById(R.id.iv_event);
        iv_event.setDrawingCacheEnabled(true);
        iv_event.buildDrawingCache();
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        tv_event_name = (TextView) view.findViewById(R.id.tv_event_name);
        tv_promoter_name = (TextView) view.findViewById(R.id.tv_promoter_name);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_venue = (TextView) view.findViewById(R.id.tv_venue);
        tv_promoter_name.setOnClickListener(this);
        tv_event_name.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_address.setOnClickListener(this);

        // The ticket list is expanded to its full height and sits inside the ScrollView. Its items
        // are handled by onItemClick on this fragment.
        lv_ticket_sale = (ExpandableHeightListView) view.findViewById(R.id.lv_ticket_sale);
        lv_ticket_sale.setExpanded(true);
        lv_ticket_sale.requestDisallowInterceptTouchEvent(true);
        lv_ticket_sale.setOnItemClickListener(this);
        lv_ticket_sale.setFocusable(false);
        cb_isFavorite = (CheckBox) view.findViewById(R.id.cb_isFavorite);

        switchSubscriptionToEvent = (SwitchCompat) view.findViewById(R.id.switchSubscriptionToEvent);

        share_drop_down = (LinearLayout) view.findViewById(R.id.share_drop_down);
        // The share menu starts hidden. iv_share toggles it, and every share target hides it again
        // after use.
        share_drop_down.setVisibility(View.GONE);

        tv_like_fb = (TextView) view.findViewById(R.id.tv_like_fb);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        iv_twitter_share = (ImageView) view.findViewById(R.id.iv_twitter_share);
        iv_fb_share = (ImageView) view.findViewById(R.id.iv_fb_share);
        iv_plus_share = (ImageView) view.findViewById(R.id.iv_plus_share);
        iv_event_link = (ImageView) view.findViewById(R.id.iv_event_link);
        lv_whatsapp = (ImageView) view.findViewById(R.id.lv_whatsapp);
        iv_twitter_share.setOnClickListener(this);
        iv_fb_share.setOnClickListener(this);
        iv_plus_share.setOnClickListener(this);
        tv_like_fb.setOnClickListener(this);
        lv_whatsapp.setOnClickListener(this);
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        // Scrolls to the top each time the view is built.
        scroll.fullScroll(ScrollView.FOCUS_UP);
        setFont();

        fblikeview = (LikeView) view.findViewById(R.id.fblikeview);
        fblikeview.setVisibility(View.VISIBLE);
        fblikeview.setLikeViewStyle(LikeView.Style.STANDARD);
        fblikeview.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        // The like button points to the page id from the string resources. Like errors are shown
        // as a toast with the exception text.
        fblikeview.setObjectIdAndType(getResources().getString(R.string.text_facebook_like_page), LikeView.ObjectType.PAGE);
        fblikeview.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException error) {
                App.Utils.makeToast("" + error.toString());
            }
        });

        // Sends subscribe or unsubscribe only when needToStopCall is false, and always clears the
        // flag afterwards, so each raise suppresses exactly one change. Example: a load with
        // subscription "1" raises the flag, and setChecked(true) fires the listener, which sends
        // no request and clears the flag. A later uncheck by the user then posts to the remove
        // endpoint.
        switchSubscriptionToEvent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!needToStopCall) {
                    procesToSubscribeUnSubscribe(isChecked);
                }
                needToStopCall = false;
            }
        });
    }

    /**
     * Posts to the add or remove subscription endpoint with the event id, user id and locale. A
     * successful subscribe marks the first ticket row with isSet "1" and refreshes the list. Any
     * exception there, such as an empty ticket list, is only logged. Unsubscribing leaves the rows
     * unchanged.
     */
    private void procesToSubscribeUnSubscribe(final boolean isChecked) {

        AsyncHttpClient client = new AsyncHttpClient();
        App.Utils.showProgressDialog(getActivity());
        RequestParams requestParams = new RequestParams();
        requestParams.put(Constants.event_id, getArguments().getString(Constants.event_id));
        requestParams.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        requestParams.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        String API = Api.addSubscriptionToEvent;


        if (isChecked) {
            API = Api.addSubscriptionToEvent;
        } else {
            API = Api.removeSubsctiptionToEvent;
        }
        Log.d("ServciceResponse ", API);
        Log.d("ServciceResponse param ", requestParams.toString());

        client.post(getActivity(), API, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();
                String responseString = new String(responseBody);
                Log.d("ServciceResponse ", responseString);
                if (!responseString.isEmpty()) {
                    GsonSetting gsonSetting = new GsonBuilder().create().fromJson(responseString, GsonSetting.class);

                    if (isChecked) {
                        try {
                            detail.getData().get(0).getTdata().get(0).setIsSet("1");
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            Log.d("ErrorInUpdate", e.getLocalizedMessage() + " error");
                        }
                    }

                    // The server's message is shown as a toast for both subscribe and unsubscribe.
                    // An empty body shows the server-error alert instead, and the switch keeps its
                    // new state.
                    App.Utils.makeToast(gsonSetting.getMsg());
                } else {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                            getResources().getString(R.string.alert_msg));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                        getResources().getString(R.string.alert_msg));
                Log.e("ServciceResponse ", "onFailure" + statusCode);

            }
        });
    }


    /**
     * Applies the app's regular font to the fragment's own text views. The header views are styled
     * in settingHeader.
     */
    private void setFont() {
        tv_event_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_promoter_name.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_date.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_address.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_like_fb.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_share.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_venue.setTypeface(App.AppFont.getMyriadProRegularFont());
    }

    /**
     * The header views belong to the activity layout and are shared with other screens, so this
     * screen sets each one explicitly: it sets the title, shows buy tickets and back, and hides
     * delete, favourite and settings. It needs the fragment to be attached, because getActivity is
     * used directly.
     */
    private void settingHeader() {
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.txt_event_detail));

        tv_buy_tickets = (TextView) getActivity().findViewById(R.id.tv_buy_tickets);
        tv_buy_tickets.setVisibility(View.VISIBLE);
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
        tv_buy_tickets.setOnClickListener(this);

        tv_header_title.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_buy_tickets.setTypeface(App.AppFont.getMyriadProRegularFont());
    }

    /**
     * Dispatches by view identity. The back check is a separate if statement, and all other
     * targets form one else-if chain, so a single tap triggers at most one of them.
     */
    @Override
    public void onClick(View v) {

        if (v == iv_back) {
            getActivity().onBackPressed();
        }
        if (v == tv_promoter_name) {
            // Before a successful load promoter_id is empty and the tap shows a server error.
            // Otherwise the promoter screen replaces the container and is added to the back stack,
            // so pressing back returns here.
            if (!promoter_id.toString().trim().isEmpty()) {
                Bundle args = new Bundle();
                args.putString(Constants.promoter_id, promoter_id);
                args.putString(Constants.promoter_name, promoter_name);
                args.putString(Constants.promoter_city, promoter_city);
                Fragment fragment = new PromoterEventDetailFragment();
                fragment.setArguments(args);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.container, fragment);
                ft.addToBackStack(fragment.getTag());
                ft.commit();
            } else {
                App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.server_error),
                        getActivity().getResources().getString(R.string.alert_msg));
            }
        } else if (v == iv_share && detail != null) {
            // The share icon only toggles the menu, once the event has come. The share targets
            // below do the actual sharing.
            if (share_drop_down.getVisibility() == View.VISIBLE) {
                share_drop_down.setVisibility(View.GONE);
            } else {
                share_drop_down.setVisibility(View.VISIBLE);
            }
        } else if (v == tv_buy_tickets && detail != null) {
            // Once the event has come, opens its ticket sale URL in a browser and then records
            // the click on the server.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getData().get(0).getUrlOfTicketSale()));
            startActivity(browserIntent);
            BuyTicketLinkCount();
        } else if (v == tv_address) {
            Bundle args = new Bundle();
            args.putInt(Constants.eventResultType, Constants.isCitySearch);
            args.putString(Constants.city, "" + tv_address.getText().toString().trim());
            Fragment fragment = new ResultsEventFragment();
            fragment.setArguments(args);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(fragment.getTag());
            ft.commit();
        } else if (v == iv_fb_share) {

            // Share message depends on the selected language
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                String share;
                if (ShareEventDate.equals("")) {
                    share = detail.getData().get(0).getDname() + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                } else {
                    share = detail.getData().get(0).getDname() + ", " + ShareEventDate + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                }

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(getActivity().getString(R.string.app_name))
                        .setContentDescription(share)
                        .setImageUrl(Uri.parse(sharePhotoUrl))
                        .setContentUrl(Uri.parse(getActivity().getString(R.string.text_share_link)))
                        .build();
                shareDialog.show(content);
            } else {
                String share;
                if (ShareEventDate.equals("")) {
                    share = detail.getData().get(0).getName() + " - Never miss a ticket sale with Branovex!" + "\n";
                } else {
                    share = detail.getData().get(0).getName() + ", " + ShareEventDate + " - Never miss a ticket sale with Branovex!" + "\n";
                }

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(getActivity().getString(R.string.app_name))
                        .setContentDescription(share)
                        .setImageUrl(Uri.parse(sharePhotoUrl))
                        .setContentUrl(Uri.parse(getActivity().getString(R.string.text_share_link)))
                        .build();
                shareDialog.show(content);
            }

            share_drop_down.setVisibility(View.GONE);

        } else if (v == iv_plus_share) {
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                String share = "";
                if (ShareEventDate.equals("")) {
                    share = detail.getData().get(0).getDname() + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                } else {
                    share = detail.getData().get(0).getDname() + ", " + ShareEventDate + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                }
                new GooglePlusShare().shareOnGooglePlus(this, share, getActivity().getString(R.string.text_share_link), sharePhotoUrl);
            } else {
                String share = "";
                if (ShareEventDate.equals("")) {
                    share = detail.getData().get(0).getName() + " - Never miss a ticket sale with Ticket Agenda!" + "\n";
                } else {
                    share = detail.getData().get(0).getName() + ", " + ShareEventDate + " - Never miss a ticket sale with Ticket Agenda!" + "\n";
                }
                new GooglePlusShare().shareOnGooglePlus(this, share, getActivity().getString(R.string.text_share_link), sharePhotoUrl);
            }

            share_drop_down.setVisibility(View.GONE);
        } else if (v == lv_whatsapp) {
            // WhatsApp is only used when App.Utils reports the app as installed. Otherwise a toast
            // explains this. The menu is hidden in both cases.
            boolean installed = App.Utils.appInstalledOrNot("com.whatsapp");
            if (installed) {
                if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {
                    String share = "";
                    if (ShareEventDate.equals("")) {
                        share = detail.getData().get(0).getDname() + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                    } else {
                        share = detail.getData().get(0).getDname() + ", " + ShareEventDate + " - Mis nooit meer een kaartverkoop met Branovex!" + "\n";
                    }
                    new WhatsAppShare().shareWhatsApp(this, share, getActivity().getString(R.string.text_share_link), sharePhotoUrl);
                } else {
                    String share = "";
                    if (ShareEventDate.equals("")) {
                        share = detail.getData().get(0).getName() + " - Never miss a ticket sale with Branovex!" + "\n";
                    } else {
                        share = detail.getData().get(0).getName() + ", " + ShareEventDate + " - Never miss a ticket sale with Branovex!" + "\n";
                    }
                    new WhatsAppShare().shareWhatsApp(this, share, getActivity().getString(R.string.text_share_link), sharePhotoUrl);
                }
            } else {
                App.Utils.makeToast(getResources().getString(R.string.share_whats_not));
            }
            share_drop_down.setVisibility(View.GONE);
        } else if (v == iv_twitter_share) {
            if (App.Utils.getString("PREF_LOCALE").equalsIgnoreCase("nl")) {

                String share;
                if (ShareEventDate.equals("")) {
                    share = "#" + detail.getData().get(0).getDname() + " - Mis nooit meer een kaartverkoop met de #Branovex_app!" + "\n";

                } else {
                    share = "#" + detail.getData().get(0).getDname() + ", " + ShareEventDate + " - Mis nooit meer een kaartverkoop met de #Branovex_app!" + "\n";

                }
                new TwitterShare(this, share + getResources().getString(R.string.text_share_link), sharePhotoUrl).showAlert();
            } else {

                String share;
                if (ShareEventDate.equals("")) {
                    share = "#" + detail.getData().get(0).getName() + " - Never miss a ticketsale with the #Branovex_app!" + "\n";

                } else {
                    share = "#" + detail.getData().get(0).getName() + ", " + ShareEventDate + " - Never miss a ticketsale with the #Branovex_app!" + "\n";
                }
                new TwitterShare(this, share + getResources().getString(R.string.text_share_link), sharePhotoUrl).showAlert();
            }

            share_drop_down.setVisibility(View.GONE);
        }

    }

    /**
     * Records a click on the event's ticket link using the event id and locale. The call is
     * fire-and-forget: it shows no progress dialog and only logs the result. It is called from the
     * header's buy-tickets action and from the ticket dialog.
     */
    public void BuyTicketLinkCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put(Constants.event_id, getArguments().getString(Constants.event_id));
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), Api.eventweb_link_click, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responseString = new String(responseBody);
                Log.e(TAG, "" + responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure():" + statusCode);

            }
        });
    }

    /**
     * Records a click on one ticket's sale link, keyed by ticket id, with the same fire-and-forget
     * handling as BuyTicketLinkCount.
     */
    public void EventTypeBuyTicketLinkCount(String ticket_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put(Constants.ticket_id, ticket_id);
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), Api.eventbuy_link_click, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String responseString = new String(responseBody);
                Log.e(TAG, "" + responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure():" + statusCode);
            }
        });
    }

    /**
     * The position indexes the tdata list of the first data entry. Rows whose isSoldout is "1" or
     * whose isStart is not "1" ignore taps. Other rows open a dialog that offers the ticket site
     * or a sold-out report.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Sold out tickets and sales that have not started are not clickable
        if (!detail.getData().get(0).getTdata().get(position).getIsSoldout().equalsIgnoreCase("1")) {
            if (detail.getData().get(0).getTdata().get(position).getIsStart().equalsIgnoreCase("1")) {
                final Dialog dialog = new ReportDialog(getActivity()).ticketSiteDialog();
                ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
                TextView tv_goto_ticket_site = (TextView) dialog.findViewById(R.id.tv_goto_ticket_site);
                TextView tv_report_sold_out = (TextView) dialog.findViewById(R.id.tv_report_sold_out);
                TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
                tv_goto_ticket_site.setTypeface(App.AppFont.getMyriadProRegularFont());
                tv_report_sold_out.setTypeface(App.AppFont.getMyriadProRegularFont());
                tv_title.setTypeface(App.AppFont.getMyriadProRegularFont());
                tv_msg.setTypeface(App.AppFont.getMyriadProRegularFont());

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tv_goto_ticket_site.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Skips everything when the ticket URL is empty. Otherwise it records the
                        // ticket click, opens the URL in a browser and then records the
                        // event-level click.
                        if (!(detail.getData().get(0).getTdata().get(position).getTicketSaleUrl() + "").equals("")) {
                            EventTypeBuyTicketLinkCount(detail.getData().get(0).getTdata().get(position).getTicketId() + "");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(detail.getData().get(0).getTdata().get(position).getTicketSaleUrl()));
                            startActivity(browserIntent);
                            BuyTicketLinkCount();
                        }
                    }
                });
                tv_report_sold_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Reporting goes through a confirmation dialog first. The request is only
                        // sent when the user answers yes.
                        showReportDialog(detail.getData().get(0).getTdata().get(position).getTicketId());
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Builds the yes/no confirmation for a sold-out report. The close and no buttons only dismiss
     * the dialog, and yes dismisses it and posts the report for ticket_id.
     */
    public void showReportDialog(final String ticket_id) {
        final Dialog dialog = new ReportDialog(getActivity()).reportSoldOutDialog();
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        tv_title.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_msg.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_yes.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_no.setTypeface(App.AppFont.getMyriadProRegularFont());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callServiceReportSoldOut(ticket_id);
            }
        });

        dialog.show();
    }

    /**
     * Posts the report with the user id, event id, ticket id and locale. Gson returns null for an
     * empty body, in which case the result dialog shows the server-error text instead of the
     * server's message.
     */
    public void callServiceReportSoldOut(String ticket_id) {
        App.Utils.showProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put(Constants.user_id, App.Utils.getString(Constants.user_id));
        params.put(Constants.event_id, getArguments().getString(Constants.event_id));
        params.put(Constants.ticket_id, ticket_id);
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));

        client.post(getActivity(), Api.report_ticket_as_soldout, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                App.Utils.dismissProgressDialog();

                String responseString = new String(responseBody);
                GsonReportAsSoldOut report = new GsonBuilder().create().fromJson(responseString, GsonReportAsSoldOut.class);
                showReportAsSoldOutDialog(report != null ? report.getMsg() : getResources().getString(R.string.server_error));
                Log.e(TAG, "" + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "onFailure():" + statusCode);
                App.Utils.dismissProgressDialog();
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error),
                        getResources().getString(R.string.alert_msg));
            }
        });
    }

    /**
     * Shows the report result message in a dialog with a single OK button that closes it.
     */
    public void showReportAsSoldOutDialog(String message) {
        final Dialog dialog = new ReportDialog(getActivity()).reportAsSoldOutAlert();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        tv_msg.setText(message);
        tv_title.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_msg.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_ok.setTypeface(App.AppFont.getMyriadProRegularFont());

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * A RESULT_OK for the delete_share request deletes the temporary share file. Every result is
     * then forwarded to both Facebook callback managers, so the share dialog callbacks run
     * whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Remove the temporary shared image after a successful share (request code delete_share)
        if (resultCode == Activity.RESULT_OK && Constants.delete_share == requestCode) {
            App.Utils.deleteShareLastFile(getContext());
        }
        //CallBack for facebook share
        callbackManager.onActivityResult(requestCode, resultCode, data);
        callbackManagerLike.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Closes any progress dialog a pending request may have left open, and removes the last
     * temporary share file.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.Utils.dismissProgressDialog();
        App.Utils.deleteShareLastFile(getContext());
    }

    /**
     * A row button in the adapter only triggers a list refresh here.
     */
    @Override
    public void onButtonClickListner(String id) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the adapter turn the subscription switch on without a server request. The flag is
     * raised so the listener skips the call, and it is lowered afterwards whether or not the
     * listener ran. With isCheck false the switch is left as it is.
     */
    @Override
    public void enableButton(boolean isCheck) {
        Log.d("ResponseData ", "in call");
        needToStopCall = true;
        if (isCheck) {
            switchSubscriptionToEvent.setChecked(true);
        }
        needToStopCall = false;
    }
}
