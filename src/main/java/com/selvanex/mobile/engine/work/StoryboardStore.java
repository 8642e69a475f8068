package com.selvanex.mobile.engine.work;

import teldedex.engine.storyboard.QStoryboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies of the storyboard taken after each operation, in order, under the operation's tag. An
 * operation without an undo of its own is undone by putting back the copy taken before it.
 */
public class StoryboardStore {
    private static final int MAX_SNAPSHOTS = 50;
    private final List<String> tags = new ArrayList<>();
    private final List<QStoryboard> snapshots = new ArrayList<>();

    /** Keeps storyboard under tag; a tag saved again keeps its place and takes the new copy. */
    public synchronized void save(QStoryboard storyboard, String tag) {
        int i = tags.indexOf(tag);
        if (i >= 0) {
            snapshots.get(i).unInit();
            snapshots.set(i, storyboard);
            return;
        }
        tags.add(tag);
        snapshots.add(storyboard);
        if (tags.size() > MAX_SNAPSHOTS) {
            tags.remove(0);
            snapshots.remove(0).unInit();
        }
    }

    /** The copy saved just before tag's, or the newest copy when tag was never saved. */
    public synchronized QStoryboard getBefore(String tag) {
        int i = tags.indexOf(tag);
        if (i < 0) {
            return snapshots.isEmpty() ? null : snapshots.get(snapshots.size() - 1);
        }
        return i > 0 ? snapshots.get(i - 1) : null;
    }

    public synchronized void clear() {
        for (QStoryboard s : snapshots) {
            s.unInit();
        }
        tags.clear();
        snapshots.clear();
    }
}
