package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A page of sound list items of one category: inflates getLayoutId() as surfaceFakeLayout, then
 * initView and initData; it receives the picker's events while its view exists.
 */
public abstract class BaseMusicEffectFragment extends Fragment {
    /** The page's root view. */
    protected View surfaceFakeLayout;

    public abstract int getType();

    public abstract TemplateAudioCategory getCategory();

    public abstract List<BaseListItem> getItems();

    public abstract String getCategoryIndex();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceFakeLayout = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return surfaceFakeLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
