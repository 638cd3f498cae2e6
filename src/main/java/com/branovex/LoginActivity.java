/*
 * Runs the sign-in screen: an email and password form, a Facebook sign-in path and a
 * forgot-password dialog, all dispatched from one onClick by comparing the clicked view. The form
 * path checks the fields and then simpleLogin posts them to Api.login. The Facebook path clicks
 * the SDK LoginButton, whose callback (registered in LoginWithFB) fetches the Graph "me" profile
 * and hands id, name and email to loginWithFacebook, which posts to Api.social_login. Both login
 * responses, when their flag is true, store the same user fields through Utils.putString, start
 * MainActivity and finish this activity. callbackManager has to exist before onActivityResult
 * forwards SDK results to it, which onCreate ensures.
 */
package com.branovex;

import static com.branovex.App.AppFont;
import static com.branovex.App.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;
import com.branovex.Gson.GsonLogin;
import com.branovex.Gson.GsonSetting;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements OnClickListener {
	EditText et_email, et_password;
	Button btn_login;
	TextView tv_forgot_password, tv_signUp;
	LinearLayout lv_fb_login;

	/**
	 * Created in LoginWithFB during onCreate; onActivityResult passes every result to it so the
	 * SDK can complete its login flow and call the registered FacebookCallback. It must be
	 * non-null by then or that forwarding call throws a NullPointerException.
	 */
	CallbackManager callbackManager;
	LoginButton fb_loginButton;
	/**
	 * Start empty and are overwritten by each successful Graph profile response; email is set back
	 * to "" when the profile has no email so a value from an earlier login does not carry over.
	 */
	String fb_id = "", email = "", name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// The crash-reporting session starts before the views are bound. findViewId attaches the
		// click listeners, and LoginWithFB then registers the Facebook callback on the same login
		// button.
		BugSenseHandler.initAndStartSession(this, getResources().getString(R.string.bugsense_key));
		findViewId();
		LoginWithFB();
		getKeyHash();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Screen-view analytics are started in onStart and stopped in onStop, each with a fresh
		// GoogleAnaytics instance, so the tracking spans only the time the screen is visible.
		new GoogleAnaytics().startAnalytics(this, "Login Screen View");
	}

	@Override
	public void onStop() {
		super.onStop();
		new GoogleAnaytics().stopAnalytics(this, this);
	}

	// for getting the key hash
	public void getKeyHash() {

		// For each signing certificate of the package "com.branovex", this takes a SHA-1 digest
		// and logs it as Base64 under the tag "KeyHash:". Both exceptions are swallowed, so a
		// missing package or digest algorithm just produces no log line.
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo("com.branovex", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	/**
	 * Binds the form views and sets this activity as the click listener on four of them. The SDK
	 * LoginButton gets no listener here; clicks on lv_fb_login are forwarded to it in onClick.
	 */
	private void findViewId() {

		et_email = (EditText) findViewById(R.id.et_email);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
		tv_signUp = (TextView) findViewById(R.id.tv_signUp);

		lv_fb_login = (LinearLayout) findViewById(R.id.lv_fb_login);
		fb_loginButton = (LoginButton) findViewById(R.id.login_button);

		btn_login.setOnClickListener(this);
		lv_fb_login.setOnClickListener(this);
		tv_forgot_password.setOnClickListener(this);
		tv_signUp.setOnClickListener(this);

		btn_login.setTypeface(AppFont.getMyriadProRegularFont());
		tv_forgot_password.setTypeface(AppFont.getMyriadProRegularFont());
		tv_signUp.setTypeface(AppFont.getMyriadProRegularFont());
		et_email.setTypeface(AppFont.getMyriadProRegularFont());
		et_password.setTypeface(AppFont.getMyriadProRegularFont());

	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the bound fields; a click on any other view does
		// nothing.
		if (v == btn_login) {

			if (Utils.IsInternetOn()) {

				// The checks run in order: empty email, then invalid email format, then empty
				// password. The first one that fails moves focus to its field and shows an alert,
				// and no request is sent. For example, an email of "   " trims to empty and shows
				// error_email.
				if (et_email.getText().toString().trim().isEmpty()) {
					et_email.requestFocus();
					Utils.ShowAlert(LoginActivity.this, getResources().getString(
							R.string.error_email), getResources().getString(
							R.string.alert_msg));
				} else if (!Utils.IsValidEmail(et_email.getText().toString()
						.toString())) {
					et_email.requestFocus();
					Utils.ShowAlert(LoginActivity.this, getResources()
							.getString(R.string.error_msg_valid_email),
							getResources().getString(R.string.alert_msg));
				} else if (et_password.getText().toString().trim().isEmpty()) {
					et_password.requestFocus();
					Utils.ShowAlert(LoginActivity.this, getResources()
							.getString(R.string.error_password), getResources()
							.getString(R.string.alert_msg));
				} else {
					// Both keyboards are hidden before the request starts, so the progress dialog
					// is not covered.
					Utils.hideKeyBoard(et_email);
					Utils.hideKeyBoard(et_password);

					simpleLogin();
				}

			} else {
				Utils.ShowAlert(LoginActivity.this, getResources().getString(
						R.string.internet_msg), getResources().getString(
						R.string.alert_msg));
			}
		} else if (v == lv_fb_login) {
			if (Utils.IsInternetOn()) {
				// Forwards the click to the SDK button, so the custom row starts the SDK login;
				// its result comes back through onActivityResult and callbackManager.
				fb_loginButton.performClick();
			} else {
				Utils.ShowAlert(LoginActivity.this, getResources().getString(
						R.string.internet_msg), getResources().getString(
						R.string.alert_msg));
			}
		} else if (v == tv_signUp) {
			Intent register = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(register);

		} else if (v == tv_forgot_password) {
			// No title and a transparent window background let the layout draw its own frame.
			// Because the dialog is not cancelable, back or an outside tap cannot close it; only
			// iv_close or a valid send dismisses it.
			final Dialog dialog = new Dialog(LoginActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);

			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setContentView(R.layout.forgot_password_dailog_layout);

			ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
			iv_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// This local variable shadows the activity field of the same name and refers to the
			// dialog's own title view.
			TextView tv_forgot_password = (TextView) dialog
					.findViewById(R.id.tv_forgot_password);
			TextView tv_send = (TextView) dialog.findViewById(R.id.tv_send);
			final EditText et_email_dialog = (EditText) dialog.findViewById(R.id.et_email_dialog);
			tv_forgot_password.setTypeface(AppFont.getMyriadProRegularFont());
			tv_send.setTypeface(AppFont.getMyriadProRegularFont());
			et_email_dialog.setTypeface(AppFont.getMyriadProRegularFont());
			LinearLayout layout_send = (LinearLayout) dialog.findViewById(R.id.layout_send);
			layout_send.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the same empty and format checks as the login form; the dialog stays
					// open on failure so the user can correct the email.
					if (et_email_dialog.getText().toString().trim().isEmpty()) {
						et_email_dialog.requestFocus();
						Utils.ShowAlert(LoginActivity.this, getResources().getString(
								R.string.error_email), getResources().getString(
								R.string.alert_msg));
					} else if (!Utils.IsValidEmail(et_email_dialog.getText().toString()
							.toString())) {
						et_email_dialog.requestFocus();
						Utils.ShowAlert(LoginActivity.this, getResources()
								.getString(R.string.error_msg_valid_email),
								getResources().getString(R.string.alert_msg));
					} else {
						// The dialog is closed before the request so that only the progress dialog
						// is on screen. The trimmed email is sent.
						dialog.dismiss();
						callServiceToForgotPassword(et_email_dialog.getText().toString().trim());
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * Posts the email and the stored "PREF_LOCALE" value to Api.forgot_password. On success the
	 * server's message is shown as an alert. An empty body only closes the progress dialog. On
	 * failure a generic server error is shown and the status code is logged.
	 */
	private void callServiceToForgotPassword(String email_id) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put(Constants.email, email_id);
		params.put(Constants.lng, Utils.getString("PREF_LOCALE"));

		Utils.showProgressDialog(this);
		client.post(this, Api.forgot_password, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Utils.dismissProgressDialog();
						// new String(byte[]) decodes with the platform default charset; the body
						// is expected to be JSON matching GsonSetting.
						String responseString = new String(responseBody);

						if (!responseString.isEmpty()) {
							GsonSetting gsonSetting = new GsonBuilder()
									.create().fromJson(responseString,
											GsonSetting.class);
							Utils.ShowAlert(LoginActivity.this, gsonSetting.getMsg()
									.toString().trim(),
									getResources().getString(R.string.alert_msg));

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						Utils.dismissProgressDialog();
						Utils.ShowAlert(LoginActivity.this, getResources().getString(
								R.string.server_error), getResources()
								.getString(R.string.alert_msg));
						Log.e("onFailure", statusCode + "");
					}
				});

	}

	/**
	 * Requests the public_profile and email read permissions, then registers the callback.
	 * onCancel and onError only log, so the user gets no alert on those paths.
	 */
	private void LoginWithFB() {

		callbackManager = CallbackManager.Factory.create();

		fb_loginButton = (LoginButton) findViewById(R.id.login_button);
		fb_loginButton.setReadPermissions(Arrays.asList("public_profile",
				"email"));

		fb_loginButton.registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(final LoginResult loginResult) {
						Log.e("onSuccess", "LoginResult received");
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									@Override
									public void onCompleted(
											JSONObject object,
											GraphResponse response) {
										Log.e("", "response : " + response);
										// The raw response text is parsed again rather than using
										// the object argument. "id" and "name" are required,
										// because getString throws JSONException when a key is
										// missing; that exception is caught and printed, so
										// loginWithFacebook is not called. "email" is optional.
										if (response.getError() == null) {
											try {
												JSONObject jsonObject = new JSONObject(response.getRawResponse());
												fb_id = jsonObject.getString("id");
												if(jsonObject.has("email")) {
													email = jsonObject.getString("email");
												}else{
													email = "";
												}
												name = jsonObject.getString("name");

												loginWithFacebook(fb_id,name,email);

											} catch (JSONException e) {
												e.printStackTrace();
											}

										} else {
											Utils.ShowAlert(LoginActivity.this,
													getString(R.string.fb_fail_login_error),
													getResources()
															.getString(
																	R.string.alert_msg));
										}
									}
								});
						// The fields parameter limits the Graph response to these keys; only id,
						// name and email are read above.
						Bundle parameters = new Bundle();
						parameters.putString("fields", "id,name,link,email");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						Log.e("onCancel", "......");
					}

					@Override
					public void onError(FacebookException error) {
						Log.e("onError", "......" + error.getMessage());
					}
				});

	}

	/**
	 * Sends the Facebook id, name and email (possibly ""), the device id as token, the stored GCM
	 * registration id, device type "1" and the locale. MainActivity is started only when the
	 * server sets flag to true.
	 */
	private void loginWithFacebook(final String facebook_id, final String username, final String email_id) {
		final Intent intent = new Intent(LoginActivity.this,
				MainActivity.class);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(Constants.email, email_id);
		params.put(Constants.facebook_id,facebook_id);
		params.put(Constants.username,username);
		params.put(Constants.token, GetDeviceID());
		params.put(Constants.register_id, Utils.getString(Constants.gcm_registration_id));
		params.put(Constants.device_type, "1");
		params.put(Constants.lng, Utils.getString("PREF_LOCALE"));
		Utils.showProgressDialog(this);
		client.post(this, Api.social_login, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Utils.dismissProgressDialog();
				String responseString = new String(responseBody);
				Log.d("ResponseData ", responseString);
				if (!responseString.isEmpty()) {
					GsonLogin gsonLogin = new GsonBuilder().create().fromJson(responseString, GsonLogin.class);
					// On a true flag, nine user and settings values from the response data are
					// saved before navigation, so MainActivity can read them. On false, the
					// server's message is shown and the screen stays.
					if (gsonLogin.getFlag()) {
						Utils.putString(Constants.user_id, gsonLogin.getData().getUserId());
						Utils.putString(Constants.username,gsonLogin.getData().getUsername());
						Utils.putString(Constants.day, gsonLogin.getData().getDay());
						Utils.putString(Constants.hours, gsonLogin.getData().getHours());
						Utils.putString(Constants.min, gsonLogin.getData().getMin());
						Utils.putString(Constants.is_User_Subscribe,gsonLogin.getData().getIsUserSubscribe());
						Utils.putString(Constants.is_sound, gsonLogin.getData().getIsSound());
						Utils.putString(Constants.is_vibrate, gsonLogin.getData().getVibrate());
						Utils.putString(Constants.is_calender, gsonLogin.getData().getIsCalender());
						startActivity(intent);
						finish();
					} else {
						Utils.ShowAlert(LoginActivity.this, gsonLogin.getMsg().toString().trim(), getResources().getString(R.string.alert_msg));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Utils.dismissProgressDialog();
				Utils.ShowAlert(LoginActivity.this, getResources().getString(R.string.server_error), getResources().getString(R.string.alert_msg));
				Log.e("onFailure", statusCode + "");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns TelephonyManager.getDeviceId(), which the platform guards with the phone-state
	 * permission at call time and which can be null on devices without telephony. Both login
	 * requests send it as the token parameter.
	 */
	private String GetDeviceID() {
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tManager.getDeviceId();
	}

	/**
	 * Sends the trimmed email and password along with the same device, registration, type and
	 * locale values as the Facebook login. The success handling matches loginWithFacebook: it
	 * stores the fields and moves to MainActivity, or else shows the server message.
	 */
	private void simpleLogin() {
		final Intent intent = new Intent(LoginActivity.this,
				MainActivity.class);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put(Constants.email, et_email.getText().toString().trim());
		params.put(Constants.password, et_password.getText().toString().trim());
		params.put(Constants.token, GetDeviceID());
		params.put(Constants.register_id, Utils.getString(Constants.gcm_registration_id));
		params.put(Constants.device_type, "1");
		params.put(Constants.lng, Utils.getString("PREF_LOCALE"));

		Utils.showProgressDialog(this);
		// Logs only the endpoint before the request; the credentials are not written to the log
		// here.
		Log.d("ResponseData ", Api.login+" API data");
		client.post(LoginActivity.this, Api.login, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						Utils.dismissProgressDialog();
						String responseString = new String(responseBody);
						Log.d("ResponseData ", responseString+"data");

						// An empty body closes the progress dialog and shows nothing. A non-empty
						// body is parsed into GsonLogin, and its flag decides between navigating
						// and showing an alert.
						if (!responseString.isEmpty()) {
							GsonLogin gsonLogin = new GsonBuilder()
									.create().fromJson(responseString,
											GsonLogin.class);
							if(gsonLogin.getFlag()){
								// These are the same nine keys that loginWithFacebook stores, in a
								// different order; the order of the puts has no effect on the
								// stored values.
								Utils.putString(Constants.user_id, gsonLogin.getData().getUserId());
								Utils.putString(Constants.username,gsonLogin
										.getData().getUsername());
								Utils.putString(Constants.day, gsonLogin
										.getData().getDay());
								Utils.putString(Constants.hours, gsonLogin
										.getData().getHours());
								Utils.putString(Constants.min, gsonLogin
										.getData().getMin());
								Utils.putString(Constants.is_sound, gsonLogin.getData().getIsSound());
								Utils.putString(Constants.is_User_Subscribe,gsonLogin.getData().getIsUserSubscribe());
								Utils.putString(Constants.is_vibrate, gsonLogin.getData().getVibrate());
								Utils.putString(Constants.is_calender, gsonLogin.getData().getIsCalender());
								startActivity(intent);
								finish();
							}else{
								Utils.ShowAlert(LoginActivity.this, gsonLogin.getMsg().toString().trim(),
										getResources()
												.getString(R.string.alert_msg));
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// Any failure, whatever its status code, gives the same server_error
						// alert. The code is logged under "onFailure" for diagnosis.
						Utils.dismissProgressDialog();
						Utils.ShowAlert(LoginActivity.this, getResources().getString(
								R.string.server_error), getResources()
								.getString(R.string.alert_msg));
						Log.e("onFailure", statusCode + "");
					}
				});

	}
}
