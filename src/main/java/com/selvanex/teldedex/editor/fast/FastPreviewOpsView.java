/*
 * Supplies the fast editor's preview tool bar. init fills a horizontal container with one
 * equal-width cell per fast tool plus a trailing "more" cell, and every tap is forwarded to the
 * inherited toolEventListener. It also builds a FineTuningHelper hosted by this view, which
 * getFineTuningListener wraps on each call. onBackPressed consumes the back key only while
 * expandPanel is set and shown, animating the panel's children out and then posting a task that
 * hides it.
 */
package com.selvanex.teldedex.editor.fast;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;
import com.selvanex.teldedex.editor.preview.BasePreviewOpsView;

import java.util.ArrayList;

import unnamed.DimenUtils;
import unnamed.FastToolMenu;
import unnamed.FineTuningHelper;
import unnamed.FineTuningHelperListener;
import unnamed.FineTuningHost;
import unnamed.FineTuningListener;
import unnamed.R;
import unnamed.ToolItemView;
import unnamed.ToolItemListener;
import unnamed.ToolPanelHideTask;
import unnamed.ToolPanelView;

public class FastPreviewOpsView extends BasePreviewOpsView implements FineTuningHost {
    protected FastPreviewOpsView() {
        super(null);
    }

    private ToolItemListener toolListener;
    private FineTuningHelper fineTuningHelper;
    private ToolPanelView expandPanel;

    @Override
    public int getLayoutId() {
        return R.layout.editor_fast_preview_ops_layout;
    }

    @Override
    public int getViewHeight() {
        // A fixed bar height of 100 dp, converted to pixels for the current screen density.
        return DimenUtils.dipToPx(getContext(), 100);
    }

    @Override
    public final void init() {
        super.init();
        // getFineTuningListener returns null until this line has run, so callers must expect null
        // before init.
        this.fineTuningHelper = new FineTuningHelper();
        this.fineTuningHelper.setHost(this);
        this.fineTuningHelper.context = getContext();
        this.fineTuningHelper.session = exportButton;
        LinearLayout toolContainer = (LinearLayout) findViewById(R.id.tool_container);
        FastToolMenu toolMenu = new FastToolMenu(getContext());
        // Cell order follows the iteration order of the fastTools map's values.
        ArrayList<EditorToolItem> toolItems = new ArrayList<>(toolMenu.fastTools.values());
        // Width 0 with weight 1 and height -1 (match parent) gives every cell an equal share of
        // the width; this one params object is shared by all cells.
        LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(0, -1, 1.0f);
        // Every cell's tap goes to toolEventListener with the cell's mode, "more" with -1.
        this.toolListener = mode -> {
            // Taps that arrive while no listener is attached are dropped.
            if (toolEventListener != null) {
                toolEventListener.onToolSelected(mode);
            }
        };
        for (EditorToolItem item : toolItems) {
            ToolItemView toolView = new ToolItemView(getContext());
            toolView.bindTool(item.mode, item.coverResID, item.titleResID);
            toolView.setListener(toolListener);
            toolContainer.addView(toolView, itemLP);
        }
        ToolItemView moreView = new ToolItemView(getContext());
        // The "more" cell is bound with mode -1 and sits after all tool cells.
        moreView.bindTool(-1, R.drawable.editor_fast_icon_tool_more, getContext().getResources().getString(R.string.xiaoying_str_com_more));
        moreView.setListener(toolListener);
        toolContainer.addView(moreView, itemLP);
    }

    @Override
    public FineTuningListener getFineTuningListener() {
        // Wraps the helper in a new listener object on every call.
        return fineTuningHelper == null ? null : new FineTuningHelperListener(fineTuningHelper);
    }

    @Override
    public final boolean onBackPressed() {
        // Returning false leaves the back key to the caller when there is no visible panel.
        if (expandPanel == null || !expandPanel.isShown()) {
            return false;
        }
        ToolPanelView toolPanelView = this.expandPanel;
        int count = toolPanelView.panel.getChildCount();
        for (int index = 0; index < count; index++) {
            // Counts from the last child: with 4 children, index 0 gets 3 and index 3 gets 0.
            int reverseIndex = (count - 1) - index;
            if (reverseIndex == 0) {
                // The bottom-most child does not slide; it only plays the panel's own fade
                // animation.
                toolPanelView.panel.getChildAt(index).startAnimation(toolPanelView.fadeAnimation);
            } else {
                // Children higher in the panel take longer, e.g. reverseIndex 3 gives 3*50+200 =
                // 350 ms.
                long duration = (reverseIndex * 50) + 200;
                int itemSpacing = DimenUtils.dipToPx(toolPanelView.getContext(), 10);
                int bottomOffset = DimenUtils.dipToPxFloat(toolPanelView.getContext(), 20.0f);
                int childHeight = toolPanelView.panel.getChildAt(index).getMeasuredHeight();

                AnimationSet animationSet = new AnimationSet(true);
                // Each child slides down past the children below it and the bottom margin. Example
                // with 10 dp = 30 px, 20 dp = 60 px, a 120 px child and reverseIndex 2: 30*1 + 60
                // + 2*120 = 330 px.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                        (itemSpacing * (reverseIndex - 1)) + bottomOffset + (reverseIndex * childHeight));
                translateAnimation.setDuration(duration);
                // Fill-after keeps the faded, moved children in their end state until the hide
                // task runs.
                translateAnimation.setFillAfter(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(duration);
                alphaAnimation.setFillAfter(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                toolPanelView.panel.getChildAt(index).startAnimation(animationSet);
            }
        }
        // The hide runs once the longest slide, that of the first child, has ended, and never
        // earlier than 200 ms.
        toolPanelView.postDelayed(new ToolPanelHideTask(toolPanelView), Math.max(200L, ((count - 1) * 50L) + 200L));
        // The key is consumed even though the panel is hidden only after the delay.
        return true;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
