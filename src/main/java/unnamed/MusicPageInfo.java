/*
 * Bundles a context, a page position and the page fragment that owns it as a callback; the
 * constructor leaves title null.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;

public final class MusicPageInfo implements Serializable {
    public BaseAudioPageFragment callback;
    public Context context;
    public String title;
    public int position;

    public MusicPageInfo(Context context2, int i, BaseAudioPageFragment baseAudioPageFragment) {
        context = context2;
        position = i;
        callback = baseAudioPageFragment;
    }
}
