/*
 * Drives the event detail screen inside a signed-in MainActivity under Robolectric. It checks what
 * the screen shows for the events the test server holds, and which request parameters each tap
 * sends. Helpers open the screen by committing an EventDetailFragment with the event id and
 * waiting for its ticket list to fill. Other helpers read text from views and wrap a user action
 * so the test gets the params of the request that action caused. Tests that need an alert already
 * on start from openWithAlert, and those wrapped in whileAnswersWait act on the screen before the
 * event's data has come.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.Constant.Constants;
import com.branovex.Wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The event detail, opened as a result row opens it, with its ticket rows and dialogs. */
public class EventDetailTest extends AppTestCase {

    /** Signs in and opens the event's detail as ResultsEventFragment does when a row is tapped. */
    private static MainActivity open(String eventId) throws Exception {
        // Uses a freshly signed-in activity; show stays separate so a test can open the detail a
        // second time in the same activity, as subscribingKeepsTheFirstTicketAlertOnReopening
        // does.
        return show(signIn(), eventId);
    }

    /**
     * Returns only once the ticket list has at least one child view, which is when the fetched
     * event has been bound, so callers can read rows by position straight away.
     */
    private static MainActivity show(MainActivity main, String eventId) throws Exception {
        begin(main, eventId);
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_ticket_sale)).getChildCount() > 0);
        return main;
    }

    /** Opens the detail screen, whose event is still on its way. */
    private static void begin(MainActivity main, String eventId) {
        // The id goes in under Constants.event_id, the same key ListsTest reads back from the
        // fragment's arguments.
        Bundle args = new Bundle();
        args.putString(Constants.event_id, eventId);
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(args);
        // replace with addToBackStack puts the detail over the current screen, so onBackPressed
        // returns to what was there before.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        // Idling the main looper executes the commit, so the fragment's views exist before the
        // caller looks them up; the event request may still be pending at this point.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts visible child views and gives null past the last one, so the position
     * matches the item position only while the list is scrolled to its top.
     */
    private static View row(MainActivity main, int position) {
        return ((ListView) main.findViewById(R.id.lv_ticket_sale)).getChildAt(position);
    }

    private static String text(MainActivity main, int id) {
        // Searches from the window's decor view, so it also finds views outside the fragment's own
        // layout.
        return text(main.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        // The id must belong to a TextView or a subclass such as CheckBox; an id not found gives
        // null and the call then throws NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Does the user's action and returns the params of the request it makes to the path. */
    private static Map<String, String> sent(String path, Runnable action) throws Exception {
        // The map from before the action is kept because the wait below compares by reference: it
        // ends once lastParams hands back any other object for this path, even one with equal
        // values.
        Map<String, String> before = server.lastParams(path);
        action.run();
        waitFor(() -> server.lastParams(path) != before);
        // Reads the params again after the wait rather than through the lambda, which cannot
        // assign a local.
        return server.lastParams(path);
    }

    /** Picks day, hours and minutes on the duration dialog's wheels and presses OK. */
    private static void pick(Dialog dialog, int day, int hours, int min) {
        ((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(day);
        ((WheelView) dialog.findViewById(R.id.hours_wheel)).setCurrentItem(hours);
        ((WheelView) dialog.findViewById(R.id.mint_wheel)).setCurrentItem(min);
        // setCurrentItem takes item indices, and the tests expect them sent unchanged: indices 2,
        // 3 and 15 arrive as day 2, hours 3 and min 15.
        dialog.findViewById(R.id.lv_ok).performClick();
    }

    /** Opens event 1 and turns on the alert of its ticket not yet on sale (VIP) by tapping the row. */
    private static MainActivity openWithAlert() throws Exception {
        MainActivity main = open("1");
        // Row 1 is the VIP ticket, not yet on sale, so tapping the row sends set_notification,
        // while tapping row 0 opens the ticket site dialog.
        sent("event/set_notification", () -> row(main, 1).performClick());
        // Waiting for the toast as well as the request means the reply has been handled and the
        // row shows its alert as on before the caller checks it.
        waitFor(() -> "You will get an alert before the ticket sale starts.".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }

    @Test
    public void eventShowsWithItsTicketTypesAndPhoto() throws Exception {
        MainActivity main = open("1");
        assertEquals("Amsterdam Jazz Night", text(main, R.id.tv_event_name));
        assertEquals("Blue Note Productions", text(main, R.id.tv_promoter_name));
        assertEquals("Bimhuis", text(main, R.id.tv_venue));
        assertEquals("Amsterdam", text(main, R.id.tv_address));
        assertEquals("Regular", text(row(main, 0), R.id.tv_ticket_type));
        assertEquals("€ 25,00", text(row(main, 0), R.id.tv_ticket_sale_price));
        // The Regular ticket is on sale, so its row shows the sale status; the VIP row instead
        // shows the time its sale starts.
        assertEquals("Sale started", text(row(main, 0), R.id.tv_ticket_soldout));
        assertEquals("VIP", text(row(main, 1), R.id.tv_ticket_type));
        assertEquals("10:00", text(row(main, 1), R.id.tv_ticket_sale_time));
        // Only a ticket whose sale is still to come needs the alert box, so it must be visible on
        // row 1.
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.cb_setNotification).getVisibility());
        ImageView photo = main.findViewById(R.id.iv_event);
        // The photo arrives separately from the event data, so it is polled: the check passes only
        // once a BitmapDrawable whose bitmap is 48 pixels high is set.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() == 48);
    }

    @Test
    public void favouriteAndUnfavouriteTheEvent() throws Exception {
        MainActivity main = open("1");
        // The same checkbox toggles; the first click goes to add_favorite and the second to
        // remove_favorite, and each waits for its toast so the second click follows the first
        // reply.
        Map<String, String> add = sent("favorite/add_favorite", () -> main.findViewById(R.id.cb_isFavorite).performClick());
        assertEquals(App.Utils.getString(Constants.user_id), add.get("user_id"));
        assertEquals("1", add.get("event_id"));
        waitFor(() -> "Added to your favourites.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> remove = sent("favorite/remove_favorite", () -> main.findViewById(R.id.cb_isFavorite).performClick());
        assertEquals(App.Utils.getString(Constants.user_id), remove.get("user_id"));
        waitFor(() -> "Removed from your favourites.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void subscribeAndUnsubscribe() throws Exception {
        MainActivity main = open("1");
        View toggle = main.findViewById(R.id.switchSubscriptionToEvent);
        // The method reference is bound once to the switch and used for both the subscribe click
        // and the unsubscribe click.
        Map<String, String> add = sent("subscription/add_subscription", toggle::performClick);
        assertEquals(App.Utils.getString(Constants.user_id), add.get("user_id"));
        assertEquals("1", add.get("event_id"));
        waitFor(() -> "You are subscribed.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> remove = sent("subscription/remove_subscription", toggle::performClick);
        assertEquals(App.Utils.getString(Constants.user_id), remove.get("user_id"));
        waitFor(() -> "Your subscription has been removed.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void subscribingKeepsTheFirstTicketAlertOnReopening() throws Exception {
        MainActivity main = open("2");
        // Subscribing to event 2 is the only change before the detail is opened again below.
        sent("subscription/add_subscription", main.findViewById(R.id.switchSubscriptionToEvent)::performClick);
        waitFor(() -> "You are subscribed.".equals(ShadowToast.getTextOfLatestToast()));
        // show commits a new EventDetailFragment over the old one, so row 0 read next belongs to
        // the freshly loaded list, not the one on screen when subscribing.
        show(main, "2");
        assertTrue(((CheckBox) row(main, 0).findViewById(R.id.cb_setNotification)).isChecked());
    }

    @Test
    public void ticketSaleAlertOnAndOff() throws Exception {
        MainActivity main = openWithAlert();
        Map<String, String> on = server.lastParams("event/set_notification");
        // Three params are joined into one string so one assertion checks them all: ticket 2 is
        // the VIP row and flag 1 turns the alert on.
        assertEquals(App.Utils.getString(Constants.user_id) + "/2/1", on.get("user_id") + "/" + on.get("ticket_id") + "/" + on.get("flag"));
        // 1/0/0, one day, is the lead time the row tap sends on its own, before any wheel is
        // moved.
        assertEquals("1/0/0", on.get("day") + "/" + on.get("hours") + "/" + on.get("min"));
        // With the alert on, the row shows the button that opens the lead-time dialog.
        assertEquals(View.VISIBLE, row(main, 1).findViewById(R.id.btn_notification).getVisibility());
        assertTrue(((CheckBox) row(main, 1).findViewById(R.id.cb_setNotification)).isChecked());

        // Clicking the checked box, not the row, sends flag 0 for the same ticket 2.
        Map<String, String> off = sent("event/set_notification", () -> row(main, 1).findViewById(R.id.cb_setNotification).performClick());
        assertEquals("2/0", off.get("ticket_id") + "/" + off.get("flag"));
        waitFor(() -> "The alert has been removed.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the removal is answered, the lead-time button is hidden again.
        assertEquals(View.GONE, row(main, 1).findViewById(R.id.btn_notification).getVisibility());
    }

    @Test
    public void alertLeadTimePickedOnTheWheelsIsSent() throws Exception {
        MainActivity main = openWithAlert();
        row(main, 1).findViewById(R.id.btn_notification).performClick();
        // The button's dialog is taken as the latest dialog Robolectric has seen shown.
        Dialog duration = ShadowDialog.getLatestDialog();
        Map<String, String> moved = sent("event/change_specific_ticket_type_ntime", () -> pick(duration, 2, 3, 15));
        assertEquals(App.Utils.getString(Constants.user_id) + "/2", moved.get("user_id") + "/" + moved.get("ticket_id"));
        assertEquals("2/3/15", moved.get("day") + "/" + moved.get("hours") + "/" + moved.get("min"));
        waitFor(() -> "The alert time has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        // contains is used because the row's text may hold more than the chosen lead time.
        assertTrue(text(row(main, 1), R.id.tv_day_select).contains("2 Days, 3 Hours & 15 Min"));
    }

    @Test
    public void ticketSiteFromTheRowAndTheHeaderAndTheEventWebsite() throws Exception {
        MainActivity main = open("1");
        // Row 0 is on sale, so tapping it opens the ticket site dialog rather than setting an
        // alert.
        row(main, 0).performClick();
        Dialog site = ShadowDialog.getLatestDialog();
        // Kept so the wait further down can tell that the dialog's link also sent an
        // eventweb_link_click request.
        Map<String, String> before = server.lastParams("event/eventweb_link_click");
        Map<String, String> count = sent("event/ticket_sale_url_count", () -> site.findViewById(R.id.tv_goto_ticket_site).performClick());
        assertEquals("1", count.get("ticket_id"));
        // getNextStartedActivity removes the intent it returns, so each later call sees only an
        // activity started after it.
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, row.getAction());
        assertEquals("https://tickets.example/jazz-night/regular", row.getDataString());
        // Waiting here for the link click request the row's dialog sent keeps its reply from being
        // taken, through the reference check in sent, for the header button's request below.
        waitFor(() -> server.lastParams("event/eventweb_link_click") != before);

        Map<String, String> buy = sent("event/eventweb_link_click", () -> main.findViewById(R.id.tv_buy_tickets).performClick());
        assertEquals("1", buy.get("event_id"));
        assertEquals("https://tickets.example/jazz-night", shadowOf(main).getNextStartedActivity().getDataString());

        // The event website icon opens its own link; no request is awaited for it.
        main.findViewById(R.id.iv_event_link).performClick();
        assertEquals("https://bluenote.example/jazz-night", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void buyTicketsAndSharesWaitForTheEvent() throws Exception {
        MainActivity main = signIn();
        // Inside the block the detail is committed but its event has not come: the buy button and
        // share icon must do nothing, and the share menu stays hidden.
        whileAnswersWait(() -> {
            begin(main, "1");
            main.findViewById(R.id.tv_buy_tickets).performClick();
            main.findViewById(R.id.iv_share).performClick();
            assertEquals(View.GONE, main.findViewById(R.id.share_drop_down).getVisibility());
        });
        // After the block the event arrives and the list fills, and the same buy button now opens
        // the event's ticket link.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_ticket_sale)).getChildCount() > 0);
        main.findViewById(R.id.tv_buy_tickets).performClick();
        assertEquals("https://tickets.example/jazz-night", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void alertAnsweredAfterLeavingTheEventIsSent() throws Exception {
        MainActivity main = open("1");
        whileAnswersWait(() -> {
            // The VIP row is tapped, the dialog the tap brings up is let show, and the screen is
            // left with back while the set_notification reply is still pending.
            row(main, 1).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            main.onBackPressed();
        });
        // The request for ticket 2 with flag 1 must still reach the server, even though the screen
        // was left before its answer.
        assertEquals("2/1", server.lastParams("event/set_notification").get("ticket_id") + "/"
                + server.lastParams("event/set_notification").get("flag"));
    }

    @Test
    public void reportTicketSoldOutShowsTheServerMessage() throws Exception {
        // Event 3's first row is ticket 5; its site dialog has a report link that leads to a
        // yes/no confirmation dialog.
        MainActivity main = open("3");
        row(main, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_sold_out).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Map<String, String> report = sent("event/report_ticket_as_soldout", () -> confirm.findViewById(R.id.tv_yes).performClick());
        assertEquals(App.Utils.getString(Constants.user_id) + "/3/5", report.get("user_id") + "/" + report.get("event_id") + "/" + report.get("ticket_id"));
        // The result dialog is recognised by having an OK view; its message then shows the text
        // the server answered with.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        assertEquals("Thank you, your report has been counted.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
    }

    @Test
    public void allZeroLeadTimeIsRefusedAndOneNonZeroWheelIsSent() throws Exception {
        MainActivity main = openWithAlert();
        row(main, 1).findViewById(R.id.btn_notification).performClick();
        Dialog duration = ShadowDialog.getLatestDialog();
        // All three wheels at 0 make an empty lead time: the duration dialog stays open and an
        // alert with the txt_select_once text is shown over it.
        pick(duration, 0, 0, 0);
        assertTrue(duration.isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.txt_select_once), text(alert.getWindow().getDecorView(), android.R.id.message));

        // Only the alert is dismissed; the duration dialog, still held in duration, is used again
        // below.
        alert.dismiss();
        // One non-zero wheel, 5 minutes, is enough: the request goes out with 0/0/5 and the dialog
        // closes.
        Map<String, String> moved = sent("event/change_specific_ticket_type_ntime", () -> pick(duration, 0, 0, 5));
        assertFalse(duration.isShowing());
        assertEquals("0/0/5", moved.get("day") + "/" + moved.get("hours") + "/" + moved.get("min"));
    }
}
