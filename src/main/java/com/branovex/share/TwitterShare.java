/*
 * Runs the Twitter OAuth sign-in inside a WebView dialog and then posts share_text with the image
 * at photo as one tweet. showAlert starts TokenGet, which fetches a request token and shows the
 * authorization page. When the page redirects with an oauth_verifier, AccessTokenGet exchanges it
 * for an access token and stores it through App.Utils. PostTweet then reads that stored token,
 * downloads the photo and posts it with the text. The three tasks share the twitter, requestToken
 * and oauth_verifier fields, so they must run in this order on the same instance.
 */
package com.branovex.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.branovex.App;
import com.branovex.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterShare
{
	String share_text = "";
	String photo = "";
	/**
	 * Preference keys that AccessTokenGet writes and PostTweet reads back for the user's token and
	 * secret.
	 */
	private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
	private static final String PREF_KEY_OAUTH_TOKEN = "YOUR_TWITTER_OAUTH_TOKEN";
	private static final String PREF_KEY_OAUTH_SECRET = "YOUR_TWITTER_OAUTH_SECRET";
	private static final String PREF_USER_NAME = "twitter_user_name";
	WebView web;
	Dialog auth_dialog;
	WebView wv;
	/**
	 * Created in showAlert and used by both TokenGet and AccessTokenGet, so the request token and
	 * its exchange happen on one consumer-configured instance.
	 */
	Twitter twitter;
	RequestToken requestToken;
	AccessToken accessToken;
	ProgressDialog pd;
	String profile_url, oauth_url;
	String oauth_verifier;
	Fragment fragment;

	/**
	 * Only stores the inputs; no network work starts until showAlert is called.
	 */
	public TwitterShare(Fragment fragment, String Share_Text, String photos_url)
	{
		this.fragment = fragment;
		share_text = Share_Text;
		photo = photos_url;
	}

	/**
	 * Each call builds a fresh Twitter instance with the consumer key and secret from resources,
	 * then starts the sign-in chain.
	 */
	public void showAlert()
	{
		twitter = new TwitterFactory().getInstance();

		twitter.setOAuthConsumer(fragment.getResources().getString(R.string.twitter_consumer_key), fragment.getResources().getString(R.string.twitter_consumer_secret));
		new TokenGet().execute();
	}

	private class TokenGet extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... args)
		{
			try
			{
				// Runs on the background thread because both calls go to the network.
				requestToken = twitter.getOAuthRequestToken();
				oauth_url = requestToken.getAuthorizationURL();
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
			}
			// Stays null on the first run if the request fails, which onPostExecute treats as a
			// network error.
			return oauth_url;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected void onPostExecute(String oauth_url)
		{
			// A null URL means no request token was obtained, so no dialog is shown.
			if (oauth_url != null)
			{
				auth_dialog = new Dialog(fragment.getActivity());
				auth_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				auth_dialog.setContentView(R.layout.activity_webview);
				web = (WebView) auth_dialog.findViewById(R.id.webTwitter);
				web.getSettings().setJavaScriptEnabled(true);
				web.loadUrl(oauth_url);
				web.setWebViewClient(new WebViewClient()
				{
					boolean authComplete = false;

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon)
					{
						super.onPageStarted(view, url, favicon);
						// The redirect carries oauth_verifier in its query string. authComplete
						// makes sure the exchange starts once, even though onPageStarted and
						// onPageFinished can both see the same URL.
						if (url.contains("oauth_verifier") && authComplete == false)
						{
							authComplete = true;
							Uri uri = Uri.parse(url);
							oauth_verifier = uri.getQueryParameter("oauth_verifier");

							auth_dialog.dismiss();
							new AccessTokenGet().execute();
						}
						else if (url.contains("denied"))
						{
							auth_dialog.dismiss();
							Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter_denied), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onPageFinished(WebView view, String url)
					{
						super.onPageFinished(view, url);
						// Same check as onPageStarted, for a redirect that is first seen only when
						// the page finishes loading.
						if (url.contains("oauth_verifier") && authComplete == false)
						{
							authComplete = true;
							Uri uri = Uri.parse(url);
							oauth_verifier = uri.getQueryParameter("oauth_verifier");

							auth_dialog.dismiss();
							new AccessTokenGet().execute();
						}
						else if (url.contains("denied"))
						{
							auth_dialog.dismiss();
							Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter_denied), Toast.LENGTH_SHORT).show();
						}
					}
				});
				auth_dialog.show();
				auth_dialog.setCancelable(true);
			}
			else
			{
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter_network_error), Toast.LENGTH_SHORT).show();
			}
		}
	}

	class PostTweet extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// Text over 140 characters is cut to 137 plus "...", 140 in all. The field itself
				// is changed, so a later run sees the shortened text.
				if (share_text.length() > 140)
					share_text = share_text.substring(0, 137) + "...";
				// Builds a separate Twitter instance from the stored access token rather than
				// reusing the field.
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setOAuthConsumerKey(fragment.getResources().getString(R.string.twitter_consumer_key));
				builder.setOAuthConsumerSecret(fragment.getResources().getString(R.string.twitter_consumer_secret));
				// These values exist only after AccessTokenGet has stored them, which is why
				// PostTweet is started from its onPostExecute.
				String access_token = App.Utils.getString(PREF_KEY_OAUTH_TOKEN);
				String access_token_secret = App.Utils.getString(PREF_KEY_OAUTH_SECRET);
				AccessToken accessToken = new AccessToken(access_token, access_token_secret);
				Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);
				URL myFileUrl = new URL(photo);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				// Waits up to 15 s for data and 25 s to connect before the download fails into the
				// catch blocks.
				conn.setReadTimeout(15000);
				conn.setConnectTimeout(25000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setUseCaches(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				StatusUpdate st = new StatusUpdate(share_text);
				// The image stream is read while updateStatus uploads it, so the connection has to
				// stay open until the post completes.
				st.setMedia("test.jpg", is);
				Log.e("text leangth", "..." + share_text.length());
				twitter4j.Status response = twitter.updateStatus(st);
				// A non-null string tells onPostExecute the tweet was posted.
				return response.toString();
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Every failure, including a failed image download, ends here, and the user sees the
			// cancel message.
			return null;
		}

		protected void onPostExecute(String response)
		{
			try
			{
				if (response != null)
				{
					Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter_cancel), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	class AccessTokenGet extends AsyncTask<String, String, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params)
		{
			try
			{
				// Needs the same requestToken that TokenGet obtained, together with the verifier
				// taken from the redirect URL.
				accessToken = twitter.getOAuthAccessToken(requestToken, oauth_verifier);

				// Looks up the signed-in user so that the profile image URL and display name can
				// be kept.
				User user = twitter.showUser(accessToken.getUserId());
				profile_url = user.getOriginalProfileImageURL();
				App.Utils.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
				App.Utils.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
				App.Utils.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
				App.Utils.putString(PREF_USER_NAME, user.getName());
			}
			catch (TwitterException e)
			{
				e.printStackTrace();
				return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			// Only a completed exchange stores a token for PostTweet; a failed one posts nothing.
			return true;

		}

		protected void onPostExecute(Boolean response)
		{
			// Posting starts only after the tokens have been stored; otherwise a network error is
			// shown.
			if (response)
			{
				try
				{
					new PostTweet().execute();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.text_share_twitter_network_error), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
