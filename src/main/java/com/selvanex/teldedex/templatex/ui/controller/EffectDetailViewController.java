/*
 * Shows the detail screen for a template, with a cover preview above a horizontal strip of related
 * templates. bindDetail attaches the detail model and a ThemeDte action helper to a binding
 * inflated without a parent. setTemplates then fills the strip, selects the first item and keeps
 * the model's selected index, its cover URL and the helper's selection in step with taps.
 * getRootView hands the binding root to the caller, who attaches it.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.adapter.TemplateXXSListAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import unnamed.ScreenInfo;
import unnamed.EffectTemplateDetailBinding;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

public class EffectDetailViewController implements TemplateDetailView {

    private EffectTemplateDetailBinding mBinding;
    private TemplateXXSListAdapter mListAdapter;

    public EffectDetailViewController(Context context) {
        mBinding = (EffectTemplateDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.templatex_act_effect_detail, null, false);
    }

    @Override
    public void bindDetail(TemplateType type, TemplateDetailDisplayItem model, String ttid) {
        mBinding.setItem(model);
        ThemeDte detailController = new ThemeDte(type);
        mBinding.setTheme(detailController);
        if (model != null) {
            mBinding.getTheme().setSelection(model.tempGroupCode, model.tempCode);
        }
        // FONT previews get a transparent cover background; other types keep the layout's
        // background.
        if (type == TemplateType.FONT) {
            mBinding.imageCover.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns 0 for an unset field, so a missing selection index falls back to the first item.
     */
    public static int unboxIntOrZero(ObservableField<Integer> intValue) {
        return intValue.get() != null ? intValue.get() : 0;
    }

    @Override
    public void setTemplates(List<TemplateDisplayItem> itemList) {
        // A null or empty list leaves the strip unconfigured and the current selection unchanged.
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        adjustPreviewSize();

        mBinding.listRecycler.setLayoutManager(new LinearLayoutManager(mBinding.listRecycler.getContext(), RecyclerView.HORIZONTAL, false));

        mBinding.listRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = TemplateDetailHeaderView.dpToPx(6);
            }
        });

        // On a tap, clears isSelected on the previously selected item, stores the new index and
        // shows the tapped item's preview as the cover. It then points the helper at the tapped
        // template and marks that template selected. mListAdapter is read when the tap happens, so
        // assigning it further below is in time.
        mBinding.listRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateDisplayItem item = (TemplateDisplayItem) mListAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (mBinding.getItem() != null) {
                    TemplateDisplayItem oldItem = (TemplateDisplayItem) mListAdapter.getItem(unboxIntOrZero(mBinding.getItem().selectedTempIndex));
                    if (oldItem != null) {
                        oldItem.isSelected.set(false);
                    }

                    mBinding.getItem().selectedTempIndex.set(position);
                    mBinding.getItem().coverUrl.set(item.previewUrl);
                }

                mBinding.getTheme().setConfig(item.tempGroupCode, item.tempCode);
                item.isSelected.set(true);
            }
        });

        mListAdapter = new TemplateXXSListAdapter(itemList);

        // Example: with three items, index 0 becomes the selected index, the first item's preview
        // becomes the cover and its group and template codes go to the helper.
        TemplateDisplayItem firstItem = itemList.get(0);
        if (mBinding.getItem() != null) {
            mBinding.getItem().selectedTempIndex.set(0);
            mBinding.getItem().coverUrl.set(firstItem.previewUrl);
        }

        mBinding.getTheme().setConfig(firstItem.tempGroupCode, firstItem.tempCode);

        mBinding.listRecycler.setAdapter(mListAdapter);
    }

    @Override
    public View getRootView() {
        return mBinding.getRoot();
    }

    @Override
    public void setAddToEditor(boolean addToEditor) {
        if (mBinding.getItem() != null) {
            mBinding.getItem().isAddToEditor.set(addToEditor);
        }
    }

    /**
     * Adds 0.5 before truncating so that the result rounds to the nearest pixel. For example, 20dp
     * at density 2.625 is 52.5, plus 0.5 gives 53.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * ScreenInfo.getDensity() + 0.5);
    }

    // Keeps the preview square and no wider than the screen minus its margins
    private void adjustPreviewSize() {
        // The 100 ms delay gives the cover time to be measured, and its measured height is what
        // the usable width is compared with. Example: a 1080px screen at density 3 gives 1080 - 60
        // = 1020. A measured height of 1200 yields a 1020 square, and a height of 900 yields a 900
        // square.
        mBinding.imageCover.postDelayed(() -> {
            if (ScreenInfo.getSize().width - dpToPx(20) < mBinding.imageCover.getMeasuredHeight()) {
                ViewGroup.LayoutParams params = mBinding.imageCover.getLayoutParams();
                params.width = ScreenInfo.getSize().width - dpToPx(20);
                params.height = params.width;
                mBinding.imageCover.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = mBinding.imageCover.getLayoutParams();
                params.width = mBinding.imageCover.getMeasuredHeight();
                params.height = mBinding.imageCover.getMeasuredHeight();
                mBinding.imageCover.setLayoutParams(params);
            }
        }, 100);
    }
}
