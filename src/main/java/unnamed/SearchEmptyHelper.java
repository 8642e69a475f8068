/*
 * Dialog listener for clearing the search history. Any action the dialog reports clears the
 * history stored through SearchHistoryDao, using the view's context. It then posts
 * HistoryClearedEvent on the default EventBus.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public class SearchEmptyHelper {
    public static final class ClearHistoryClickListener implements DialogBuilder.DialogClickListener {

        final SearchEmptyHelper helper;
        final View view;

        public ClearHistoryClickListener(SearchEmptyHelper helper, View view) {
            this.helper = helper;
            this.view = view;
        }

        @Override
        public final void onClick(DialogBuilder dialog, DialogAction which) {
            SearchHistoryDao.getInstance();
            SearchHistoryDao.clearHistory(view.getContext());
            EventBus.getDefault().post(new HistoryClearedEvent());
        }
    }
}
