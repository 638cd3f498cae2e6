/*
 * Tests of the settings screen, opened by signIn and a tap on the header's settings icon: the
 * alert lead time picked on three wheels, the sound, vibration and subscription toggles, erasing
 * the search history, the website link, and the text that TimeFormat builds. Each change is
 * checked both in the request recorded by server.lastParams("user/setting") and in the value
 * stored through App.Utils.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branovex.Constant.Constants;
import com.branovex.DbHelper.DBHelper;
import com.branovex.Utils.TimeFormat;
import com.branovex.Wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The settings screen, opened from the header's settings icon after logging in. */
public class SettingsTest extends AppTestCase {

    private static MainActivity openSettings() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.iv_setting).performClick();
        // Idling commits the settings fragment, so its views exist when the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void alertLeadTimeIsPickedOnTheWheelsAndSent() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.lv_setting_duration).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(2);
        ((WheelView) dialog.findViewById(R.id.hours_wheel)).setCurrentItem(3);
        // Two days and three hours are set on the wheels and the minutes wheel is left alone.
        dialog.findViewById(R.id.lv_ok).performClick();
        TextView label = main.findViewById(R.id.tv_day_select);
        // contains is used because the label has more words around the time, as the full check
        // below shows.
        waitFor(() -> label.getText().toString().contains("2 Days & 3 Hours"));

        assertFalse(dialog.isShowing());
        Map<String, String> sent = server.lastParams("user/setting");
        assertEquals(App.Utils.getString(Constants.user_id), sent.get("user_id"));
        // Joined as day/hours/min, so one check covers all three; the minutes go as 0 because that
        // wheel was not moved.
        assertEquals("2/3/0", sent.get("day") + "/" + sent.get("hours") + "/" + sent.get("min"));
        // trim is needed because TimeFormat pads its text with spaces, e.g. " 2 Days & 3 Hours ".
        assertEquals("Alert me 2 Days & 3 Hours before the ticket sale starts", label.getText().toString().trim());
        assertEquals("2", App.Utils.getString(Constants.day));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leadTimeWheelsHaveRoomForTheirLongestLabels() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.lv_setting_duration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each wheel is paired with the item it is set to: 365 days, 24 hours or 60 minutes.
        int[][] lastItems = {{R.id.day_wheel, 365}, {R.id.hours_wheel, 24}, {R.id.mint_wheel, 60}};
        for (int[] last : lastItems) {
            WheelView wheel = dialog.findViewById(last[0]);
            wheel.setCurrentItem(last[1]);
            // The wheel is measured at most as wide as it now is, with any height allowed.
            wheel.measure(MeasureSpec.makeMeasureSpec(wheel.getWidth(), MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The MEASURED_STATE_TOO_SMALL bit is set when the wheel needs more width than it is
            // given, so it must be clear.
            assertEquals(0, wheel.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL);
        }
    }

    @Test
    public void eachToggleSendsAllTogglesAndStoresThem() throws Exception {
        MainActivity main = openSettings();
        int[] toggles = {R.id.tg_sound, R.id.tg_vibration, R.id.tg_user_subscribe};
        String[] keys = {Constants.is_sound, Constants.is_vibrate, Constants.is_User_Subscribe};
        for (int i = 0; i < toggles.length; i++) {
            ToggleButton toggle = main.findViewById(toggles[i]);
            String key = keys[i];
            toggle.performClick();
            // Turning a toggle off stores "0" for its key; the test waits until that happens.
            waitFor(() -> App.Utils.getString(key).equals("0"));
            Map<String, String> sent = server.lastParams("user/setting");
            for (int k = 0; k < keys.length; k++) {
                // Every post carries all three toggles. Those tapped so far are "0" and the rest
                // still "1"; e.g. after the second pass sound and vibration are "0" and
                // subscription is "1". The key is the failure message.
                assertEquals(keys[k], k <= i ? "0" : "1", sent.get(keys[k]));
            }
            // Every post also carries the lead time's day, here "1".
            assertEquals("1", sent.get("day"));
        }
        assertEquals("Your settings have been saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aToggleAnsweredAfterLeavingSettingsIsStillStored() throws Exception {
        MainActivity main = openSettings();
        whileAnswersWait(() -> {
            main.findViewById(R.id.tg_sound).performClick();
            main.onBackPressed();
        });
        // The answer arrives only after settings was left, yet the value must still be stored.
        waitFor(() -> App.Utils.getString(Constants.is_sound).equals("0"));
    }

    @Test
    public void eraseSearchHistoryAfterConfirming() throws Exception {
        MainActivity main = openSettings();
        DBHelper db = new DBHelper(main);
        ContentValues row = new ContentValues();
        row.put("search_text", "jazz");
        // One history row is saved so that there is something to erase.
        db.saveHistory(row);
        main.findViewById(R.id.layout_clear_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog shows its question in the tv_logout view.
        assertEquals("Do you want to erase your search history?",
                ((TextView) dialog.findViewById(R.id.tv_logout)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();

        // After confirming, no history rows are left.
        assertEquals(0, db.getAllHistory().getCount());
        assertEquals("Search history erased.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void websiteOpensInTheBrowser() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.tv_web_url).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(main.getString(R.string.app_url), started.getDataString());
    }

    @Test
    public void timeFormatJoinsTheNonZeroPartsWithSingularAndPluralWords() {
        // Only the construction matters here; the instance is dropped before the static calls.
        new TimeFormat(Robolectric.buildActivity(Activity.class).get());
        // Only the non-zero parts appear. Days and hours take the singular for 1 and the plural
        // otherwise, while "Min" never changes. The last two parts are joined with " & " and any
        // earlier one with ", ", and the text has a space at each end; e.g. (2, 1, 0) gives " 2
        // Days & 1 Hour ".
        assertEquals(" 1 Day, 1 Hour & 1 Min ", TimeFormat.getTimeFormat(1, 1, 1));
        assertEquals(" 2 Days, 3 Hours & 5 Min ", TimeFormat.getTimeFormat(2, 3, 5));
        assertEquals(" 2 Days & 1 Hour ", TimeFormat.getTimeFormat(2, 1, 0));
        assertEquals(" 1 Day & 30 Min ", TimeFormat.getTimeFormat(1, 0, 30));
        assertEquals(" 4 Hours & 1 Min ", TimeFormat.getTimeFormat(0, 4, 1));
        assertEquals(" 3 Days ", TimeFormat.getTimeFormat(3, 0, 0));
        assertEquals(" 1 Hour ", TimeFormat.getTimeFormat(0, 1, 0));
        assertEquals(" 45 Min ", TimeFormat.getTimeFormat(0, 0, 45));
    }
}
