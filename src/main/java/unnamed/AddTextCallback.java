package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

final class AddTextCallback implements ClickBinder.ClickListener {
    private final EffectFragment presenter;

    public AddTextCallback(EffectFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(Object data) {
        // Nothing happens when checkDuration rejects the timeline duration. Otherwise the subtitle
        // board opens with no payload, and the select view gets false.
        if (presenter.checkDuration(presenter.project.getResourceHandle().getTimeline().getDuration())) {
            presenter.boardProvider.onBoardChanged(BoardType.EFFECT_SUBTITLE, (Object) null);
            presenter.updateSelectView(false);
            EffectStatsRecorder.recordEffectTab2("文字");
            GuideController.showStep(GuideController.GuideStep.ADD_TEXT);
        }
    }
}
