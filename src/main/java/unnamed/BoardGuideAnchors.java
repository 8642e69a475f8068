package unnamed;

import android.view.View;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.controller.BoardController;

/**
 * Where the editor's first-use guides point: screen positions of the views each step is about, read
 * from the board controller's timeline, tab views and the editor's title bar.
 */
public final class BoardGuideAnchors implements GuideController.GuideAnchors {
    private final BoardController board;

    public BoardGuideAnchors(BoardController board) {
        this.board = board;
    }

    /** Centre of the view on screen; -1, -1 when it is not shown. */
    private static int[] centre(View view) {
        if (view == null || !view.isShown()) {
            return new int[]{-1, -1};
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new int[]{loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2};
    }

    /** Screen x of a time on the timeline: the play line is its middle, at the current progress. */
    private int timeX(long time) {
        BaseTimeline timeline = board.timeline;
        int[] loc = new int[2];
        timeline.getLocationOnScreen(loc);
        return loc[0] + timeline.getWidth() / 2 + (int) ((time - timeline.getScrollX() * timeline.pixelScale) / timeline.pixelScale);
    }

    private View activityView(int id) {
        return board.getHost() == null ? null : board.getHost().getActivity().findViewById(id);
    }

    @Override
    public boolean hasMusicTrack() {
        return board.timeline.effectPanel.effectView.musicView != null && board.timeline.effectPanel.effectView.musicView.isShown();
    }

    @Override
    public int[] timelineSwipeAnchor() {
        return centre(board.timeline);
    }

    @Override
    public int[] stickerStartAnchor(EffectClip effectClip) {
        return new int[]{timeX(effectClip.position), centre(board.timeline)[1]};
    }

    @Override
    public int[] stickerEndAnchor(EffectClip effectClip) {
        return new int[]{timeX(effectClip.position + effectClip.length), centre(board.timeline)[1]};
    }

    @Override
    public int[] zoomBackgroundAnchor() {
        return centre(activityView(R.id.epv));
    }

    @Override
    public int[] addClipsAnchor() {
        return centre(board.timelineControlView.addBtn);
    }

    @Override
    public int[] chooseThemeAnchor() {
        return centre(activityView(R.id.board_container));
    }

    @Override
    public int[] addMusicAnchor() {
        return centre(board.timeline.effectPanel.effectView.musicView);
    }

    @Override
    public int[] chooseTransitionAnchor() {
        return centre(activityView(R.id.board_container));
    }

    @Override
    public int[] clipTrimAnchor() {
        return centre(board.timeline);
    }

    @Override
    public int[] publishAnchor() {
        return centre(activityView(R.id.editor_publish));
    }

    /** The split guide's "details": the editor's lesson page, as the title bar's lesson icon opens it. */
    @Override
    public void openDetails() {
        View lesson = activityView(R.id.iv_editor_lesson);
        if (lesson != null) {
            lesson.performClick();
        }
    }
}
