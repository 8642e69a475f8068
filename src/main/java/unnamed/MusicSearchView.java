package unnamed;

import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.util.List;

/**
 * The music search screen as its presenter drives it.
 */
public interface MusicSearchView extends BaseListener {
    /** 0 nothing, 1 results, 2 empty result, 3 keyword history. */
    void updateViewState(int state);

    void setResults(List<DBTemplateAudioInfo> list);

    void showEmpty(String keyword);

    void showHistory(List<String> history);

    void hideHistory();

    void refreshList();
}
