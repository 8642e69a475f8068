/*
 * Receives the Boolean from TemplateLockGate's intercept observable in
 * ThemeBoardTab.selectTemplate; on true it pauses playback, passes the chosen child and section to
 * prepareAndApply and redraws that item, and on false it does nothing.
 */
package unnamed;

import com.selvanex.teldedex.templatex.entity.TemplateChild;
import io.reactivex.functions.Consumer;

final class ThemeDownloadCallback implements Consumer {
    private final ThemeBoardTab board;
    private final TemplateChild child;
    private final TemplateSection choice;

    public ThemeDownloadCallback(ThemeBoardTab owner,
                                 TemplateChild child, TemplateSection choice) {
        this.board = owner;
        this.child = child;
        this.choice = choice;
    }

    @Override
    public void accept(Object val) {
        if ((Boolean) val) {
            board.project.getResourceHandle()
                    .getPlayer().pause();
            board.prepareAndApply(child, choice);
            board.magicLayout.refreshTemplateItem(child);
        }
    }
}
