/*
 * RxJava map step built by addFavorite. It works directly on the presenter's shared favoriteIds
 * list on an io thread and emits TRUE when the id was placed first, or FALSE when the id is
 * rejected.
 */
package unnamed;

import java.util.ArrayList;
import io.reactivex.functions.Function;

final class FavoriteToggleFunction implements Function {
    private final ThemeListPresenter presenter;
    private final Long templateId;

    public FavoriteToggleFunction(ThemeListPresenter themeListPresenter, Long l) {
        this.presenter = themeListPresenter;
        this.templateId = l;
    }

    /**
     * Moves the template id to the front of the favorite list if it is an eligible theme.
     */
    @Override
    public final Object apply(Object obj) {
        ThemeListPresenter themeListPresenter = presenter;
        Long l = templateId;
        // An empty in-memory list is reloaded from favoriteSource first, so the stored favorites
        // are not replaced by a list holding only the new id.
        if (themeListPresenter.favoriteIds == null || themeListPresenter.favoriteIds.isEmpty()) {
            themeListPresenter.favoriteIds = themeListPresenter.favoriteSource.get();
        }
        if (themeListPresenter.favoriteIds == null) {
            themeListPresenter.favoriteIds = new ArrayList();
        }
        if (!EffectRepository.isMainTemplateType(l)) {
            return Boolean.FALSE;
        }
        if (EffectRepository.isSpecialTemplate(l.longValue())) {
            return Boolean.FALSE;
        }
        // Removing the id's first occurrence before inserting means re-adding an existing favorite
        // moves it to index 0 instead of adding a second copy.
        themeListPresenter.favoriteIds.remove(l);
        themeListPresenter.favoriteIds.add(0, l);
        return Boolean.TRUE;
    }
}
