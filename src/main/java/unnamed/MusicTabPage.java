package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * One tab of the music picker: its fragment and title (string resource, resolved once).
 */
public final class MusicTabPage {
    public final Context context;
    public final int titleResId;
    public final Fragment fragment;
    public String title;

    public MusicTabPage(Context context, int titleResId, Fragment fragment) {
        this.context = context;
        this.titleResId = titleResId;
        this.fragment = fragment;
    }
}
