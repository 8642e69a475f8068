/*
 * Presenter for SubtitleAnimationGroupView that only adds a public Context field.
 */
package unnamed;

import android.content.Context;

public final class SubtitleAnimationGroupPresenter extends MvpPresenter<SubtitleAnimationGroupView> {
    public Context context;

}
