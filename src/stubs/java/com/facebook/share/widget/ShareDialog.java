// Stand-in for the Facebook SDK (share): keeps what is shared, opens no other app.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each shown content in SHOWN and answers the registered callback with a result whose
 * post id is the content's place in that list.
 */
public class ShareDialog {
    public static final List<ShareContent> SHOWN = new ArrayList<>();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        SHOWN.add(content);
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(String.valueOf(SHOWN.size() - 1)));
        }
    }
}
