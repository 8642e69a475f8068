/*
 * Adapts EffectPanel to MusicTrackApi, so a caller holding this single object reaches the effect
 * view's API, the mute-all control, the timeline scroller and the panel's listener fields. Nothing
 * is cached here; isScrolling reads the scroller directly, and the two listener setters write into
 * panel fields for other code to read.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Forwards each MusicTrackApi call to effectView.getApi(). The api is fetched fresh on every
 * call, so calls follow whatever the view returns at that moment. Only the label and mute-all
 * methods act on muteAllView instead.
 */
final class EffectApiForwarder implements MusicTrackApi {
    @Override
    public void applyEffectLevel(final AudioItem clipBean, int index) {
        effectPanel.effectView.getApi().applyEffectLevel(clipBean, index);
    }

    @Override
    public void applyTextEffect(final String text, String font, String color) {
        effectPanel.effectView.getApi().applyTextEffect(text, font, color);
    }

    @Override
    public void applyEffectSpectrum(final AudioItem clipBean, int innerLength, final Float[] spectrum) {
        effectPanel.effectView.getApi().applyEffectSpectrum(clipBean, innerLength, spectrum);
    }

    @Override
    public void applyEffectRange(AudioItem clip, long minLength, long offset, long innerLength, int index) {
        effectPanel.effectView.getApi().applyEffectRange(clip, minLength, offset, innerLength, index);
    }

    @Override
    public int[] getEffectPosition() {
        return effectPanel.effectView.getApi().getEffectPosition();
    }

    @Override
    public void resetEffects() {
        effectPanel.effectView.getApi().resetEffects();
    }

    @Override
    public LinkedList<AudioItem> getEffectList() {
        // Returns whatever list the current API returns; no copy is made here.
        return effectPanel.effectView.getApi().getEffectList();
    }

    @Override
    public void addEffect(AudioItem clip) {
        effectPanel.effectView.getApi().addEffect(clip);
    }

    @Override
    public void removeEffect(AudioItem clip) {
        effectPanel.effectView.getApi().removeEffect(clip);
    }

    @Override
    public void selectEffect(AudioItem clip) {
        effectPanel.effectView.getApi().selectEffect(clip);
    }

    @Override
    public void moveEffectUp(AudioItem clip) {
        effectPanel.effectView.getApi().moveEffectUp(clip);
    }

    @Override
    public void moveEffectDown(AudioItem clip) {
        effectPanel.effectView.getApi().moveEffectDown(clip);
    }

    @Override
    public void duplicateEffect(AudioItem newClip) {
        effectPanel.effectView.getApi().duplicateEffect(newClip);
    }

    @Override
    public int[] getEffectBounds(final AudioItem newClip) {
        return effectPanel.effectView.getApi().getEffectBounds(newClip);
    }

    @Override
    public void setEffectsEnabled(boolean enabled) {
        effectPanel.effectView.getApi().setEffectsEnabled(enabled);
    }

    @Override
    public void setEffectsLocked(boolean enabled) {
        effectPanel.effectView.getApi().setEffectsLocked(enabled);
    }

    @Override
    public void refreshEffects() {
        effectPanel.effectView.getApi().refreshEffects();
    }

    @Override
    public void setEffectLabels(String openEverythingId, String silentEverythingId) {
        // Both texts are stored so muteAllView can use them when it changes state later.
        final MuteAllView muteAll = effectPanel.muteAllView;
        muteAll.openAllText = openEverythingId;
        muteAll.muteAllText = silentEverythingId;
        // The label shows the text for the action the button would take next: while muteAll is
        // true it shows openEverythingId, otherwise silentEverythingId. New texts therefore appear
        // at once, not only after the next toggle.
        if (muteAll.muteAll) {
            muteAll.label.setText(openEverythingId);
        } else {
            muteAll.label.setText(silentEverythingId);
        }
    }

    @Override
    public void setMuteAll(boolean muteAll) {
        // Left to MuteAllView itself, which picks the label using the texts stored by
        // setEffectLabels.
        effectPanel.muteAllView.setMuteAll(muteAll);
    }

    @Override
    public AudioItem findEffectByName(String audioItem) {
        return effectPanel.effectView.getApi().findEffectByName(audioItem);
    }

    @Override
    public boolean isScrolling() {
        // True while the timeline scroller still has a scroll or fling in progress.
        return !effectPanel.timeline.scroller.isFinished();
    }

    @Override
    public void setListener(TimelineListener listener) {
        // Stored on the panel, replacing any earlier listener; passing null clears it.
        effectPanel.boardListener = listener;
    }

    @Override
    public void setTimelineListener(AudioBoardTab.TrackListener2 listener) {
        // Also a single slot on the panel, so only the latest track listener is kept.
        effectPanel.trackListener = listener;
    }

    EffectApiForwarder(EffectPanel effectPanel) {
        this.effectPanel = effectPanel;
    }

    /**
     * The panel whose views and fields every method here reads or writes.
     */
    final EffectPanel effectPanel;
}
