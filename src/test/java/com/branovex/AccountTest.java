/*
 * Drives the account screens end to end under Robolectric: each test builds an activity, fills its
 * fields, clicks its buttons and then checks the alert, toast, next started screen, stored
 * preferences and the parameters the server last got for a call. Server answers arrive on the main
 * looper, so steps that reach the server poll with waitFor, while steps that only fail validation
 * run the looper once and check the alert at once. Names from unique keep tests that share one
 * server from colliding with accounts other tests created.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.Constant.Constants;
import com.branovex.DbHelper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Start, register, log in (e-mail and Facebook), forgot password, log out. */
public class AccountTest extends AppTestCase {

    /** The message of the alert MyUtils.ShowAlert shows last, or null when none shows. */
    private static String alert() {
        // Only an AlertDialog that is still showing counts; the forgot-password dialog, or an
        // alert already dismissed, yields null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing()
                ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Whether the stand-in got a request to call for this e-mail address. */
    private static boolean sent(String call, String email) {
        // A null map counts as not sent, so waitFor can poll this before the request has reached
        // the server.
        Map<String, String> p = server.lastParams(call);
        return p != null && email.equals(p.get("email"));
    }

    /**
     * Meant for checks that fail before any request: one looper pass is enough for the alert, and
     * matching the exact string resource proves which check fired.
     */
    private static void click(Activity a, int button, int message) {
        a.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(message), alert());
    }

    /** The class name of the screen the activity opened last. */
    private static String opened(Activity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be read once.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs out from the settings screen and confirms. */
    private static void logOut(MainActivity main) throws Exception {
        // The settings screen must be open before the logout button is there; the yes button
        // belongs to the confirm dialog the logout click shows.
        main.findViewById(R.id.iv_setting).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Waiting for finish covers the logout round trip, so callers can assert on the result
        // right away.
        waitFor(main::isFinishing);
    }

    private static String unique() {
        // Each call gives a new name, so registrations with it do not find the address taken.
        return "acc" + System.nanoTime();
    }

    @Test
    public void startRegistersForPushAndOpensLoginOrMain() throws Exception {
        // The push id is written asynchronously after App.onCreate, so the test polls for it; the
        // locale defaults to en.
        waitFor(() -> !App.Utils.getString(Constants.gcm_registration_id).isEmpty());
        assertEquals("en", App.Utils.getString("PREF_LOCALE"));

        // The splash delay runs from onCreate.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        // Idling 999 ms starts nothing and one more millisecond opens the login screen, which pins
        // the splash delay at exactly one second.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());

        // With a stored user id the same splash opens MainActivity instead.
        App.Utils.putString(Constants.user_id, "1");
        splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), opened(splash));
    }

    @Test
    public void startRegistersAgainForPushAfterAnUpdate() throws Exception {
        // Waiting for the expiry time first lets the first registration finish before it is
        // repeated.
        waitFor(() -> !App.Utils.getString(Constants.onServerExpirationTimeMs).isEmpty());
        String pushId = App.Utils.getString(Constants.gcm_registration_id);
        // A stored version of -1 differs from the installed one, so running Application.onCreate
        // again registers anew and the push id changes.
        App.Utils.putString(Constants.appVersion, "-1");
        RuntimeEnvironment.getApplication().onCreate();
        waitFor(() -> !pushId.equals(App.Utils.getString(Constants.gcm_registration_id)));
    }

    @Test
    @Config(qualifiers = "nl")
    public void startKeepsDutchAsLocale() {
        // With a Dutch device locale the stored locale follows it instead of en.
        assertEquals("nl", App.Utils.getString("PREF_LOCALE"));
    }

    @Test
    public void registerFromSignUp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_signUp).performClick();
        // Built from the intent the sign-up click started, so RegisterActivity gets what
        // LoginActivity put in it.
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String name = unique();
        type(register, R.id.et_userName, name);
        type(register, R.id.et_email, "demo@example.com");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirmedPassword, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "This e-mail address is already registered.".equals(alert()));

        type(register, R.id.et_email, name + "@example.com");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("Your account has been created. You can log in now.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), opened(register));
        // The user name typed is the one the server got.
        assertEquals(name, server.lastParams("user/register").get("username"));
    }

    @Test
    public void logInWithEmailStoresUserAndSettings() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "demo@example.com");
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "The e-mail address or password is incorrect.".equals(alert()));
        // A failed login stores no user id.
        assertEquals("", App.Utils.getString(Constants.user_id));

        type(login, R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), opened(login));
        assertEquals("1", App.Utils.getString(Constants.user_id));
        assertEquals("demo", App.Utils.getString(Constants.username));
        // The reminder settings stored for the demo account after login: 2 hours, 30 minutes, no
        // vibration.
        assertEquals("2", App.Utils.getString(Constants.hours));
        assertEquals("30", App.Utils.getString(Constants.min));
        assertEquals("0", App.Utils.getString(Constants.is_vibrate));
    }

    @Test
    public void logInWithFacebook() throws Exception {
        String id = unique();
        // These properties supply the Facebook account; clearing them in finally keeps them out of
        // later tests, which share the system properties.
        System.setProperty("facebook.account.id", id);
        System.setProperty("facebook.account.name", "Fb User");
        System.setProperty("facebook.account.email", id + "@example.com");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.lv_fb_login).performClick();
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), opened(login));
            Map<String, String> p = server.lastParams("user/social_login");
            assertEquals(id, p.get("facebook_id"));
            assertEquals("Fb User", p.get("username"));
            assertEquals(id + "@example.com", p.get("email"));
            assertEquals("Fb User", App.Utils.getString(Constants.username));
            assertFalse(App.Utils.getString(Constants.user_id).isEmpty());
        } finally {
            System.clearProperty("facebook.account.id");
            System.clearProperty("facebook.account.name");
            System.clearProperty("facebook.account.email");
        }
    }

    @Test
    public void forgotPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // The forgot-password click shows a dialog with its own e-mail field and send layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_email_dialog)).setText("demo@example.com");
        dialog.findViewById(R.id.layout_send).performClick();
        waitFor(() -> "We have sent you an e-mail to reset your password.".equals(alert()));
        assertEquals("demo@example.com", server.lastParams("user/forgot_password").get("email"));
    }

    @Test
    public void logOutKeepsPushIdAndErasesHistory() throws Exception {
        MainActivity main = signIn();
        // The push id is awaited first so the checks below compare it before and after logout.
        waitFor(() -> !App.Utils.getString(Constants.gcm_registration_id).isEmpty());
        String pushId = App.Utils.getString(Constants.gcm_registration_id);
        String userId = App.Utils.getString(Constants.user_id);
        ContentValues search = new ContentValues();
        search.put("search_text", "jazz");
        // A saved search gives logout a history row to erase.
        new DBHelper(main).saveHistory(search);

        logOut(main);
        assertEquals(userId, server.lastParams("user/logout").get("user_id"));
        assertEquals("You are logged out.", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.Utils.getString(Constants.user_id));
        assertEquals("", App.Utils.getString(Constants.username));
        assertEquals(pushId, App.Utils.getString(Constants.gcm_registration_id));
        // A fresh App.onCreate after logout keeps the same push id instead of registering again.
        main.getApplication().onCreate();
        assertEquals(pushId, App.Utils.getString(Constants.gcm_registration_id));
        assertEquals(0, new DBHelper(main).getAllHistory().getCount());
        assertEquals(LoginActivity.class.getName(), opened(main));
    }

    @Test
    @Config(qualifiers = "nl")
    public void logOutKeepsTheLocaleForTheNextLogin() throws Exception {
        MainActivity main = signIn();
        logOut(main);
        // Logs in again from the screen logout opened; the wrong password is fine, since only the
        // sent locale is checked.
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(login, R.id.et_email, "demo@example.com");
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> sent("user/login", "demo@example.com"));
        // The Dutch locale survives logout and is sent as lng.
        assertEquals("nl", server.lastParams("user/login").get("lng"));
    }

    @Test
    public void registerChecksFieldsInOrderBeforeSending() throws Exception {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String name = unique();
        // Each click expects the next check in order: user name, spaces, e-mail, format, password,
        // confirmation, length, match.
        click(a, R.id.btn_register, R.string.error_username);
        type(a, R.id.et_userName, "two words");
        click(a, R.id.btn_register, R.string.text_user_name_space);
        type(a, R.id.et_userName, name);
        click(a, R.id.btn_register, R.string.error_email);
        type(a, R.id.et_email, name + "@example");
        click(a, R.id.btn_register, R.string.error_msg_valid_email);
        type(a, R.id.et_email, name + "@example.com");
        click(a, R.id.btn_register, R.string.error_password);
        type(a, R.id.et_password, "12345");
        // The confirmation is checked for emptiness before the password length, so length only
        // fails once both are filled.
        click(a, R.id.btn_register, R.string.error_confirm_password);
        type(a, R.id.et_confirmedPassword, "12345");
        // Both fields hold 12345, five characters, which fails the length check.
        click(a, R.id.btn_register, R.string.password_password_length);
        type(a, R.id.et_password, "123456");
        // 123456 now passes the length check but differs from the confirmation 12345.
        click(a, R.id.btn_register, R.string.error_password_not_match);
        // No request leaves for this address while any check fails.
        assertFalse(sent("user/register", name + "@example.com"));
        type(a, R.id.et_confirmedPassword, "123456");
        a.findViewById(R.id.btn_register).performClick();
        waitFor(() -> sent("user/register", name + "@example.com"));
    }

    @Test
    public void loginChecksFieldsInOrderBeforeSending() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String email = unique() + "@example.com";
        // Login runs its checks in order too: e-mail, format, password.
        click(a, R.id.btn_login, R.string.error_email);
        type(a, R.id.et_email, "no-at-sign");
        click(a, R.id.btn_login, R.string.error_msg_valid_email);
        type(a, R.id.et_email, email);
        click(a, R.id.btn_login, R.string.error_password);
        assertFalse(sent("user/login", email));
        type(a, R.id.et_password, "secret1");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> sent("user/login", email));
    }

    @Test
    public void forgotPasswordChecksEmailBeforeSending() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String email = unique() + "@example.com";
        a.findViewById(R.id.tv_forgot_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.et_email_dialog);
        // An empty field fails before any request and the dialog stays open.
        dialog.findViewById(R.id.layout_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.error_email), alert());
        field.setText("no-at-sign");
        dialog.findViewById(R.id.layout_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.error_msg_valid_email), alert());
        // A bad address also keeps the dialog open, so the user can correct it.
        assertTrue(dialog.isShowing());
        assertFalse(sent("user/forgot_password", email));
        field.setText(email);
        dialog.findViewById(R.id.layout_send).performClick();
        // The new address is unknown to the server, so the request goes out and the answer comes
        // back as this alert.
        waitFor(() -> "No account uses this e-mail address.".equals(alert()));
        assertTrue(sent("user/forgot_password", email));
    }
}
