/*
 * Checks the promoter page and the favourites, notifications, subscriptions and calendar tabs of a
 * signed-in MainActivity under Robolectric. Each test first posts its data (alerts, favourites,
 * subscriptions) straight to the test server, then opens a tab by clicking its view, idling the
 * main looper and taking the fragment in R.id.container. The tests read the fragments' own fields,
 * such as list views, header views, gson and detail, and wait on them, since the lists fill only
 * after their requests are answered. The removal tests share one path: a long press starts
 * selection, a box is ticked and the header's remove label is tapped.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.Api.Api;
import com.branovex.Calendar.MFCalendarView;
import com.branovex.Constant.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The promoter page and the lists behind the main screen's tabs. */
public class ListsTest extends AppTestCase {

    private static String uid() {
        // The signed-in user's id as stored under Constants.user_id; the posts below send it so
        // the data set up belongs to that user.
        return App.Utils.getString(Constants.user_id);
    }

    /** The user sets an alert for the ticket type, as the event detail sends it. */
    private static void alert(String eventId, String ticketId) throws Exception {
        // Posts the form body directly with a fixed one-day lead time and flag 1, so the alert
        // already exists when a screen first asks for the list.
        post("event/set_notification", "event_id=" + eventId + "&ticket_id=" + ticketId
                + "&day=1&hours=0&min=0&flag=1&user_id=" + uid());
    }

    private static Fragment open(MainActivity main, int view) {
        // The clicked view must open the fragment type the caller casts to, or the cast throws
        // ClassCastException.
        main.findViewById(view).performClick();
        // Idling runs the fragment transaction the click commits, so findFragmentById below
        // returns the new fragment and not the one it replaced.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String name(ListView list, int position) {
        // The same tv_event_name id holds the category and promoter names in the subscription
        // rows, which is how the subscription test reads them.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_event_name)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Long-presses the list's first row, ticks its box and taps the header's remove label. */
    private static void removeFirst(ListView list, TextView remove) {
        list.getChildAt(0).performLongClick();
        // Idles so the selection mode the long press starts, with its boxes and the remove label,
        // is drawn before the label's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Only row 0's box is ticked, so exactly one item is chosen for removal.
        list.getChildAt(0).findViewById(R.id.cb_is_delete).performClick();
        remove.performClick();
    }

    private static FavoriteListFragment openFavourites(MainActivity main) throws Exception {
        // The favourites header is reached from the subscriptions tab, and that fragment is let
        // finish loading, its gson set, before the header is clicked.
        SubscribeListFragment subscriptions = (SubscribeListFragment) open(main, R.id.tv_tab_subscriptions);
        waitFor(() -> subscriptions.gson != null);
        return (FavoriteListFragment) open(main, R.id.tv_header_favourite);
    }

    /** Favourites the promoter, then opens it from the promoter tab of the favourites. */
    private static PromoterEventDetailFragment openPromoter(String promoterId) throws Exception {
        MainActivity main = signIn();
        // Favouriting first puts the promoter on the favourites promoter tab, which is the path
        // into its page that this helper uses.
        post("favorite/add_favorite_promoter", "user_id=" + uid() + "&promoter_id=" + promoterId);
        FavoriteListFragment favourites = openFavourites(main);
        // Switches the favourites screen to its promoter list and waits for the single row the
        // post above added.
        favourites.layout_promoter.performClick();
        waitFor(() -> favourites.lv_promoter.getChildCount() == 1);
        // performItemClick calls the list's item listener directly with position 0, without a
        // touch event.
        favourites.lv_promoter.performItemClick(favourites.lv_promoter.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PromoterEventDetailFragment page = (PromoterEventDetailFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The page counts as ready once its detail object is set and its event list has rows.
        waitFor(() -> page.detail != null && page.lv_event.getChildCount() > 0);
        return page;
    }

    /** Pages the calendar forward to the date's month and taps the date. */
    private static TextView tapDate(MFCalendarView calendar, LocalDate date) {
        // The third child of the calendar's first child is clicked as the next-month control. The
        // loop pages until a cell tagged with the ISO date LocalDate.toString gives is found, so
        // the date must lie in the shown month or a later one.
        View next = ((ViewGroup) calendar.getChildAt(0)).getChildAt(2);
        while (calendar.findViewWithTag(date.toString()) == null) {
            next.performClick();
        }
        TextView day = calendar.findViewWithTag(date.toString());
        // Tapping a day cell either shows a dialog for a date with nothing on it or opens a list
        // for that date, as the calendar tests check.
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return day;
    }

    private static String dialogMessage() {
        // Reads android.R.id.message of the most recent dialog, so it fits the plain alert dialogs
        // whose text the tests compare against string resources.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void promoterPageListsItsEventsAndOpensOne() throws Exception {
        PromoterEventDetailFragment page = openPromoter("1");
        assertEquals("Blue Note Productions", page.tv_promoter_name.getText().toString());
        assertEquals("Amsterdam", page.tv_promoter_city.getText().toString());
        // Promoter 1 has two events, and both row views are laid out.
        assertEquals(2, page.lv_event.getChildCount());
        assertEquals("Winter Blues Evening", name(page.lv_event, 0));
        assertEquals("Amsterdam Jazz Night", name(page.lv_event, 1));
        // Position 1 is Amsterdam Jazz Night, event 1, so the opened detail must carry 1 as its
        // event id.
        page.lv_event.performItemClick(page.lv_event.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EventDetailFragment detail = (EventDetailFragment) page.getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals("1", detail.getArguments().getString(Constants.event_id));
        // The detail screen fetches its event on its own, and the wait ends once detail is set.
        waitFor(() -> detail.detail != null);
    }

    /** Taps on the promoter page before its detail has come, then back before it comes. */
    @Test
    public void promoterPageIgnoresLinksBeforeItLoadsAndIsLeftSafely() throws Exception {
        MainActivity main = signIn();
        whileAnswersWait(() -> {
            Bundle args = new Bundle();
            args.putString(Constants.promoter_id, "1");
            args.putString(Constants.promoter_name, "Blue Note Productions");
            PromoterEventDetailFragment page = new PromoterEventDetailFragment();
            page.setArguments(args);
            main.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).addToBackStack(null).commit();
            shadowOf(Looper.getMainLooper()).idle();
            // Both taps come while the promoter detail is still missing and must do nothing; the
            // share menu stays hidden.
            page.iv_promoter_link.performClick();
            page.iv_share.performClick();
            assertEquals(View.GONE, page.share_drop_down.getVisibility());
            // The page is left before its reply arrives; afterwards the container must hold
            // FindEventFragment again, so the late reply did not bring the page back.
            main.onBackPressed();
        });
        assertEquals(FindEventFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void promoterFavouriteTurnsOffAndOn() throws Exception {
        PromoterEventDetailFragment page = openPromoter("2");
        // openPromoter has just favourited promoter 2, so the box starts checked and the first
        // click removes the favourite.
        assertTrue(page.cb_isFavorite.isChecked());
        page.cb_isFavorite.performClick();
        waitForToast("Removed from your favourites.");
        assertEquals("2", server.lastParams("favorite/remove_favorite_promoter").get("promoter_id"));
        page.cb_isFavorite.performClick();
        waitForToast("Added to your favourites.");
        assertEquals(uid(), server.lastParams("favorite/add_favorite_promoter").get("user_id"));
    }

    @Test
    public void promoterSubscriptionSwitchesOnAndOff() throws Exception {
        PromoterEventDetailFragment page = openPromoter("3");
        // Promoter 3 has no subscription yet, so the switch starts off and the first click
        // subscribes.
        assertFalse(page.switchSubscriptionToPromoter.isChecked());
        page.switchSubscriptionToPromoter.performClick();
        waitForToast("You are subscribed.");
        Map<String, String> sent = server.lastParams("subscription/add_subscription_promoter");
        assertEquals("3", sent.get("promoter_id"));
        assertEquals(uid(), sent.get("user_id"));
        page.switchSubscriptionToPromoter.performClick();
        waitForToast("Your subscription has been removed.");
        assertEquals("3", server.lastParams("subscription/remove_subscription_promoter").get("promoter_id"));
    }

    @Test
    public void favouritesShowEventsAndPromotersAndOpenAnEvent() throws Exception {
        MainActivity main = signIn();
        // Event 1 and promoter 3 are added so that each favourites tab has exactly one row.
        post("favorite/add_favorite", "user_id=" + uid() + "&event_id=1");
        post("favorite/add_favorite_promoter", "user_id=" + uid() + "&promoter_id=3");
        FavoriteListFragment favourites = openFavourites(main);
        waitFor(() -> favourites.lv_event.getChildCount() == 1);
        assertEquals("Amsterdam Jazz Night", name(favourites.lv_event, 0));
        favourites.layout_promoter.performClick();
        // The two tabs share the screen: switching to promoters hides the event list.
        assertEquals(View.GONE, favourites.lv_event.getVisibility());
        waitFor(() -> favourites.lv_promoter.getChildCount() == 1);
        assertEquals("Stage Company Utrecht", ((TextView) favourites.lv_promoter.getChildAt(0)
                .findViewById(R.id.tv_promoter_name)).getText().toString());
        favourites.layout_event.performClick();
        // Back on the event tab, the single favourite row is opened as the user's tap would.
        favourites.lv_event.performItemClick(favourites.lv_event.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EventDetailFragment detail = (EventDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("1", detail.getArguments().getString(Constants.event_id));
        waitFor(() -> detail.detail != null);
    }

    @Test
    public void favouritesAnsweredWithAPageThatIsNotJsonShowTheServerError() throws Exception {
        MainActivity main = signIn();
        String list = Api.favorite_list;
        // Api.favorite_list is a mutable static, so pointing it at an image the test server serves
        // makes the reply something other than JSON.
        Api.favorite_list = server.baseUrl() + "/img/logo.png";
        try {
            openFavourites(main);
            // The reply that cannot be parsed must end in the server_error dialog rather than an
            // empty or stale list.
            waitFor(() -> main.getString(R.string.server_error).equals(dialogMessage()));
        } finally {
            // Restored in finally so later tests use the real path even when the wait above fails.
            Api.favorite_list = list;
        }
    }

    @Test
    public void notificationsShowCurrentAndPastAndRemoveTheChosen() throws Exception {
        MainActivity main = signIn();
        // Three alerts: ticket 6 of event 3 and tickets 2 and 1 of event 1; the lists below show
        // two of them as current and one as past, with Summer Night Musical first.
        alert("3", "6");
        alert("1", "2");
        alert("1", "1");
        NotificationListFragment list = (NotificationListFragment) open(main, R.id.tv_tab_notification);
        waitFor(() -> list.lv_current.getChildCount() == 2);
        assertEquals("Summer Night Musical", name(list.lv_current, 0));
        list.layout_past.performClick();
        waitFor(() -> list.lv_past.getChildCount() == 1);
        assertEquals("Amsterdam Jazz Night", name(list.lv_past, 0));
        list.layout_current.performClick();
        waitFor(() -> list.lv_current.getChildCount() == 2);
        // Removing row 0, Summer Night Musical, leaves only Amsterdam Jazz Night, and the toast
        // reports one removal.
        removeFirst(list.lv_current, list.tv_delete_events);
        waitForToast("Removed: 1.");
        waitFor(() -> list.lv_current.getChildCount() == 1);
        assertEquals("Amsterdam Jazz Night", name(list.lv_current, 0));
    }

    @Test
    public void pressAndHoldOnANotificationStartsSelectionWithoutOpeningIt() throws Exception {
        MainActivity main = signIn();
        alert("1", "2");
        NotificationListFragment list = (NotificationListFragment) open(main, R.id.tv_tab_notification);
        waitFor(() -> list.lv_current.getChildCount() == 1);
        View row = list.lv_current.getChildAt(0);
        // Touch point in the middle of the row, in the list's coordinates, since the events go to
        // the list.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A raw down event is sent, then the looper is moved past the tap and long-press timeouts
        // so the long press fires while the finger is still down.
        list.lv_current.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        // The up that follows a long press must not count as a click: the container still holds
        // the same list and the remove label is shown.
        list.lv_current.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.VISIBLE, list.tv_delete_events.getVisibility());
    }

    @Test
    public void subscriptionsShowCategoriesAndPromotersAndRemoveTheChosen() throws Exception {
        MainActivity main = signIn();
        // One event subscription and one promoter subscription; the event tab lists the event's
        // category, Music, rather than the event.
        post("subscription/add_subscription", "user_id=" + uid() + "&event_id=1");
        post("subscription/add_subscription_promoter", "user_id=" + uid() + "&promoter_id=2");
        SubscribeListFragment list = (SubscribeListFragment) open(main, R.id.tv_tab_subscriptions);
        waitFor(() -> list.lv_subscribe_event.getChildCount() == 1);
        assertEquals("Music", name(list.lv_subscribe_event, 0));
        removeFirst(list.lv_subscribe_event, list.tv_delete_events);
        // The adapter's count going to zero is what shows the removal was applied to the list
        // data.
        waitFor(() -> list.lv_subscribe_event.getAdapter().getCount() == 0);
        // Removing the category row sends its master_category_id, 1, not the event id posted
        // above.
        assertEquals("1", server.lastParams("subscription/remove_multiple_master_category").get("master_category_id"));
        list.layout_subscribe_promoter.performClick();
        waitFor(() -> list.lv_subscribe_promoter.getChildCount() == 1);
        assertEquals("Harbour Live", name(list.lv_subscribe_promoter, 0));
        removeFirst(list.lv_subscribe_promoter, list.tv_delete_events);
        waitFor(() -> list.lv_subscribe_promoter.getAdapter().getCount() == 0);
        assertEquals("2", server.lastParams("subscription/remove_multiple_promoter").get("promoter_id"));
    }

    @Test
    public void removingWithNothingChosenShowsErrorAndSendsNothing() throws Exception {
        MainActivity main = signIn();
        String empty = main.getString(R.string.error_is_select_empty);
        alert("1", "2");
        post("subscription/add_subscription_promoter", "user_id=" + uid() + "&promoter_id=2");
        NotificationListFragment alerts = (NotificationListFragment) open(main, R.id.tv_tab_notification);
        waitFor(() -> alerts.lv_current.getChildCount() == 1);
        Map<String, String> before = server.lastParams("event/remove_multiple_notification");
        // The long press starts selection but no box is ticked before the remove label is tapped.
        alerts.lv_current.getChildAt(0).performLongClick();
        alerts.tv_delete_events.performClick();
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        // lastParams still returns the same object as before, so no removal request was made.
        assertSame(before, server.lastParams("event/remove_multiple_notification"));

        // A box ticked and unticked again leaves nothing chosen.
        SubscribeListFragment subscriptions = (SubscribeListFragment) open(main, R.id.tv_tab_subscriptions);
        subscriptions.layout_subscribe_promoter.performClick();
        waitFor(() -> subscriptions.lv_subscribe_promoter.getChildCount() == 1);
        before = server.lastParams("subscription/remove_multiple_promoter");
        subscriptions.lv_subscribe_promoter.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View box = subscriptions.lv_subscribe_promoter.getChildAt(0).findViewById(R.id.cb_is_delete);
        box.performClick();
        // The second click unticks the box again, so this case also ends with nothing chosen.
        box.performClick();
        // Clearing the toasts means the assertion below can only pass on a toast from this second
        // removal, not the one shown above.
        ShadowToast.reset();
        subscriptions.tv_delete_events.performClick();
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        assertSame(before, server.lastParams("subscription/remove_multiple_promoter"));
    }

    @Test
    public void calendarMarksDatesAndOpensTheirLists() throws Exception {
        MainActivity main = signIn();
        alert("3", "6");
        // Dates are taken from today, so the checks hold on whatever day the test runs.
        LocalDate today = LocalDate.now();
        CalendarFragment calendar = (CalendarFragment) open(main, R.id.tv_tab_calendar);
        waitFor(() -> calendar.gson != null);
        // Tomorrow has nothing on the event calendar, so tapping it shows the no-event dialog
        // instead of a list.
        tapDate(calendar.mfCalendar_event, today.plusDays(1));
        assertEquals(main.getString(R.string.text_no_event_date), dialogMessage());
        calendar.layout_notification.performClick();
        // Switching to the notification calendar hides the event calendar; the two are separate
        // views.
        assertEquals(View.GONE, calendar.mfCalendar_event.getVisibility());
        tapDate(calendar.mfCalendar_notification, today.plusDays(1));
        assertEquals(main.getString(R.string.text_no_notification_date), dialogMessage());
        // The day after tomorrow holds the alert set above: its cell shows the day of month, then
        // the count 1 on a second line, and the tap opens the notification list.
        TextView alertDay = tapDate(calendar.mfCalendar_notification, today.plusDays(2));
        assertEquals(today.plusDays(2).getDayOfMonth() + "\n1", alertDay.getText().toString());
        NotificationListFragment alerts = (NotificationListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        waitFor(() -> alerts.lv_current.getChildCount() == 1);
        assertEquals("Summer Night Musical", name(alerts.lv_current, 0));
        // The list for that day was requested with the tapped date as start_date.
        assertEquals(today.plusDays(2).toString(), server.lastParams("event/date_event_calendar_v2").get("start_date"));

        // 45 days on always lies in a later month: the marks follow the paging.
        CalendarFragment again = (CalendarFragment) open(main, R.id.tv_tab_calendar);
        waitFor(() -> again.gson != null);
        // Paging forward loads that month's marks, so the cell 45 days on shows the count 1, and
        // tapping it opens the results list for that date.
        TextView eventDay = tapDate(again.mfCalendar_event, today.plusDays(45));
        assertEquals(today.plusDays(45).getDayOfMonth() + "\n1", eventDay.getText().toString());
        ResultsEventFragment results = (ResultsEventFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        waitFor(() -> results.lv_future.getChildCount() == 1);
        assertEquals("Harbour Rock Festival", name(results.lv_future, 0));
    }

    @Test
    public void calendarPagedBeforeItsDatesComeMarksThemWhenTheyCome() throws Exception {
        MainActivity main = signIn();
        whileAnswersWait(() -> {
            // The calendar is opened and both of its calendars are paged one month forward before
            // their dates have arrived.
            CalendarFragment calendar = (CalendarFragment) open(main, R.id.tv_tab_calendar);
            for (MFCalendarView month : new MFCalendarView[]{calendar.mfCalendar_event, calendar.mfCalendar_notification}) {
                ((ViewGroup) month.getChildAt(0)).getChildAt(2).performClick();
            }
        });
        CalendarFragment calendar = (CalendarFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> calendar.gson != null);
        LocalDate date = LocalDate.now().plusDays(45);
        // Once the dates come, the day 45 days on is marked even though the paging happened before
        // they arrived.
        assertEquals(date.getDayOfMonth() + "\n1", tapDate(calendar.mfCalendar_event, date).getText().toString());
    }
}
