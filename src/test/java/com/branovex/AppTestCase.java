package com.branovex;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in, which starts once per sandbox and is
 * set as api.base.url before the app first touches Api.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            server.setSystemProperties();
        }
    }

    /** The host's part: Android signs every installed package, and LoginActivity reads it. */
    @Before
    public void signPackage() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.branovex");
        info.signatures = new Signature[]{new Signature("0a0b")};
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
}
