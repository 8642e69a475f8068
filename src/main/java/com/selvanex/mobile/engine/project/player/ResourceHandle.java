/*
 * Declares what the boards may use of a project's player. It holds enums, each naming where a move
 * of the player came from, the PlayerControl subset of play calls, and access to the player and
 * its listener registry. The enums carry no behavior; the listener interfaces of this package take
 * them as the source types of their callbacks.
 */
package com.selvanex.mobile.engine.project.player;

/** The playback resource, as seen by the boards; the enums name what moved the player. */
public interface ResourceHandle {
    interface Event {
        enum Source {
            PLAYER, TIME_LINE, MINI_PROGRESS_BAR
        }
    }

    interface Playback {
        enum Source {
            PLAYER, KIT_TEXT
        }
    }

    interface Player {
        enum PlaySource {
            PLAYER, TIME_LINE_SMALL, TRANS_SEEK_PLAY
        }

        enum SeekType {
            PLAYER, FINE_TURN
        }

        enum Status {
            READY, PLAYING, PAUSED, STOPPED
        }
    }

    interface Seek {
        enum SeekSource {
            PLAYER, TIME_LINE, EFFECT, MINI_PROGRESS_BAR
        }
    }

    interface Source {
        enum PlaybackSource {
            PLAYER, TIME_LINE_SMALL, VIDEO_TRIM_BAR, VIDEO_TRIM_LINE
        }

        enum SeekSource {
            PLAYER, TIME_LINE, EFFECT
        }
    }

    interface Refresh {
        enum MediaListAdapter {
            THEME
        }
    }

    /** The player controls of the project. */
    interface PlayerControl {
        enum SeekMode {
            TIME_LINE
        }

        void pause();

        boolean isPlaying();

        int getCurrentPlayerTime();

        void setPlayRange(int start, int length);

        void seekTo(int position, Object source);
    }

    /**
     * Returns the resource package's class of the same simple name, which implements this
     * interface and returns itself here.
     */
    com.selvanex.mobile.engine.project.resource.ResourceHandle getPlayer();

    /**
     * The resource class answers with its one shared registry of every listener kind, cast to this
     * element type.
     */
    ListenerRegistry<ResourceListener> getListenerRegistry();
}
