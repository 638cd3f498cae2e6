// Stand-in for the BugSense crash-report SDK: its service cannot be reached here, so no session is
// opened and no report is sent.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
        // No crash-report service here: uncaught errors go to the default handler as they would
        // without the SDK.
    }
}
