package unnamed;

/** Puts the files picked for a new slideshow into the theme project; the save broadcast follows. */
public final class ThemeApplyRunnable implements Runnable {
    private final SlideEditorPresenter presenter;
    private final long themeId;

    public ThemeApplyRunnable(SlideEditorPresenter presenter, long themeId) {
        this.presenter = presenter;
        this.themeId = themeId;
    }

    @Override
    public void run() {
        SlideEditorView view = presenter.getMvpView();
        if (view == null || presenter.activity == null) {
            return;
        }
        DebugLogger.log("xyz SlideEditController : apply theme " + themeId);
        ProjectSessionManager.getInstance().saveProjectService(presenter.activity, false, view.getClipList(), null);
    }
}
