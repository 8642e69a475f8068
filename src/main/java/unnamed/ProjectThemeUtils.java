package unnamed;

import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.storyboard.clip.ClipUtils;

import teldedex.engine.storyboard.QStoryboard;

/**
 * Theme lookups of saved projects.
 */
public final class ProjectThemeUtils {
    private ProjectThemeUtils() {
    }

    /** The installed theme the project at prjUrl uses; null when it has none or it is not installed. */
    public static XytInfo findTheme(Context context, String prjUrl) {
        QStoryboard storyboard = new QStoryboard();
        try {
            storyboard.init(EngineFacade.getEngine(), null);
            if (storyboard.loadProject(prjUrl, null) != 0) {
                return null;
            }
            long themeId = ClipUtils.getThemeId(storyboard);
            return themeId <= 0 ? null : XytManager.getXytInfo(themeId);
        } finally {
            storyboard.unInit();
        }
    }
}
