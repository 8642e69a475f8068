/*
 * Exposes one group's effect list to the helper package by passing the storyboard and the group to
 * the storyboard package's StoryboardEditor.getEffectList.
 */
package com.selvanex.mobile.engine.helper;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.ArrayList;

public class StoryboardEditor {
    public static ArrayList<EffectDataModel> getEffectDataList(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, group);
    }
}
