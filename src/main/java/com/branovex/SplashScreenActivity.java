package com.branovex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bugsense.trace.BugSenseHandler;
import com.branovex.Constant.Constants;
import com.branovex.GoogleAnaylitics.GoogleAnaytics;

/**
 * Entry screen: after a short delay, routes to login or to the main screen depending on whether a
 * user id is stored.
 */
public class SplashScreenActivity extends Activity {
	// Set the duration of the splash screen
	private static int SPLASH_WAIT = 1000;

	@Override
	 protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen_layout);
        BugSenseHandler.initAndStartSession(this, getResources().getString(R.string.bugsense_key));
        openNextScreenAfterDelay();
	}

    @Override
    public void onStart() {
        super.onStart();
        new GoogleAnaytics().startAnalytics(this, "Splash Screen View");
    }

    @Override
    public void onStop() {
        super.onStop();
        new GoogleAnaytics().stopAnalytics(this, this);
    }
	/**
	 * After the splash delay, opens the login screen when no user is stored,
	 * otherwise the main screen, and closes the splash screen.
	 */
	private void openNextScreenAfterDelay() {
		// Runs after SPLASH_WAIT milliseconds, so with 1000 the next screen opens after about one
		// second.
		new Handler().postDelayed(new Runnable()
		{
			public void run() 
			{
                // Back during the delay has closed the splash screen; nothing opens then.
                if (isFinishing()) return;
                // Logout stores user_id as "", so an empty value here means no user is logged in.
                if(App.Utils.getString(Constants.user_id).equalsIgnoreCase("")){
                    Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    startActivity(i);
                }else{

                    Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(i);
                }
				// Finishing removes the splash screen from the back stack, so back from the next
				// screen does not return here.
				finish();
			}
		}, SPLASH_WAIT);
	}
}
