/*
 * Tests of the event and promoter detail screens: the address opens a city search, and the share
 * menu sends the event to Facebook, Twitter, Google+ or WhatsApp. open signs in and places the
 * given fragment, with its string arguments, straight into the container; the tests then wait
 * until the fragment's detail field is set. What was shared is read back from ShareDialog's last
 * content, the tweets the server recorded, the started intents and the latest toast. main is set
 * by open, and FileProvider's cached roots are cleared before each test.
 */
package com.branovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.Constant.Constants;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** City search from the event detail, the four shares, and the promoter page. */
public class ShareTest extends AppTestCase {

    /**
     * The app link that each share carries.
     */
    private static final String LINK = "https://www.app-server.example/app";

    private MainActivity main;

    /** The host's part: each test has a new files folder, but FileProvider keeps the one it saw first. */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens the detail of seeded event 1 (Amsterdam Jazz Night) as the app does. */
    private EventDetailFragment openEvent() throws Exception {
        EventDetailFragment f = new EventDetailFragment();
        open(f, Constants.event_id, "1");
        // A non-null detail marks that the event's data has loaded.
        waitFor(() -> f.detail != null);
        return f;
    }

    private void open(Fragment f, String... args) throws Exception {
        main = signIn();
        Bundle b = new Bundle();
        // The arguments come as key/value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException on args[i + 1].
        for (int i = 0; i < args.length; i += 2) b.putString(args[i], args[i + 1]);
        f.setArguments(b);
        // commitNow builds the fragment's view before open returns, so callers can look up its
        // views at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the share menu and taps one of its targets. */
    private static void share(Fragment f, int id) {
        // The first tap opens the share menu; the second taps the target inside it.
        f.getView().findViewById(R.id.iv_share).performClick();
        f.getView().findViewById(id).performClick();
    }

    /** "<name>, <date shown> - <slogan>\n", the text the event's shares carry. */
    private static String shareText(Fragment f, String slogan) {
        // Uses the date as the screen shows it, so the check does not depend on how dates are
        // formatted.
        return "Amsterdam Jazz Night, " + text(f.getView(), R.id.tv_date) + " - " + slogan + "\n";
    }

    /** The shared image: a content URI of the FileProvider naming the file the app saved. */
    private void assertSavedImage(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.branovex.fileprovider", uri.getAuthority());
        // The shared file must exist in the "share" folder under the app's files dir, named by the
        // URI's last path segment.
        assertTrue(new File(new File(main.getFilesDir(), "share"), uri.getLastPathSegment()).exists());
    }

    @Test
    public void tappingTheAddressShowsTheEventsOfThatCity() throws Exception {
        EventDetailFragment f = openEvent();
        assertEquals("Amsterdam", text(f.getView(), R.id.tv_address));
        f.getView().findViewById(R.id.tv_address).performClick();
        // Waits both for the results screen and for its upcoming list to have rows.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ResultsEventFragment
                && ((ListView) main.findViewById(R.id.lv_future)).getAdapter().getCount() > 0);
        assertEquals("Amsterdam", server.lastParams("event/adavance_search_event_v2").get("city"));
        ListView list = (ListView) main.findViewById(R.id.lv_future);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every upcoming row must show Amsterdam as its location.
            assertEquals("Amsterdam", text(list.getAdapter().getView(i, null, list), R.id.tv_location));
        }
    }

    @Test
    public void facebookShareAndPageLike() throws Exception {
        EventDetailFragment f = openEvent();
        LikeView like = (LikeView) f.getView().findViewById(R.id.fblikeview);
        assertEquals(View.VISIBLE, like.getVisibility());
        // The like button's private objectId field, read by reflection, must be the app's page
        // string.
        assertEquals(main.getString(R.string.text_facebook_like_page), ReflectionHelpers.getField(like, "objectId"));

        share(f, R.id.iv_fb_share);
        ShareLinkContent content = ShareDialog.getLastContent();
        assertEquals("Branovex", content.getContentTitle());
        assertEquals(shareText(f, "Never miss a ticket sale with Branovex!"), content.getContentDescription());
        // The event's image is served from the test server, so the expected URL starts with its
        // base URL.
        assertEquals(server.baseUrl() + "/img/event_blue.png", content.getImageUrl().toString());
        assertEquals(LINK, content.getContentUrl().toString());
        assertEquals(main.getString(R.string.text_fb_suceess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterSignInThenTweetWithThePhoto() throws Exception {
        EventDetailFragment f = openEvent();
        // Counting the tweets first means tweets from earlier tests do not affect the checks.
        int before = server.tweets().size();
        share(f, R.id.iv_twitter_share);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webTwitter) != null);
        Dialog signIn = ShadowDialog.getLatestDialog();
        WebView web = (WebView) signIn.findViewById(R.id.webTwitter);

        // The WebView's part: the sign-in page sends the browser on to the callback with the verifier.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // The redirect is not followed, so its Location header can be read as the callback URL.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        page.disconnect();
        // The callback is the failure message, so a callback without a verifier is shown when the
        // check fails.
        assertTrue(callback, callback.contains("oauth_verifier="));
        // Calling the WebView client with the callback URL does what the WebView would do when
        // that page starts to load.
        shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);

        waitFor(() -> main.getString(R.string.text_share_twitter).equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in dialog closes once the tweet has been sent.
        assertFalse(signIn.isShowing());
        List<Map<String, String>> tweets = server.tweets();
        assertEquals(before + 1, tweets.size());
        Map<String, String> tweet = tweets.get(before);
        // The tweet is "#" plus the share text with the Twitter slogan, followed by the app link.
        assertEquals("#" + shareText(f, "Never miss a ticketsale with the #Branovex_app!") + LINK, tweet.get("status"));
        assertEquals("test.jpg", tweet.get("media[]"));
    }

    @Test
    public void googlePlusGetsTheSavedPhotoAndText() throws Exception {
        EventDetailFragment f = openEvent();
        share(f, R.id.iv_plus_share);
        // The intent may start some time after the tap, so the test waits for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent plus = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        // The package limits the send to the Google+ app.
        assertEquals("com.google.android.apps.plus", plus.getPackage());
        assertEquals(shareText(f, "Never miss a ticket sale with Ticket Agenda!") + LINK, plus.getStringExtra(Intent.EXTRA_TEXT));
        assertSavedImage((Uri) plus.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void whatsAppOnlyWhenInstalled() throws Exception {
        EventDetailFragment f = openEvent();
        share(f, R.id.lv_whatsapp);
        assertEquals(main.getString(R.string.share_whats_not), ShadowToast.getTextOfLatestToast());
        // Without WhatsApp installed, only a toast is shown and no activity starts.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        // The host's part: WhatsApp gets installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsApp);
        share(f, R.id.lv_whatsapp);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(shareText(f, "Never miss a ticket sale with Branovex!") + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        assertSavedImage((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void promoterWebsiteAndShare() throws Exception {
        PromoterEventDetailFragment f = new PromoterEventDetailFragment();
        // The promoter's id, name and city are passed as three argument pairs.
        open(f, Constants.promoter_id, "1", Constants.promoter_name, "Blue Note Productions", Constants.promoter_city, "Amsterdam");
        waitFor(() -> f.detail != null);

        f.getView().findViewById(R.id.iv_promoter_link).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://bluenote.example", site.getDataString());

        share(f, R.id.iv_fb_share);
        ShareLinkContent content = ShareDialog.getLastContent();
        // Only the start of the description is checked; the rest follows the promoter's name.
        assertTrue(content.getContentDescription().startsWith("Never miss a ticket sale of Blue Note Productions"));
        assertEquals(server.baseUrl() + "/img/promoter_orange.png", content.getImageUrl().toString());
        assertEquals(main.getString(R.string.text_fb_suceess), ShadowToast.getTextOfLatestToast());
    }
}
