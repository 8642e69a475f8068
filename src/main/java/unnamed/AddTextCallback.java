package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class AddTextCallback implements ClickBinder.ClickListener {
    private final EffectFragment presenter;

    public AddTextCallback(EffectFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Object data) {
        // Nothing happens when less than 500 ms follow the playhead (checkDuration, as the other
        // effect buttons). Otherwise the subtitle board opens with no payload, and the select view gets false.
        if (presenter.checkDuration(presenter.project.getResourceHandle().getPlayerHandle().getCurrentPosition())) {
            presenter.boardProvider.showBoardWithData(BoardType.EFFECT_SUBTITLE, null);
            presenter.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("文字");
            GuideController.showStep(GuideController.GuideStep.ADD_TEXT);
        }
    }
}
