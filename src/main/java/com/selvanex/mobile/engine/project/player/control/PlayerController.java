package com.selvanex.mobile.engine.project.player.control;

/** The player of a project, as seen by the text and audio boards. */
public interface PlayerController {
    enum SeekSource {
        PLAYER, TIME_LINE, EFFECT, TEXT_ANIM
    }

    void play();

    void pause();

    boolean isPlaying();

    void seek(int position, Object source);

    void seekTo(int position, Object source);

    void setPlayRange(int start, int length);

    int getCurrentTime();

    int getCurrentPlayerTime();

    int getPlayerCurrentTime();

    int getRealPlayerTime();
}
