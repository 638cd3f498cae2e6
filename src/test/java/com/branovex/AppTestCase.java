package com.branovex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in, which starts once per sandbox and is
 * set as api.base.url before the app first touches Api.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer server;
    static int users;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
    }

    /** The sandboxes share the system properties: each test points them at its own stand-in. */
    @Before
    public void pointAtServer() {
        server.setSystemProperties();
    }

    /** The host's part: Android signs every installed package, and LoginActivity reads it. */
    @Before
    public void signPackage() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.branovex");
        info.signatures = new Signature[]{new Signature("0a0b")};
    }

    /**
     * App.onCreate registers for push on AsyncTask's serial executor. A preference write of it
     * still running when a test ends never completes and blocks that executor for the tests
     * after, so each test waits here until the executor has passed it.
     */
    @After
    public void finishPushRegistration() throws Exception {
        AtomicBoolean passed = new AtomicBoolean();
        AsyncTask.execute(() -> passed.set(true));
        waitFor(passed::get);
    }

    /** Runs the main looper, where loopj answers, until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Steps of the user that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps while the stand-in holds its answers back (it records each request under its
     * own lock before answering), then lets them go and runs the main looper while they arrive.
     */
    public static void whileAnswersWait(Steps steps) throws Exception {
        synchronized (server) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Posts a form to the stand-in, as a user does from another device. */
    public static void post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + call).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** Registers a new user with the stand-in, logs in on the login screen, returns the main screen. */
    public static MainActivity signIn() throws Exception {
        String name = "user" + ++users + "x" + System.nanoTime();
        post("user/register", "email=" + name + "@example.com&password=secret1&username=" + name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(name + "@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
