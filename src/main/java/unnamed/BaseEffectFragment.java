/*
 * Gives effect panel pages a shared view lifecycle: onCreateView inflates the subclass layout,
 * creates a fresh CompositeDisposable and then calls initViews, while onDestroyView disposes it.
 * Subclasses override the no-op hooks for selection, focus, search, removal and page display. By
 * default those hooks return null, false or an empty string. setDataSource and setItemInfo only
 * store references and values, independent of the view lifecycle.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment for effect panel pages.
 */
public abstract class BaseEffectFragment extends BaseFragment {

    /**
     * Stays -1 until setItemInfo stores a real id.
     */
    public long itemId = -1;
    protected String itemName = "";

    protected View rootView;
    protected ContainerProvider effectCallback;
    public EffectDataSource effectSource;
    public CompositeDisposable presenter;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    public void onItemSelected(long nGroupCode, int nIndex) {
    }

    public EffectInfoModel findEffectInfo(String str) {
        return null;
    }

    public void setItemInfo(long nItemId, String strItemName) {
        itemId = nItemId;
        itemName = strItemName;
    }

    public void onItemChanged(long nItemId, int nAction) {
    }

    public void onItemFocused(long nItemId) {
    }

    public void onSearchKeyword(String strKeyword) {
    }

    public boolean isLoading() {
        return false;
    }

    public void onItemRemoved(Long l) {
    }

    public void onPageShown() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // A new container is made on each view creation because one disposed in onDestroyView
        // would dispose anything added to it later.
        presenter = new CompositeDisposable();
        // Called only after rootView and presenter are assigned, so subclasses can look up views
        // under rootView and add subscriptions here.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where the view was destroyed without onCreateView having created the
        // container.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Set data source
     */
    public final void setDataSource(EffectDataSource effectDataSource, ContainerProvider tavContainer) {
        effectSource = effectDataSource;
        effectCallback = tavContainer;
    }

    /**
     * Get item name
     */
    public String getItemName(long nItemId) {
        // The default ignores the id and returns an empty name for every item.
        return "";
    }

}
