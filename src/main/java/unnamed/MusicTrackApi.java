/*
 * Every method has a default, so an implementer overrides only what it needs, and anything not
 * overridden does nothing or returns an empty value. The names form chains: a board name calls a
 * forwarder name, which calls a bean method, for example addMusic then addEffect then addBean.
 * Overriding a middle link therefore also changes the names above it, so overriding addEffect
 * changes what addMusic does. Some links go to a bean method with a different name, such as
 * moveEffectUp to refreshBean and refreshEffects to scrollToBottom.
 */
package unnamed;

import java.util.LinkedList;

/**
 * The music track of the timeline. The track view implements the bean methods; the timeline's
 * forwarder and the boards use other names for the same actions, which fall through to them.
 */
public interface MusicTrackApi {
    // ---- the track view's own methods ----
    default LinkedList<AudioItem> getBeans() {
        // Returns a new empty list on each call when not overridden, so adding to it changes
        // nothing on the track.
        return new LinkedList<>();
    }

    default AudioItem findBean(String audioId) {
        // Without an override every lookup gives null, including findById and findEffectByName,
        // which both end here.
        return null;
    }

    default void add(AudioItem bean) {
        // add is another name for addBean.
        addBean(bean);
    }

    default void addBean(AudioItem bean) {
    }

    default void removeBean(AudioItem bean) {
    }

    default void focusBean(AudioItem bean) {
    }

    default void refreshBean(AudioItem bean) {
    }

    default void update(AudioItem bean) {
        // update is another name for refreshBean.
        refreshBean(bean);
    }

    default void relayoutBean(AudioItem bean) {
    }

    default void invalidateBean(AudioItem bean) {
    }

    default void clearBeans() {
    }

    default void updateBeanTime(AudioItem bean, long mediaStart, long startTime, long duration, int row) {
    }

    default void setBeanWaveform(AudioItem bean, int style, Float[] samples) {
    }

    default void setBeanFontSize(AudioItem bean, int fontSize) {
    }

    default int[] getBeanLocationOnScreen(AudioItem bean) {
        // Returns a zero-filled two-element array when not overridden; getEffectBounds ends here.
        return new int[2];
    }

    /**
     * Returns a zero-filled two-element array when not overridden; getEffectPosition ends here.
     */
    default int[] getTimelineLocation() {
        return new int[2];
    }

    default void showLabel(String text, String secondText) {
    }

    default void showMusicTitle(String title, String secondText, String thirdText) {
    }

    default void scrollToBottom() {
    }

    default void setBeansVisible(boolean visible) {
    }

    default void setAddEnabled(boolean enabled) {
    }

    default void setAddState(boolean add) {
    }

    /** True while the timeline still scrolls or flings. */
    default boolean isScrolling() {
        return false;
    }

    /** A shown board that takes the music-track events instead of the AUDIO board (null: back to it). */
    default void setListener(TimelineListener listener) {
    }

    /** The AUDIO board's listener for the track's add-music, theme-music and mute-all touches. */
    default void setTimelineListener(AudioBoardTab.TrackListener2 listener) {
    }

    // ---- the forwarder's names ----
    default void applyEffectLevel(AudioItem bean, int level) {
        // The level is passed on unchanged as the font size.
        setBeanFontSize(bean, level);
    }

    default void applyTextEffect(String title, String secondText, String thirdText) {
        showMusicTitle(title, secondText, thirdText);
    }

    default void applyEffectSpectrum(AudioItem bean, int style, Float[] spectrum) {
        setBeanWaveform(bean, style, spectrum);
    }

    default void applyEffectRange(AudioItem bean, long mediaStart, long startTime, long duration, int row) {
        updateBeanTime(bean, mediaStart, startTime, duration, row);
    }

    default int[] getEffectPosition() {
        return getTimelineLocation();
    }

    default void resetEffects() {
        clearBeans();
    }

    default LinkedList<AudioItem> getEffectList() {
        return getBeans();
    }

    default void addEffect(AudioItem bean) {
        addBean(bean);
    }

    default void removeEffect(AudioItem bean) {
        removeBean(bean);
    }

    default void selectEffect(AudioItem bean) {
        focusBean(bean);
    }

    default void moveEffectUp(AudioItem bean) {
        refreshBean(bean);
    }

    default void moveEffectDown(AudioItem bean) {
        invalidateBean(bean);
    }

    default void duplicateEffect(AudioItem bean) {
        relayoutBean(bean);
    }

    default int[] getEffectBounds(AudioItem bean) {
        return getBeanLocationOnScreen(bean);
    }

    default void setEffectsEnabled(boolean enabled) {
        setBeansVisible(enabled);
    }

    default void setEffectsLocked(boolean locked) {
        // The locked flag goes straight to setAddEnabled, so setEffectsLocked(true) calls
        // setAddEnabled(true).
        setAddEnabled(locked);
    }

    default void refreshEffects() {
        // Only scrolls the track to the bottom.
        scrollToBottom();
    }

    default void setEffectLabels(String openText, String muteText) {
        showLabel(openText, muteText);
    }

    /**
     * Has no link to a bean method, so it does nothing unless overridden.
     */
    default void setMuteAll(boolean muteAll) {
    }

    default AudioItem findEffectByName(String audioId) {
        return findBean(audioId);
    }

    // ---- the boards' names ----
    default AudioItem findById(String audioId) {
        // Takes two hops to reach findBean: findEffectByName, then findBean.
        return findEffectByName(audioId);
    }

    default void addMusic(AudioItem bean) {
        addEffect(bean);
    }

    default void removeMusic(AudioItem bean) {
        removeEffect(bean);
    }

    default void updateMusic(AudioItem bean) {
        // Ends at refreshBean, going through moveEffectUp.
        moveEffectUp(bean);
    }

    default void reloadMusic(AudioItem bean) {
        // Ends at relayoutBean, going through duplicateEffect.
        duplicateEffect(bean);
    }

    default void clear() {
        // Ends at clearBeans, going through resetEffects.
        resetEffects();
    }

    default void updateWaveform(AudioItem bean, int style, Float[] samples) {
        // Ends at setBeanWaveform, going through applyEffectSpectrum, with the samples passed
        // unchanged.
        applyEffectSpectrum(bean, style, samples);
    }
}
