// Stand-in for the Facebook LoginButton: a click signs in through LoginManager and tells the
// registered callback (onSuccess, or onCancel when no account is set).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    /**
     * The CallbackManager is ignored: on click the result goes straight to the callback, not
     * through onActivityResult as in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        LoginResult result = LoginManager.getInstance().logIn(readPermissions);
        if (callback != null) {
            if (result == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(result);
            }
        }
        return true;
    }
}
