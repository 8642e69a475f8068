/*
 * Finds an effect's index in a group from its unique id, by passing the query to the storyboard
 * editor.
 */
package com.selvanex.mobile.engine.core;

import teldedex.engine.storyboard.QStoryboard;

public class StoryboardEditor {
    public static int getEffectIndex(QStoryboard storyboard, String uniqueId, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, uniqueId, group);
    }
}
