/*
 * Registers a new account from a username, email, password and confirmation, then sends the user
 * to the login screen. onCreate calls findViewId, which binds the fields, attaches click handling
 * to the register button and the back text, and applies the app font. A register tap runs
 * callRegister, which checks connectivity and then each field in a fixed order, stopping at the
 * first failure with focus on that field and an alert. Only when every check passes are the
 * keyboards hidden and RegisterToService called. That method posts the trimmed fields with device
 * details; a reply with a true flag shows its message as a toast, opens LoginActivity and finishes
 * this screen.
 */
package com.branovex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branovex.Api.Api;
import com.branovex.Constant.Constants;
import com.branovex.Gson.GsonLogin;

import cz.msebera.android.httpclient.Header;

public class RegisterActivity extends Activity implements OnClickListener{
    EditText et_userName;
    EditText et_email;
    EditText et_password;
    EditText et_confirmedPassword;
    Button btn_register;
    TextView tv_back;
    /**
     * tv_signup only receives the font; it has no click handling.
     */
    TextView tv_signup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		BugSenseHandler.initAndStartSession(RegisterActivity.this,getResources().getString(R.string.bugsense_key));
		findViewId();
	}
    
	
	private void findViewId() {
	    et_userName=(EditText) findViewById(R.id.et_userName);
	    et_email=(EditText) findViewById(R.id.et_email);
	    et_password=(EditText) findViewById(R.id.et_password);
	    et_confirmedPassword=(EditText) findViewById(R.id.et_confirmedPassword);
	    btn_register=(Button) findViewById(R.id.btn_register);
	    tv_back=(TextView) findViewById(R.id.tv_back);
	    tv_signup=(TextView) findViewById(R.id.tv_signup);
	    setClickListener();
	    
	    et_userName.setTypeface(App.AppFont.getMyriadProRegularFont());
	    et_email.setTypeface(App.AppFont.getMyriadProRegularFont());
	    et_password.setTypeface(App.AppFont.getMyriadProRegularFont());
	    et_confirmedPassword.setTypeface(App.AppFont.getMyriadProRegularFont());
	    btn_register.setTypeface(App.AppFont.getMyriadProRegularFont());
	    tv_back.setTypeface(App.AppFont.getMyriadProRegularFont());
	    tv_signup.setTypeface(App.AppFont.getMyriadProRegularFont());
		
	}


	private void setClickListener() {
		btn_register.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View view) {
		// Two separate checks, but a view can match at most one of them, so only one action runs
		// per tap.
		if(view==btn_register){
			callRegister();
		}
		if(view==tv_back){
			// Hides the keyboard for each field before closing, so none stays open over the
			// previous screen.
			App.Utils.hideKeyBoard(et_email);
			App.Utils.hideKeyBoard(et_userName);
			App.Utils.hideKeyBoard(et_password);
			App.Utils.hideKeyBoard(et_confirmedPassword);
			finish();
		}
	}


	private void callRegister() {
		// Connectivity is checked first, so when offline the internet alert appears whatever the
		// fields contain.
		if (App.Utils.IsInternetOn()){
			if (et_userName.getText().toString().trim().isEmpty()) {
				et_userName.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_username),getResources() .getString(R.string.alert_msg));
			}
			else if(et_userName.getText().toString().trim().contains(" ")){
				et_userName.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources().getString(R.string.text_user_name_space),getResources() .getString(R.string.alert_msg));
			}
			else if (et_email.getText().toString().isEmpty()) {
				et_email.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_email),getResources() .getString(R.string.alert_msg));
			}
			else if (!App.Utils.IsValidEmail(et_email.getText().toString())) {
				et_email.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_msg_valid_email),getResources() .getString(R.string.alert_msg));
			}
			else if (et_password.getText().toString().trim().isEmpty()) {
				et_password.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_password),getResources() .getString(R.string.alert_msg));
			}
			else if (et_confirmedPassword.getText().toString().trim().isEmpty()) {
				et_confirmedPassword.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_confirm_password),getResources() .getString(R.string.alert_msg));
			}
			else if (et_password.getText().toString().trim().length()<6) {
				et_password.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.password_password_length),getResources() .getString(R.string.alert_msg));
			}
			else if (!et_password.getText().toString().trim().equals(et_confirmedPassword.getText().toString().trim())) {
				et_password.requestFocus();
				App.Utils.ShowAlert(RegisterActivity.this, getResources() .getString(R.string.error_password_not_match),getResources() .getString(R.string.alert_msg));
			} else {
				App.Utils.hideKeyBoard(et_email);
				App.Utils.hideKeyBoard(et_userName);
				App.Utils.hideKeyBoard(et_password);
				App.Utils.hideKeyBoard(et_confirmedPassword);
				RegisterToService();
			}
		}else{
			App.Utils.ShowAlert(RegisterActivity.this, getResources().getString(R.string.internet_msg),getResources() .getString(R.string.alert_msg));
		}
	}


	private String GetDeviceID() {
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the telephony device identifier, which RegisterToService sends as the token
		// parameter.
		return tManager.getDeviceId();
	}
	    
	 
	 private void RegisterToService() {
		 // Built ahead of the request and declared final so that the success callback can start
		 // it.
		 final Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
		 AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params = new RequestParams();
		 params.put(Constants.email, et_email.getText().toString().trim());
		 params.put(Constants.password, et_password.getText().toString().trim());
		 params.put(Constants.username, et_userName.getText().toString().trim());
		 params.put(Constants.token, GetDeviceID());
		 // The registration id comes from the value stored under Constants.gcm_registration_id,
		 // and device_type is always sent as "1".
		 params.put(Constants.register_id,App.Utils.getString(Constants.gcm_registration_id));
		 params.put(Constants.device_type,"1");
		 params.put(Constants.lng,App.Utils.getString("PREF_LOCALE"));
		 // Each of the two callbacks closes this dialog as its first step.
		 App.Utils.showProgressDialog(this);
		 client.post(RegisterActivity.this, Api.register, params,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						App.Utils.dismissProgressDialog();
						String response = new String(responseBody);
						// An empty body only closes the dialog; no message is shown and the screen
						// stays open.
						if (!response.isEmpty()) {
							Gson gson = new GsonBuilder().create();
							final GsonLogin loginDetail = gson.fromJson(response,GsonLogin.class);
							// With a true flag the server message is shown as a toast, login
							// opens, and finish() takes this screen off the stack so back does not
							// return to it.
							if (loginDetail.getFlag()) {
								App.Utils.makeToast(loginDetail.getMsg());
								startActivity(intent);
								finish();
							} else {
								App.Utils.ShowAlert(RegisterActivity.this,loginDetail.getMsg().toString().trim(),getResources().getString(R.string.alert_msg));
							}
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
						App.Utils.dismissProgressDialog();
						App.Utils.ShowAlert(RegisterActivity.this,getResources() .getString(R.string.server_error),getResources() .getString(R.string.alert_msg));
						// Logs the status code of the failed request.
						Log.e("onFailure", "" + statusCode);
					}
				});
	 }
     
	 
	 
}
