/*
 * Theme page for one template group, chosen by the group code and index passed in its arguments.
 * It loads its themes lazily: only after its view exists and the pager has marked it visible,
 * whichever happens last. The first group gets two fixed rows placed ahead of its themes before
 * the base class shows the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ThemeGroupFragment extends ThemeDetailFragment {
    /**
     * Both flags are reset in onDestroyView, so a recreated view loads again only after it is
     * marked visible again.
     */
    private boolean viewCreated;
    private boolean visible;
    private int groupIndex;
    private String groupCode = "";

    // loads the group only once the view exists and the page is visible
    private void loadThemes() {
        if (this.viewCreated && this.visible && this.presenter != null) {
            ThemeListPresenter presenter = this.presenter;
            Context context = getContext();
            String groupCode = this.groupCode;
            // The TRUE seed only starts the chain. GroupThemeLoader runs on the io scheduler and
            // GroupThemeObserver receives its result on the main thread.
            Single.just(Boolean.TRUE).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new GroupThemeLoader(presenter, context, groupCode))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupThemeObserver(presenter, context, groupCode));
        }
    }

    @Override
    public final void onThemesLoaded(List<ThemeDetailModel> list) {
        // Only for group index 0 and a non-null list: a type 2 row goes at position 0 and a type 1
        // row with the fixed id at position 1. The list passed in is changed, so it must be
        // mutable. Example: 5 themes become 7 rows, with the themes at 2 to 6.
        if (this.groupIndex == 0 && list != null) {
            ThemeDetailModel build = new ThemeDetailModel.Builder().themeItemType(2).build();
            EffectInfoModel effectById = EffectRepository.getInstance().getEffectById(72057594037927936L);
            ThemeDetailModel build2 = new ThemeDetailModel.Builder().themeItemType(1)
                    .templateId(72057594037927936L).path(effectById != null ? effectById.mPath : null).build();
            list.add(0, build);
            list.add(1, build2);
        }
        super.onThemesLoaded(list);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments groupCode stays empty and groupIndex stays 0, so the page is treated
        // as the first group.
        if (getArguments() != null) {
            this.groupCode = getArguments().getString("editor_theme_group_code");
            this.groupIndex = getArguments().getInt("editor_theme_group_index");
        }
    }

    @Override
    public final void onDestroyView() {
        this.viewCreated = false;
        this.visible = false;
        this.recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewCreated = true;
        loadThemes();
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        this.visible = z;
        if (z) {
            loadThemes();
        }
    }
}
