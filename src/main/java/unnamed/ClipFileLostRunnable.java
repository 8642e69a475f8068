/*
 * When the current project is flagged as having lost a clip source file, shows a one-button notice
 * on the presenter's activity. Does nothing if there is no current project.
 */
package unnamed;

public final class ClipFileLostRunnable implements Runnable {
    final StoryboardPresenter presenter;

    @Override
    public final void run() {
        StoryboardPresenter presenter = this.presenter;
        if (presenter.projectManager.getCurrentProjectItem() != null && presenter.projectManager.getCurrentProjectItem().isClipSourceFileLosted) {
            int xiaoying_str_ve_clip_file_lost_tip = R.string.xiaoying_str_ve_clip_file_lost_tip;
            // If the string resource id is not positive, the dialog is skipped.
            if (xiaoying_str_ve_clip_file_lost_tip > 0) {
                DialogFactory.createDialog(((ProjectView) presenter.getMvpView()).getActivity()).title(R.string.xiaoying_str_ve_clip_file_lost_tip2)
                        .content(xiaoying_str_ve_clip_file_lost_tip)
                        .positiveText(R.string.xiaoying_str_com_msg_got_it).build().show();
            }
        }
    }

    public ClipFileLostRunnable(StoryboardPresenter presenter) {
        this.presenter = presenter;
    }
}
