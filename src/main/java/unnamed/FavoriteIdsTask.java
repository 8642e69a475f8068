package unnamed;

import java.util.List;

/**
 * Type token for the list of favorite template ids.
 */
public final class FavoriteIdsTask extends TypeToken2<List<Long>> {
    final ThemeListPresenter presenter;

    /**
     * Subclassing keeps the List<Long> type argument readable at runtime.
     */
    public FavoriteIdsTask(ThemeListPresenter themeListPresenter) {
        this.presenter = themeListPresenter;
    }
}
