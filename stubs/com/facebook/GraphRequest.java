// Stand-in for the Facebook Graph API "me" request: answers with the fields asked for ("fields"
// parameter) of the account the access token names, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers from the token alone, with no network call, and returns nothing, where the SDK
     * queries the Graph API and returns a GraphRequestAsyncTask; fields beyond id, name and email
     * are dropped.
     */
    public void executeAsync() {
        JSONObject me = new JSONObject();
        GraphResponse response;
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String value = field.equals("id") ? accessToken.userId
                        : field.equals("name") ? accessToken.name
                        : field.equals("email") ? accessToken.email : null;
                if (value != null) {
                    me.put(field, value);
                }
            }
            response = new GraphResponse(me.toString(), null);
        } catch (JSONException e) {
            me = null;
            response = new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        final JSONObject object = me;
        final GraphResponse answer = response;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, answer));
    }
}
