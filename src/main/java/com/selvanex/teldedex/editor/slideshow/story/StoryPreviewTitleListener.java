/*
 * Maps the title bar actions of the story preview: cancel goes through the presenter's back
 * handling, close finishes at once, and complete resets ShareErrorHelper's state to 0 before
 * finishing.
 */
package com.selvanex.teldedex.editor.slideshow.story;

import unnamed.ShareErrorHelper;
import unnamed.SlideEditorTitleListener;

//title回调
final class StoryPreviewTitleListener extends SlideEditorTitleListener {
    final StoryPreviewActivity activity;
    @Override
    public final void onCancel() {
        activity.presenter.handleBack();
    }
    @Override
    public final void onClose() {
        activity.finish();
    }
    @Override
    public final void onComplete() {
        // The state is reset before finish(), so it is already 0 when the activity goes away.
        ShareErrorHelper.Provider.get().state.set(0);
        activity.finish();
    }
    StoryPreviewTitleListener(StoryPreviewActivity activity) {
        super();
        this.activity = activity;
    }
}
