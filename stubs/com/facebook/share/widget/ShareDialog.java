// Stand-in for the Facebook ShareDialog: a share is posted at once with a new post id, and the
// last content shared is kept for a run to read.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public class ShareDialog {

    private static ShareLinkContent lastContent;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
    }

    public static ShareLinkContent getLastContent() {
        return lastContent;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        lastContent = content;
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
        }
    }
}
