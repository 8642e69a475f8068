/*
 * Base for one share destination. Subclasses implement separate entry points for general, image
 * and video shares, and each reports to a ShareEventListener and returns a boolean. onNewIntent is
 * a no-op unless overridden, and release is left to each subclass.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Intent;

public abstract class ShareChannel {

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onNewIntent(Intent intent) {
    }

    public abstract void release();

    public abstract boolean share(FragmentActivity activity, int shareType, ShareMedia media, ShareEventListener listener);

    public abstract boolean shareImage(FragmentActivity activity, int shareType, ShareMedia media, ShareEventListener listener);

    public abstract boolean shareVideo(FragmentActivity activity, int shareType, ShareMedia media, ShareEventListener listener);
}
