/*
 * Robolectric tests that sign in to MainActivity and check its header, its tabs and how a push
 * message reaches the user. A tab counts as opened when the fragment in R.id.container becomes the
 * expected type. push imitates GCM delivery and then runs GcmIntentService by hand. inFront sets
 * the activity manager's task list, which decides whether the app counts as in front. Tests with
 * the app behind check the posted notifications and fire their content intents; tests with it in
 * front look for a dialog or for the app's own broadcast.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.branovex.Constant.Constants;
import com.branovex.notification.GcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The main screen and its tabs, and a push message with the app behind or in front. */
public class MainScreenTest extends AppTestCase {

    /**
     * The Robolectric application, shared by all the helpers; its shadow records started
     * activities, started services and sent broadcasts, and its system services are the ones the
     * app itself posts to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenShowsHeaderAndTabsOpenTheirScreens() throws Exception {
        MainActivity main = signIn();
        // A header view missing from the main layout makes findViewById return null, which fails
        // the test.
        for (int id : new int[]{R.id.tv_header_title, R.id.iv_back, R.id.iv_setting, R.id.tv_buy_tickets,
                R.id.tv_delete_events, R.id.tv_header_favourite}) {
            assertNotNull(main.findViewById(id));
        }
        // Before any tab is tapped, the container holds FindEventFragment.
        assertTrue(shown(main) instanceof FindEventFragment);
        // tabs and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] tabs = {R.id.tv_tab_calendar, R.id.tv_tab_notification, R.id.tv_tab_subscriptions};
        Class<?>[] screens = {CalendarFragment.class, NotificationListFragment.class, SubscribeListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local because the lambda cannot capture the loop counter i, which
            // changes on every pass.
            Class<?> screen = screens[i];
            // The fragment switch after a click may not have run yet, so the check goes to waitFor
            // instead of being asserted at once.
            waitFor(() -> screen.isInstance(shown(main)));
        }
    }

    @Test
    public void pushInBackgroundPostsNotificationWhoseTapOpensTheEvent() throws Exception {
        signIn();
        // With "1" stored for both sound and vibration, the notification checked below should
        // carry the sound default and a vibration pattern.
        App.Utils.putString(Constants.is_sound, "1");
        App.Utils.putString(Constants.is_vibrate, "1");
        push("Tickets on sale", "1");

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Tickets on sale", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The mask keeps only the sound bit, so the check still passes if defaults holds other
        // flags too, e.g. DEFAULT_SOUND | DEFAULT_LIGHTS.
        assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
        assertNotNull(n.vibrate);

        // Firing the content intent acts as a tap on the notification; the application's shadow
        // then records the activity intent it starts.
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // A new MainActivity is built from the tapped intent, and setup takes it through create,
        // start and resume, so it handles the intent as a cold start would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // "Amsterdam Jazz Night" is the name of event 1, the id that push sent.
        waitFor(() -> "Amsterdam Jazz Night".equals(eventName(main)));
    }

    @Test
    public void eachPushNotificationOpensItsOwnEvent() throws Exception {
        signIn();
        push("A", "1");
        push("B", "2");
        // Two pushes must give two separate notifications.
        assertEquals(2, notifications().size());
        for (Notification n : notifications()) {
            n.contentIntent.send();
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // Each notification's own text chooses the event id it should open ("A" goes with "1",
            // anything else with "2"), so the order the notifications come back in does not
            // matter.
            assertEquals(text.equals("A") ? "1" : "2", shadowOf(app).getNextStartedActivity().getStringExtra(Constants.event_id));
        }
    }

    @Test
    public void pushInFrontShowsMessageThatLeadsToTheEvent() throws Exception {
        MainActivity main = signIn();
        // With MainActivity reported as the top task, the service takes the in-front path and
        // shows a dialog.
        inFront(true);
        push("Tickets on sale", "1");
        // Runs the main-looper work the push posted, so the dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tickets on sale", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Amsterdam Jazz Night".equals(eventName(main)));
    }

    @Test
    public void pushUsesDutchTextForNlAndBroadcastsOnlyInFront() throws Exception {
        // Four passes in all: Dutch and English, each with the app behind and then in front.
        for (String locale : new String[]{"nl", "en"}) {
            for (boolean front : new boolean[]{false, true}) {
                // With "nl" the Dutch extra, which push always sets to "Kaarten", is expected;
                // with "en" the plain message "Tickets" is expected.
                App.Utils.putString("PREF_LOCALE", locale);
                inFront(front);
                ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                // Notifications and broadcasts are cleared on every pass so the checks see only
                // what this pass's push produced.
                shadowOf(app).clearBroadcastIntents();
                push("Tickets", "2");
                String text = locale.equals("nl") ? "Kaarten" : "Tickets";
                Intent sent = broadcast();
                // In front, the push becomes a broadcast carrying the text and the event id, and
                // no notification is posted. Behind, it becomes a notification and no broadcast is
                // sent.
                if (front) {
                    assertEquals(text, sent.getStringExtra(Constants.message));
                    assertEquals("2", sent.getStringExtra(Constants.event_id));
                    assertTrue(notifications().isEmpty());
                } else {
                    assertEquals(text, notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
                    assertNull(sent);
                }
            }
        }
    }

    /** The host's part: GCM delivers a message to the app's receiver, which starts GcmIntentService. */
    private void push(String message, String eventId) throws Exception {
        // An ordered broadcast with the GCM receive action and the app's package as category,
        // carrying the English text, the fixed Dutch text and the event id that the service reads.
        // No result receiver is passed.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.branovex")
                .putExtra(Constants.message, message).putExtra(Constants.message_ducth, "Kaarten")
                .putExtra(Constants.event_id, eventId), null);
        // Idling lets the app's receiver run, and the receiver is what starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The test runs the IntentService itself: handleIntent processes the started intent on the
        // test thread, so its notification or broadcast exists when push returns.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
    }

    /** The host's part: the activity manager reports the app's task on top, or no task. */
    private void inFront(boolean front) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // An empty task list means no task is running, so the app counts as behind. One task whose
        // topActivity is MainActivity counts as in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(front ? Collections.singletonList(task) : Collections.emptyList());
    }

    private List<Notification> notifications() {
        // The notifications currently posted through the app's NotificationManager, as the shadow
        // keeps them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent broadcast() {
        // Returns the first sent broadcast with the app's notification action, ignoring any
        // others, or null when there is none.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Constants.NotificationBroadCast.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String eventName(MainActivity main) {
        TextView name = main.findViewById(R.id.tv_event_name);
        // Null until the event detail is shown and has a name view, so a waitFor on the name keeps
        // waiting while the screen is still loading.
        return shown(main) instanceof EventDetailFragment && name != null ? name.getText().toString() : null;
    }
}
