package unnamed;

import android.content.Context;

public final class TemplateAudioListPresenter extends MvpPresenter<AudioListView> {

    /**
     * Used by the list query so the repository can reach app resources.
     */
    public Context context;
}
