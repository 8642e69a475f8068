/*
 * Builds a tab with a horizontal list of twelve fixed mix entries, a pop seek bar and an apply
 * button, and reports user choices to a PipMixCallback. initView creates the adapter, seek bar and
 * recycler view and attaches four helpers. SeekBarListener and ApplyClickListener call
 * onEffectSelected with fromApply false and true, ItemClickListener handles list touches, and
 * LayoutReadyListener scrolls to the selection after the first layout. The helpers read the
 * package-visible adapter, seekBar, recyclerView and callback fields, which stay null until
 * initView runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.board.effect.mix.adapter.PipMixAdapter;
import com.selvanex.teldedex.editorx.board.effect.mix.model.PipMixInfo;
import com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar;
import com.selvanex.mobile.engine.model.EffectDataModel;
import kotlin.jvm.internal.Intrinsics;

public final class PipMixPanel extends BaseTabView {
    PipMixAdapter adapter;
    PopSeekBar seekBar;
    RecyclerView recyclerView;
    private ImageView rightButton;
    private View bgView;
    /**
     * Set non-null by the constructor. The listeners null-check it, except that ApplyClickListener
     * throws if it is null when canApply is asked.
     */
    PipMixCallback callback;

    public interface PipMixCallback {
        Integer findIndexByTitle(String title);

        /**
         * As the listeners call it: listPosition is the list position, seekProgress the seek bar progress, and fromApply is
         * true only from the apply button.
         */
        void onEffectSelected(int listPosition, int seekProgress, boolean fromApply);

        /**
         * ApplyClickListener forwards the selection only when this returns true, but calls
         * onConfirm either way.
         */
        boolean canApply();

        void onConfirm();

        EffectDataModel getEffectData();
    }

    /**
     * Null before initView has created the adapter, or when the adapter has no selection.
     */
    public final Integer getSelectedIndex() {
        PipMixAdapter pipMixAdapter = this.adapter;
        if (pipMixAdapter == null) {
            return null;
        }
        return pipMixAdapter.selectedPosition;
    }

    /**
     * Null before initView has found the seek bar; otherwise the bar's current progress.
     */
    public final Integer getSeekProgress() {
        PopSeekBar seekBar = this.seekBar;
        if (seekBar == null) {
            return null;
        }
        return Integer.valueOf(seekBar.getProgress());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editorx_effect_pip_mix_model_layout;
    }

    @Override
    public final void initView() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.pmm_recyclerview);
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.pmm_right_btn);
        this.bgView = this.rootView.findViewById(R.id.pmm_bg);
        View contentView = this.rootView;
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        Context context = contentView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 0 is LinearLayoutManager.HORIZONTAL, so entries run side by side.
        layoutManager.setOrientation(0);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // Entry order fixes the list positions passed to onEffectSelected: the first entry is
        // position 0 and the last is 11.
        PipMixInfo[] pipMixInfos = new PipMixInfo[]{
                new PipMixInfo(R.string.xiaoying_str_pip_normal_title, R.drawable.editorx_pmm_normal, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_blending_overlay, R.drawable.editorx_pmm_overlay, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_screen_title, R.drawable.editorx_pmm_screen, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_add_title, R.drawable.editorx_pmm_add, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_soft_light_title, R.drawable.editorx_pmm_soft_light, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_hard_light_title, R.drawable.editorx_pmm_hard_light, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_multiply_title, R.drawable.editorx_pmm_multiply, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_lighten_title, R.drawable.editorx_pmm_lighten, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_darken_title, R.drawable.editorx_pmm_darken, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_color_burn_title, R.drawable.editorx_pmm_color_burn, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_lighter_title, R.drawable.editorx_pmm_lighter, ""),
                new PipMixInfo(R.string.xiaoying_str_pip_darker_title, R.drawable.editorx_pmm_darker, "")
        };
        PipMixAdapter pipMixAdapter = new PipMixAdapter(kotlin.collections.CollectionsKt.listOf(pipMixInfos));
        this.adapter = pipMixAdapter;
        if (pipMixAdapter != null) {
            pipMixAdapter.setEnableLoadMore(false);
        }
        PipMixAdapter pipMixAdapter2 = this.adapter;
        if (pipMixAdapter2 != null) {
            // If the pmm_recyclerview lookup returned null, the checkNotNull below throws before
            // any touch listener is added.
            pipMixAdapter2.bindToRecyclerView(this.recyclerView);
        }
        this.seekBar = (PopSeekBar) this.rootView.findViewById(R.id.pmm_pop_seek_bar);
        PopSeekBar popSeekBar = this.seekBar;
        if (popSeekBar != null) {
            popSeekBar.setCallback(new SeekBarListener(this));
        }
        RecyclerView recyclerView2 = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView2);
        recyclerView2.addOnItemTouchListener(new ItemClickListener(this));
        ClickBinder.bind(new ApplyClickListener(this), new View[]{this.rightButton});
        View bgView = this.bgView;
        if (bgView != null) {
            // In Android, passing null still makes the view clickable, so taps on the background
            // are consumed instead of reaching views behind it.
            bgView.setOnClickListener(null);
        }
        RecyclerView recyclerView3 = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView3);
        // Registered last, after the adapter is bound, so the first layout can scroll to the
        // selection.
        recyclerView3.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    public PipMixPanel(Context context, PipMixCallback callback) {
        super(context);
        // super(context) runs first, then a null argument throws an exception naming the
        // parameter.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }
}
