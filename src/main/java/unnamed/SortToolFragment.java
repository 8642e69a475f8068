/*
 * Base for the editor's sort tool tabs: bindArguments must inject the data source, player
 * contract, host and intent info before the view is created, otherwise onCreateView finishes the
 * activity. After inflating getLayoutId() and calling onPrepare, it schedules loadData on the main
 * thread, sooner for the tab matching EditorSessionState's current index, and cancels that pending
 * load in onDestroyView. Subclasses supply the layout and the loading and may override the empty
 * hooks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.editor.common.model.EditorToolItem;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class SortToolFragment extends BaseFragment {
    protected PlayerViewContract clipManager;
    protected EffectDataSource engine;
    protected SortHost host;
    protected EditorIntentInfo intentInfo;
    private Disposable loadTask;
    protected View rootView;
    /**
     * -1 until a subclass calls setTabType, so the tab counts as current only if the session index
     * is also -1.
     */
    protected int tabType = -1;

    protected abstract int getLayoutId();

    protected abstract void loadData();

    public void onPrepare() {
    }

    public void onSelected(boolean selected) {
    }

    public void onTabChanged(int tabType) {
    }

    protected final void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public final void openSortPage(ArrayList<EditorToolItem> toolList, int sortMode) {
        // Opens the sort page through ARouter with the tool list and mode; the result returns to
        // the activity under request code 24583.
        ARouter.getInstance().build("/XYVideoEditor/EditorSort").withInt("editor_sort_mode", sortMode).withSerializable("editor_tool_list", (Serializable) toolList).navigation(getActivity(), 24583);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public void onItemsChanged(List<Integer> list) {
    }

    public final void bindArguments(EffectDataSource effectDataSource, PlayerViewContract playerView2, SortHost sortHost, EditorIntentInfo editorIntentInfo2) {
        this.engine = effectDataSource;
        this.clipManager = playerView2;
        this.host = sortHost;
        this.intentInfo = editorIntentInfo2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Missing dependencies finish the activity, but inflation still proceeds so a view is
        // returned.
        if ((this.engine == null || this.clipManager == null || this.host == null) && getActivity() != null) {
            getActivity().finish();
        }
        this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        if (getActivity() != null && this.rootView == null) {
            getActivity().finish();
        }
        onPrepare();
        EditorSessionState.getInstance();
        int currentIndex = EditorSessionState.getCurrentIndex();
        // the current tab loads sooner than the others
        int delay = 500;
        // e.g. tabType 2 with current index 2 waits 100 ms; every other tab waits 500 ms.
        if (this.tabType == currentIndex) {
            delay = 100;
        }
        this.loadTask = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                // Skips the load if the activity was finished or detached during the delay.
                if (SortToolFragment.this.getActivity() != null && !SortToolFragment.this.getActivity().isFinishing()) {
                    SortToolFragment.this.loadData();
                }
            }
        }, (long) delay, TimeUnit.MILLISECONDS);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing cancels a load that has not run yet, so it does not fire after the view is
        // gone.
        if (this.loadTask != null) {
            this.loadTask.dispose();
        }
    }

    /**
     * True when this tab's type equals EditorSessionState's current index.
     */
    public final boolean isCurrentTab() {
        int type = this.tabType;
        EditorSessionState.getInstance();
        return type == EditorSessionState.getCurrentIndex();
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onTabShown() {
    }
}
