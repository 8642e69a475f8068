// Stand-in for the Likee open SDK (share): keeps what is shared, opens no other app.
package sg.bigo.likeeopensdk;

import android.content.Context;

import sg.bigo.likeeopensdk.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

/** The SDK's entry point (its names are the library's own): init with the app id, then share. */
public class a {
    public static final a lpy = new a();

    /** Every request handed to a share api, oldest first. */
    public static final List<ShareContent.Request> SHARED = new ArrayList<>();

    private String appId;

    /** Init with the app id. */
    public void Lc(String appId) {
        this.appId = appId;
    }

    /** A share api whose results go to the given entry activity of the caller. */
    public ShareApi eB(Context context, String callerEntry) {
        return new ShareApi();
    }

    public class ShareApi {
        public boolean a(ShareContent.Request request) {
            if (appId == null || request == null) {
                return false;
            }
            SHARED.add(request);
            return true;
        }
    }
}
