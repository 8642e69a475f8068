package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for the list of favorite template ids.
 */
public final class FavoriteIdsTask extends TypeToken<List<Long>> {
    final ThemeListPresenter presenter;

    /**
     * Subclassing keeps the List<Long> type argument readable at runtime.
     */
    public FavoriteIdsTask(ThemeListPresenter themeListPresenter) {
        this.presenter = themeListPresenter;
    }
}
