/*
 * Fast-edit screen on top of BaseEditActivity. On create it starts loading template caches and
 * sets its layout. When the base class accepts an operation view or a page action, it resizes the
 * player and switches the effectManager edit mode. Selecting a page can release the editor and
 * finish the screen, and releasing the editor also releases the storyboard after the base release.
 */
package unnamed;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.base.BaseOperationView;
import com.selvanex.mobile.component.imageview.loader.ImageLoader;

import java.util.HashMap;

public class FastEditActivity extends BaseEditActivity {
    @Override
    public final boolean onOperationViewSelected(BaseOperationView view, boolean flag) {
        // Only an accepted selection resizes: full screen width, height minus top and bottom
        // margins, playback from time 0 in edit mode 1; true is returned either way.
        if (super.onOperationViewSelected(view, flag)) {
            MSize size = new MSize();
            size.width = ScreenInfo.getScreenSize().width;
            // For example a 1920 px screen with margins of 100 and 200 leaves a 1620 px player.
            size.height = ScreenInfo.getScreenSize().height - AnimConstants.TOP_MARGIN - AnimConstants.BOTTOM_MARGIN;
            editorContext.playerSize = size;
            effectManager.setPlayerInitTime(0);
            effectManager.setEditMode(1);
        }
        return true;
    }

    @Override
    public final void onReleaseEditor() {
        // The base release runs first, then the storyboard held by editorContext is released.
        super.onReleaseEditor();
        StoryboardUtil.release(editorContext.storyboard);
    }

    @Override
    public final boolean onPageAction(int action, Bundle args) {
        // An accepted action subtracts only the toolbar height, e.g. 1920 - 120 = 1800, and keeps
        // the current playback time in edit mode 0; true is returned either way.
        if (super.onPageAction(action, args)) {
            MSize size = new MSize();
            size.width = ScreenInfo.getScreenSize().width;
            size.height = ScreenInfo.getScreenSize().height - AnimConstants.TOOLBAR_HEIGHT;
            editorContext.playerSize = size;
            effectManager.setPlayerInitTime(PlayerStatus.getInstance().getCurrentTime());
            effectManager.setEditMode(0);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Both template lists start loading before the layout is set.
        TemplateListsCache templateCache = TemplateListsCache.getInstance();
        templateCache.loadDownloadedTemplates(this);
        templateCache.loadRemoteTemplates(this);
        setContentView(R.layout.editor_act_fast_main);
        contentLayout = (RelativeLayout) findViewById(R.id.editor_content_layout);
    }

    @Override
    public final void onPageSelected(int pageType) {
        super.onPageSelected(pageType);
        // Page 1 releases the editor and finishes; page 2 does the same only for a valid project
        // path and also clears the image cache; page 0 clears the material selection when
        // surfaceLayout has content; other values do nothing beyond the base call.
        if (pageType != 0) {
            if (pageType == 1) {
                editorContext.releaseEditor();
                finish();
                return;
            }
            if (pageType == 2) {
                if (getApplicationContext() != null) {
                    new HashMap<>();
                }
                // With an invalid project path the activity stays open.
                if (ClipUtils.isValidPath(this, editorContext.projectHolder.getProjectPath())) {
                    editorContext.releaseEditor();
                    ImageLoader.clearCache(this);
                    finish();
                }
                return;
            }
        } else if (surfaceLayout != null && !surfaceLayout.isEmpty()) {
            materialRecyclerView.clearSelection();
        }
    }

    @Override
    public final void onPageUnselected(int pageType) {
        super.onPageUnselected(pageType);
    }

    @Override
    public final int getPageType() {
        return 1;
    }
}
