/*
 * Shows an advanced event search form whose category field is an autocomplete filled from a
 * category list posted to the server, and turns the filled fields into a results or promoter list
 * screen swapped into the activity's container. onCreateView binds the views and the shared
 * activity header, then either reattaches suggestions already loaded or calls fillCategory, whose
 * callback parses the reply into gson and the search rows. The item listener later reads gson to
 * map a picked name to its id, which onClick sends only while the field text still equals that
 * name. Each navigation replaces the container and is added to the back stack.
 */
package com.branovex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.DataCategory;
import com.branovex.Gson.GsonCategory;
import com.branovex.Utils.CustomAutoCompleteTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

public class FindAdvanceEventFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView tv_header_title, tv_buy_tickets, tv_delete_events, tv_eventAddedToday, tv_eventAddedThisWeek, tv_add_today;
    ImageView iv_setting, iv_back, iv_drop_down;
    EditText et_find_event, et_promoter, et_genre, et_city;
    GsonCategory gson;
    CustomAutoCompleteTextView et_choose_category;
    Button btn_find;
    /**
     * selectedCategoryId holds the id of the last suggestion picked and selectedCategoryName its
     * name; both start empty, and onResume clears the id so a category counts only after it is
     * picked from the list again.
     */
    String selectedCategoryId = "", selectedCategoryName = "";
    SimpleAdapter adapter;
    /**
     * Rows of the autocomplete, each a map with one "description" key holding a category name; as
     * a field it outlives a view rebuild while this fragment instance lives.
     */
    ArrayList<HashMap<String, String>> search = new ArrayList<HashMap<String, String>>();

    /**
     * from and to map the "description" key of each row onto the single text view of
     * simple_list_item_1.
     */
    final String[] from = new String[]{"description"};
    final int[] to = new int[]{android.R.id.text1};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_advance_envents_fragment, container, false);
        BugSenseHandler.initAndStartSession(getActivity(), getActivity().getResources().getString(R.string.bugsense_key));
        findViewId(view);
        settingHeader();
        // When the fragment comes back from the back stack with categories already loaded, a new
        // adapter is built over the same rows for the new view instead of requesting them again;
        // on first creation adapter is still null, so the request is made.
        if (search.size() > 0 && adapter != null) {
            adapter = new SimpleAdapter(getActivity(), search, android.R.layout.simple_list_item_1, from, to);
            et_choose_category.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            fillCategory();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text on each resume means a user returning from results starts with an
        // empty category and no category id.
        et_choose_category.setText("");
        selectedCategoryId = "";
    }

    /**
     * Loads the category names for the stored locale into the autocomplete. The progress dialog is
     * dismissed in both callbacks, or in onDestroy when the screen was left first.
     */
    private void fillCategory() {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The language value comes from the stored "PREF_LOCALE" setting, so names come back for
        // that locale.
        params.put(Constants.lng, App.Utils.getString("PREF_LOCALE"));
        App.Utils.showProgressDialog(getActivity());
        httpClient.post(getActivity(), Api.category, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // A screen already left has nothing to fill; onDestroy closed the dialog.
                if (getActivity() == null) return;
                App.Utils.dismissProgressDialog();
                String result = new String(bytes);
                // The body is read as JSON into GsonCategory; when its flag is false the earlier
                // rows and adapter are left as they were.
                gson = new GsonBuilder().create().fromJson(result, GsonCategory.class);
                if (gson.getFlag()) {
                    search.clear();
                    // The list is cleared first, so a reply with three categories leaves exactly
                    // three rows at positions 0 to 2 rather than adding to an earlier list.
                    for (int i = 0; i < gson.getCategory().size(); i++) {
                        HashMap<String, String> suggestion = new HashMap<String, String>();
                        suggestion.put("description", gson.getCategory().get(i).getCategoryName());
                        search.add(i, suggestion);
                    }
                    adapter = new SimpleAdapter(getActivity(), search, android.R.layout.simple_list_item_1, from, to);
                    et_choose_category.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getActivity() == null) return;
                App.Utils.dismissProgressDialog();
                // The user sees a generic server error alert and the status code is logged; the
                // autocomplete keeps whatever rows it had.
                App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
                Log.e("onFailure", statusCode + "");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics screen tracking starts here and is stopped in onStop, so it brackets the time
        // the fragment is visible.
        new GoogleAnaytics().startAnalytics(getActivity(), "Find Advanced Event View");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on stop so it does not stay open over the next screen.
        hideKeyBoard();
        new GoogleAnaytics().stopAnalytics(getActivity(), getActivity());
    }

    private void settingHeader() {
        // The header views belong to the hosting activity's layout, not this fragment's, so they
        // are looked up through getActivity(); on this screen only the title and the back arrow
        // stay visible.
        tv_header_title = (TextView) getActivity().findViewById(R.id.tv_header_title);
        tv_header_title.setText(getActivity().getResources().getString(R.string.txt_find_advanced_event));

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

    private void findViewId(View v) {
        et_find_event = (EditText) v.findViewById(R.id.et_find_event);
        et_promoter = (EditText) v.findViewById(R.id.et_promoter);
        et_genre = (EditText) v.findViewById(R.id.et_genre);
        et_city = (EditText) v.findViewById(R.id.et_city);
        et_choose_category = (CustomAutoCompleteTextView) v.findViewById(R.id.et_choose_category);
        // A threshold of 1 makes suggestions appear after the first typed character.
        et_choose_category.setThreshold(1);

        tv_eventAddedToday = (TextView) v.findViewById(R.id.tv_eventAddedToday);
        tv_eventAddedThisWeek = (TextView) v.findViewById(R.id.tv_eventAddedThisWeek);
        tv_add_today = (TextView) v.findViewById(R.id.tv_add_today);

        btn_find = (Button) v.findViewById(R.id.btn_find);
        iv_drop_down = (ImageView) v.findViewById(R.id.iv_drop_down);
        tv_eventAddedToday.setOnClickListener(this);
        tv_eventAddedThisWeek.setOnClickListener(this);
        btn_find.setOnClickListener(this);
        tv_add_today.setOnClickListener(this);
        iv_drop_down.setOnClickListener(this);

        et_find_event.setTypeface(App.AppFont.getMyriadProRegularFont());
        et_promoter.setTypeface(App.AppFont.getMyriadProRegularFont());
        et_genre.setTypeface(App.AppFont.getMyriadProRegularFont());
        et_city.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_eventAddedToday.setTypeface(App.AppFont.getMyriadProRegularFont());
        tv_eventAddedThisWeek.setTypeface(App.AppFont.getMyriadProRegularFont());
        btn_find.setTypeface(App.AppFont.getMyriadProRegularFont());
        // The listener depends on gson, set only by a successful category reply; before that,
        // picking an item changes nothing.
        et_choose_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (gson != null) {
                    // The position refers to the filtered suggestions, so match the category by its name
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> item = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                    String name = item != null ? item.get("description") : null;
                    for (DataCategory category : gson.getCategory()) {
                        if (name != null && name.equals(category.getCategoryName())) {
                            selectedCategoryId = category.getCategoryId();
                            selectedCategoryName = name;
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The today and this week shortcuts skip the form and open ResultsEventFragment with only
        // the result type in its arguments.
        if (view == tv_eventAddedToday) {
            if (App.Utils.IsInternetOn()) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.eventResultType, Constants.isTodayEvent);
                Fragment newFragment = new ResultsEventFragment();
                newFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, newFragment);
                transaction.addToBackStack(newFragment.getTag());
                transaction.commit();
            } else {
                App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.internet_msg), getActivity().getResources().getString(R.string.alert_msg));
            }
        } else if (view == tv_eventAddedThisWeek) {
            if (App.Utils.IsInternetOn()) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.eventResultType, Constants.isThisWeekEvent);
                Fragment newFragment = new ResultsEventFragment();
                newFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, newFragment);
                transaction.addToBackStack(newFragment.getTag());
                transaction.commit();
            } else {
                App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.internet_msg), getActivity().getResources().getString(R.string.alert_msg));
            }
        } else if (view == btn_find) {
            if (App.Utils.IsInternetOn()) {
                // The form needs at least one non-blank field; text made only of spaces counts as
                // blank.
                if (et_find_event.getText().toString().trim().isEmpty() && et_promoter.getText().toString().trim().isEmpty() && et_city.getText().toString().trim().isEmpty() && et_genre.getText().toString().trim().isEmpty() && et_choose_category.getText().toString().trim().isEmpty()) {
                    App.Utils.ShowAlert(getActivity(), getResources().getString(R.string.text_at_least_field), getActivity().getResources().getString(R.string.alert_msg));
                } else if (et_find_event.getText().toString().trim().isEmpty() && et_city.getText().toString().trim().isEmpty() && !et_promoter.getText().toString().trim().isEmpty()) {
                    hideKeyBoard();
                    Bundle bundle = new Bundle();
                    String promoterName = et_promoter.getText().toString().trim();
                    bundle.putString(Constants.promoter_name, promoterName.replaceAll(" +", " "));
                    Fragment newFragment = new PromoterSerachListFragment();
                    newFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, newFragment);
                    transaction.addToBackStack(newFragment.getTag());
                    transaction.commit();
                } else {
                    hideKeyBoard();
                    Bundle bundle = new Bundle();
                    // All fields are passed trimmed; empty ones are passed as empty strings. The
                    // category is sent as the typed text and, while that is still the chosen
                    // suggestion, as its id.
                    bundle.putInt(Constants.eventResultType, Constants.isadvanceSearch);
                    bundle.putString(Constants.event_name, et_find_event.getText().toString().trim());
                    String promoterName = et_promoter.getText().toString().trim();
                    bundle.putString(Constants.promoter_name, promoterName.replaceAll(" +", " "));
                    bundle.putString(Constants.city, et_city.getText().toString().trim());
                    bundle.putString(Constants.genre, et_genre.getText().toString().trim());
                    // Example: after picking "Music", the field reads "Music" and its id is sent;
                    // if the user edits it to "Musi", an empty id is sent with the text "Musi".
                    boolean categoryKept = et_choose_category.getText().toString().trim().equals(selectedCategoryName);
                    bundle.putString(Constants.category_id, categoryKept ? selectedCategoryId : "");
                    bundle.putString(Constants.category_text, et_choose_category.getText().toString().trim());
                    Fragment newFragment = new ResultsEventFragment();
                    newFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.container, newFragment);
                    transaction.addToBackStack(newFragment.getTag());
                    transaction.commit();
                }
            } else {
                App.Utils.ShowAlert(getActivity(), getActivity().getResources().getString(R.string.internet_msg), getActivity().getResources().getString(R.string.alert_msg));
            }
        } else if (view == iv_back) {
            // The back arrow defers to the activity's own back handling, which pops this
            // fragment's back stack entries.
            getActivity().onBackPressed();
        } else if (view == tv_add_today) {
            // The add event link opens outside the app through an ACTION_VIEW intent on the URL
            // from resources.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_add_event)));
            startActivity(browserIntent);
        } else if (view == iv_drop_down) {
            // Opens the suggestion list without the user typing anything, using the rows the
            // adapter currently holds.
            et_choose_category.showDropDown();
        }
    }

    /**
     * Hides the soft keyboard for the four plain text fields.
     */
    public void hideKeyBoard() {
        App.Utils.hideKeyBoard(et_find_event);
        App.Utils.hideKeyBoard(et_promoter);
        App.Utils.hideKeyBoard(et_city);
        App.Utils.hideKeyBoard(et_genre);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here closes a dialog left open by a category request still in flight when the
        // screen is destroyed; the callbacks then return early and do not touch it.
        App.Utils.dismissProgressDialog();
    }
}
