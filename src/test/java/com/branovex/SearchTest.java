/*
 * Tests of the search flows that start from FindEventFragment: text search, the lists of events
 * added today or this week, advanced search with category suggestions, promoter search, sorting,
 * the add-event link, and the search history that DBHelper keeps. Each test or helper signs in and
 * stores the activity in main, and every later helper reads views from main. Clicks are followed
 * by idling the main looper so that posted handlers and fragment changes run before the next step.
 * Results are read through the list adapters: lv_future for upcoming events, lv_subscribe_promoter
 * for the past tab and lv_promoter for promoters. What the app sent is read from server.lastParams
 * by endpoint path.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.branovex.Constant.Constants;
import com.branovex.DbHelper.DBHelper;
import com.branovex.Utils.CustomAutoCompleteTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Search from FindEventFragment, the first screen after logging in. */
public class SearchTest extends AppTestCase {

    /**
     * These strings must equal the endpoint paths the app requests, spelling included, or
     * lastParams will not find the request.
     */
    private static final String SEARCH = "event/find_event_v2", ADVANCED = "event/adavance_search_event_v2";
    /**
     * Null until a test or helper signs in; every helper below reads it.
     */
    private MainActivity main;

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private int count(int list) {
        ListView view = main.findViewById(list);
        // Gives zero for a missing list or one with no adapter yet, so wait conditions can be
        // checked before any results arrive.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /** Row at position of a list, as its adapter binds it. */
    private View row(int list, int position) {
        ListView view = main.findViewById(list);
        // Asks the adapter for a newly bound row with no view to reuse, so the row is complete
        // even if the ListView has not laid it out; clicks on it reach the listeners the adapter
        // set.
        return view.getAdapter().getView(position, null, view);
    }

    private String name(int list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_event_name)).getText().toString();
    }

    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        // Idling after every click runs the handlers and fragment transactions the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String text) throws Exception {
        main = signIn();
        ((EditText) main.findViewById(R.id.et_find_event)).setText(text);
        click(R.id.iv_search);
        // Counts both lists, so a match that is only upcoming or only past is still enough.
        waitFor(() -> count(R.id.lv_future) + count(R.id.lv_subscribe_promoter) > 0);
    }

    private void openAdvanced() throws Exception {
        main = signIn();
        click(R.id.tv_advanceSearch);
        // The category field gets its adapter once the categories have loaded, which the test
        // takes as the advanced screen being ready.
        waitFor(() -> ((CustomAutoCompleteTextView) main.findViewById(R.id.et_choose_category)).getAdapter() != null);
    }

    /** The host's part: the window manager shows the window and gives it focus, which suggestions need. */
    private void focusWindow() {
        // AutoCompleteTextView only shows its popup in a visible window that has focus, so both
        // are set by hand here.
        ViewRootImpl root = main.getWindow().getDecorView().getViewRootImpl();
        root.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Checks both the type of the screen shown and one of the string arguments it was opened with.
     */
    private void assertOpened(Class<?> screen, String key, String value) {
        assertEquals(screen, shown().getClass());
        assertEquals(value, shown().getArguments().getString(key));
    }

    @Test
    public void searchByTextSplitsFutureAndPastAndAnEmptyFieldAsksForText() throws Exception {
        main = signIn();
        // The field is still empty, so the search is refused with a message dialog.
        click(R.id.btn_search);
        assertEquals(main.getString(R.string.error_msg_event_search), message(ShadowDialog.getLatestDialog()));

        EditText field = main.findViewById(R.id.et_find_event);
        field.setText("Amsterdam");
        // The keyboard's done action must start the same search as the button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Exactly two results for "Amsterdam": one upcoming and one past, checked by name below.
        waitFor(() -> count(R.id.lv_future) + count(R.id.lv_subscribe_promoter) == 2);
        assertEquals("Amsterdam", server.lastParams(SEARCH).get("search"));
        assertEquals("Amsterdam Jazz Night", name(R.id.lv_future, 0));
        assertEquals("Winter Blues Evening", name(R.id.lv_subscribe_promoter, 0));
    }

    @Test
    public void pastSearchesAreSuggestedInTheSearchField() throws Exception {
        search("Jazz");
        // Back leaves the results and returns to the search field.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CustomAutoCompleteTextView field = main.findViewById(R.id.et_find_event);
        focusWindow();
        field.requestFocus();
        // Typing one letter and then two, as a user would; an AutoCompleteTextView's default
        // threshold is two characters, so "Ja" is the text that asks for suggestions.
        field.setText("J");
        field.setText("Ja");
        waitFor(field::isPopupShowing);
        // Each suggestion is a map, and the past search text is under "description".
        assertEquals("Jazz", ((Map<?, ?>) field.getAdapter().getItem(0)).get("description"));
    }

    @Test
    public void eventsAddedToday() throws Exception {
        main = signIn();
        click(R.id.tv_eventAddedToday);
        waitFor(() -> count(R.id.lv_future) > 0);
        // The list is requested for the signed-in user, whose id is stored locally.
        assertEquals(App.Utils.getString(Constants.user_id), server.lastParams("event/event_added_today_list").get("user_id"));
        assertEquals("Amsterdam Jazz Night", name(R.id.lv_future, 0));
        assertEquals("Rotterdam Hip-Hop Weekend", name(R.id.lv_future, 1));
        // The today list puts nothing in the past list.
        assertEquals(0, count(R.id.lv_subscribe_promoter));
    }

    @Test
    public void eventsAddedThisWeek() throws Exception {
        main = signIn();
        click(R.id.tv_eventAddedThisWeek);
        waitFor(() -> count(R.id.lv_future) > 0);
        assertEquals(App.Utils.getString(Constants.user_id), server.lastParams("event/event_added_week_list_v2").get("user_id"));
        // Three upcoming events this week; the past tab stays hidden even though one event sits in
        // the second list.
        assertEquals(3, count(R.id.lv_future));
        assertEquals("Stand-up Comedy Night", name(R.id.lv_subscribe_promoter, 0));
        assertEquals(View.GONE, main.findViewById(R.id.layout_past_event).getVisibility());
    }

    @Test
    public void advancedSearchSendsTheFieldsAndAllEmptyAsksForOne() throws Exception {
        openAdvanced();
        // With every field empty, the search is refused with a message dialog.
        click(R.id.btn_find);
        assertEquals(main.getString(R.string.text_at_least_field), message(ShadowDialog.getLatestDialog()));

        ((EditText) main.findViewById(R.id.et_city)).setText("Utrecht");
        CustomAutoCompleteTextView category = main.findViewById(R.id.et_choose_category);
        focusWindow();
        category.requestFocus();
        category.setText("Com");
        waitFor(category::isPopupShowing);
        // Picking the first suggestion and completing it acts as tapping "Comedy" in the popup.
        category.setListSelection(0);
        category.performCompletion();
        click(R.id.btn_find);
        waitFor(() -> count(R.id.lv_subscribe_promoter) > 0);
        // The five values are joined into one string so that a single check covers them in order.
        // Fields left empty show as nothing between the commas, while a missing key would show as
        // "null". Here the event name and genre are empty, the city is "Utrecht", and the category
        // goes as id 4 with the text "Comedy".
        assertEquals("[, Utrecht, , 4, Comedy]", Arrays.asList("event_name", "city", "genre", "category_id", "category_text")
                .stream().map(server.lastParams(ADVANCED)::get).toList().toString());
        assertEquals("Stand-up Comedy Night", name(R.id.lv_subscribe_promoter, 0));
    }

    @Test
    public void advancedSearchWithOnlyAGenreIsSent() throws Exception {
        openAdvanced();
        ((EditText) main.findViewById(R.id.et_genre)).setText("Jazz");
        click(R.id.btn_find);
        // A genre on its own is enough to search, and it is passed to the results screen as its
        // genre argument.
        assertOpened(ResultsEventFragment.class, Constants.genre, "Jazz");
    }

    @Test
    public void weekResultsFromTheAdvancedScreenShowUpcomingAfterThePastTab() throws Exception {
        openAdvanced();
        ((EditText) main.findViewById(R.id.et_city)).setText("Amsterdam");
        click(R.id.btn_find);
        waitFor(() -> count(R.id.lv_subscribe_promoter) > 0);
        // Switches to the past tab and then leaves the results, so the next check is on a fresh
        // list.
        click(R.id.layout_past_event);
        main.onBackPressed();
        click(R.id.tv_eventAddedThisWeek);
        waitFor(() -> count(R.id.lv_future) > 0);
        // The week list opens on the upcoming tab, even though the past tab was the one chosen
        // last time.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_future).getVisibility());
    }

    @Test
    public void promoterSearchListsPromotersWithTheirEventsAndOpensThem() throws Exception {
        openAdvanced();
        ((EditText) main.findViewById(R.id.et_promoter)).setText("blue   note");
        click(R.id.btn_find);
        waitFor(() -> count(R.id.lv_promoter) > 0);
        assertEquals("blue note", server.lastParams(ADVANCED).get("promoter_name"));
        View promoter = row(R.id.lv_promoter, 0);
        assertEquals("Blue Note Productions", ((TextView) promoter.findViewById(R.id.tv_event_promoter)).getText().toString());
        LinearLayout events = promoter.findViewById(R.id.lnr_event_list);
        // The promoter row lists two events of its own.
        assertEquals(2, events.getChildCount());

        // Tapping an event inside the promoter row opens that event, not the promoter.
        events.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(EventDetailFragment.class, Constants.event_id, "1");
        // Tapping the rest of the row opens the promoter's page.
        promoter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(PromoterEventDetailFragment.class, Constants.promoter_id, "1");
    }

    /** Categories, promoters and (no) results answered after their screens were left. */
    @Test
    public void searchScreensLeftBeforeTheirAnswersStayClosed() throws Exception {
        main = signIn();
        whileAnswersWait(() -> {
            click(R.id.tv_advanceSearch);
            ((EditText) main.findViewById(R.id.et_promoter)).setText("blue note");
            click(R.id.btn_find);
            // Two backs leave the promoter results and then the advanced screen, before any answer
            // has arrived.
            main.onBackPressed();
            main.onBackPressed();
            ((EditText) main.findViewById(R.id.et_find_event)).setText("nothing like this");
            click(R.id.btn_search);
            main.onBackPressed();
        });
        // Passes only if, after the late answers, the container still holds the search screen.
        assertEquals(FindEventFragment.class, shown().getClass());
    }

    @Test
    public void sortingSendsTheSearchAgainAndReordersTheResults() throws Exception {
        search("Rotterdam");
        // Before sorting, "Harbour Rock Festival" comes first.
        assertEquals("Harbour Rock Festival", name(R.id.lv_future, 0));
        click(R.id.tv_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a direction chooses which set of choices applies; here it is descending, and
        // then name descending.
        dialog.findViewById(R.id.layout_desc).performClick();
        dialog.findViewById(R.id.rb_by_event_name_desc).performClick();
        dialog.findViewById(R.id.lv_ok).performClick();
        waitFor(() -> name(R.id.lv_future, 0).equals("Rotterdam Hip-Hop Weekend"));
        // Name descending is sort code "2", and the search text is sent again along with it.
        assertEquals("2", server.lastParams(SEARCH).get("sort_on"));
        assertEquals("Rotterdam", server.lastParams(SEARCH).get("search"));
    }

    @Test
    public void resultTabsAndRowsOpenTheEventOrItsPromoter() throws Exception {
        search("Amsterdam");
        click(R.id.layout_past_event);
        // The past tab shows the past list and hides the upcoming one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_subscribe_promoter).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lv_future).getVisibility());
        // The upcoming row is bound now, while its list is hidden; its promoter link is tapped
        // later.
        View future = row(R.id.lv_future, 0);

        row(R.id.lv_subscribe_promoter, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The past result is event 4.
        assertOpened(EventDetailFragment.class, Constants.event_id, "4");
        future.findViewById(R.id.tv_event_promoter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The promoter link inside an event row opens the promoter's page, not the event.
        assertOpened(PromoterEventDetailFragment.class, Constants.promoter_id, "1");
    }

    @Test
    public void addYourEventOpensTheLinkFromTheSearchScreenAndFromNoResults() throws Exception {
        main = signIn();
        String link = main.getString(R.string.link_add_event);
        click(R.id.tv_add_today);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Action and data are joined so that one check covers both.
        assertEquals(Intent.ACTION_VIEW + " " + link, opened.getAction() + " " + opened.getDataString());

        ((EditText) main.findViewById(R.id.et_find_event)).setText("nothing like this");
        click(R.id.btn_search);
        // No results leads to an alert dialog whose negative button leads to the add-event link.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No events found.", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + link, opened.getAction() + " " + opened.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sortDialogShowsEachDirectionOnOneLine() throws Exception {
        search("Rotterdam");
        click(R.id.tv_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int direction : new int[]{R.id.layout_asc, R.id.layout_desc}) {
            // The first child of each direction layout is its label, which must fit on one line.
            assertEquals(1, ((TextView) ((LinearLayout) dialog.findViewById(direction)).getChildAt(0)).getLineCount());
        }
    }

    /** Each choice of the filter dialog sends its sort_on code; reopened, it sends what it shows. */
    @Test
    public void filterChoicesSendSortCodesOneToSix() throws Exception {
        search("Rotterdam");
        int[] choices = {R.id.rb_by_event_name_asc, R.id.rb_by_event_name_desc, R.id.rb_by_event_date_asc,
                R.id.rb_by_event_date_desc, R.id.rb_by_event_ticket_sale_asc, R.id.rb_by_event_ticket_sale_desc};
        for (int i = 0; i < choices.length; i++) {
            // The code is the choice's index plus one: name ascending 1, name descending 2, date 3
            // and 4, ticket sale 5 and 6.
            String code = String.valueOf(i + 1);
            click(R.id.tv_filter);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Even indexes are ascending choices and odd ones descending, so the matching
            // direction is tapped first.
            dialog.findViewById(i % 2 == 0 ? R.id.layout_asc : R.id.layout_desc).performClick();
            dialog.findViewById(choices[i]).performClick();
            dialog.findViewById(R.id.lv_ok).performClick();
            // Each pass waits until the request with this pass's code has been recorded.
            waitFor(() -> code.equals(server.lastParams(SEARCH).get("sort_on")));
        }
        click(R.id.tv_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Stays empty if no visible choice is checked, so the final check then expects an empty
        // sort_on.
        String shown = "";
        for (int i = 0; i < choices.length; i++) {
            RadioButton choice = dialog.findViewById(choices[i]);
            if (choice.isShown() && choice.isChecked()) shown = String.valueOf(i + 1);
        }
        // The map of the last request is kept so that a new request can be told apart by object
        // identity.
        Map<String, String> before = server.lastParams(SEARCH);
        dialog.findViewById(R.id.lv_ok).performClick();
        // != compares references, so this waits for a new request even if it carries the same
        // values.
        waitFor(() -> server.lastParams(SEARCH) != before);
        assertEquals(shown, server.lastParams(SEARCH).get("sort_on"));
    }

    /** The history as FindEventFragment keeps it: distinct texts, newest first, and erased. */
    @Test
    public void searchHistoryIsDistinctNewestFirstAndErased() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // "rock" is saved twice; the expected list holds it once, placed by its latest save, so
        // the order is blues, rock, jazz.
        save(db, "rock", "jazz", "rock", "blues");
        assertEquals(Arrays.asList("blues", "rock", "jazz"), history(db));
        // Erasing empties the history, and saving still works afterwards.
        db.deleteAllHistory();
        assertEquals(new ArrayList<String>(), history(db));
        save(db, "jazz");
        assertEquals(Arrays.asList("jazz"), history(db));
    }

    private static void save(DBHelper db, String... texts) {
        for (String text : texts) {
            ContentValues values = new ContentValues();
            values.put("search_text", text);
            // Each text is saved as its own row in the search_text column.
            db.saveHistory(values);
        }
    }

    private static List<String> history(DBHelper db) {
        List<String> texts = new ArrayList<>();
        // try-with-resources closes the cursor even when reading it fails.
        try (Cursor cur = db.getAllHistory()) {
            while (cur.moveToNext()) texts.add(cur.getString(cur.getColumnIndex("search_text")));
        }
        return texts;
    }
}
