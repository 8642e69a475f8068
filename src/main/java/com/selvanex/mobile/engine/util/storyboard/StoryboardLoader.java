package com.selvanex.mobile.engine.util.storyboard;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectEngineHelper;

public class StoryboardLoader {
    /** The project file's storyboard, read at once; null when it cannot be read. */
    public static QStoryboard loadStoryboard(String path) {
        EngineResult result = ProjectEngineHelper.loadProject(EngineFacade.getEngine(), path);
        return result.success() ? result.storyboard : null;
    }
}
