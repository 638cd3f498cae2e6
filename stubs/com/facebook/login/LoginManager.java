// Stand-in for the Facebook LoginManager: signs in as the account the system properties
// facebook.account.id, facebook.account.name and facebook.account.email give, and forgets it on
// logOut.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.List;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private AccessToken accessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Signs in with the given read permissions; the email is given only with the "email"
     * permission. Returns null, signed out, when no account is set.
     */
    public LoginResult logIn(List<String> permissions) {
        String id = System.getProperty("facebook.account.id");
        if (id == null) {
            accessToken = null;
            return null;
        }
        String email = permissions.contains("email") ? System.getProperty("facebook.account.email") : null;
        accessToken = new AccessToken(id, System.getProperty("facebook.account.name", ""), email);
        return new LoginResult(accessToken);
    }

    public void logOut() {
        accessToken = null;
    }
}
