package com.selvanex.mobile.engine.project.play;

/**
 * Told of the player of a project. The player reports each change as one event (state, position,
 * and what caused it); the listener kinds of the screens turn it into their own callbacks.
 */
public interface PlayListener {
    int READY = 1;
    int PLAYING = 2;
    int PAUSED = 3;
    int STOPPED = 4;
    int SEEK = 5;
    int PROGRESS = 6;

    default void onPlayerEvent(int state, int position, Object source) {
    }

    default void onProgressChanged(int position, Object source) {
        onPlayerEvent(PROGRESS, position, source);
    }

    default void onPlayProgress(int position, Object source) {
        onPlayerEvent(PROGRESS, position, source);
    }

    /** The constant of type named like source (an enum of another kind), else PLAYER, else the first. */
    static <E extends Enum<E>> E source(Class<E> type, Object source) {
        E[] all = type.getEnumConstants();
        if (all.length == 0) {
            return null;
        }
        E fallback = all[0];
        for (E e : all) {
            if (source instanceof Enum && e.name().equals(((Enum<?>) source).name())) {
                return e;
            }
            if (e.name().equals("PLAYER")) {
                fallback = e;
            }
        }
        return fallback;
    }
}
