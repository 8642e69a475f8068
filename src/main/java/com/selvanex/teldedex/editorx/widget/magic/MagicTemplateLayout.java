/*
 * Builds a template picker with a tab strip, a horizontal list of all templates and a separate
 * recent list. Tab 0 is the recent tab and tab i+1 stands for groupList[i]. Clicking a group tab
 * sums the child counts of the groups before it to find the adapter position of its first
 * template, then scrolls there. Scrolling maps the middle visible item back to its group to move
 * the tab, and reports exposure for fully visible templates. Group child counts must follow the
 * order of templateModelList for these offsets and lookups to agree, and setGroupList must run
 * before scrolling can drive the tab.
 */
package com.selvanex.teldedex.editorx.widget.magic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;
import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.EdgeSpacingDecoration;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.CommonNavigator;
import unnamed.LinePagerIndicator;
import unnamed.LoadingContainerLayout;
import unnamed.OnTemplateClickListener;
import unnamed.CommonPagerTitleView;
import com.selvanex.teldedex.R;
import unnamed.TemplateAdapter;
import unnamed.TemplateGroupTab;
import unnamed.TemplateSection;
import unnamed.TemplateSelectListener;
import unnamed.ThrottledReporter;
import unnamed.ThrottledReporter.ReportType;
import unnamed.CommonNavigatorAdapter;
import unnamed.EditorViewAnimations;

public class MagicTemplateLayout extends LoadingContainerLayout {
    ImageButton storeButton;
    MagicIndicator magicIndicator;
    MagicRecyclerView magicRecyclerView;

    RecyclerView recentRecyclerView;
    TextView recentEmptyView;

    /**
     * Selected tab text is opaque white; unselected text is white with alpha 0x66, about 40%
     * opacity.
     */
    private static final int whiteColor = Color.parseColor("#ffffff");
    private static final int translucentWhiteColor = Color.parseColor("#66ffffff");

    TemplateAdapter normalAdapter;
    TemplateAdapter recentAdapter;
    private TemplateSelectListener magicCallback;
    /**
     * Sent with each exposure report; stays ReportType.unknow until setExposureType is called.
     */
    ReportType exposureType = ReportType.unknow;

    public MagicTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs, (byte) 0);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.editorx_magic_template_layout, null, false);
        setContentView(contentView);
        storeButton = findViewById(R.id.btn_store);
        magicIndicator = findViewById(R.id.magic_indicator);
        magicRecyclerView = findViewById(R.id.magic_recyclerView);
        recentRecyclerView = findViewById(R.id.recent_recyclerView);
        recentEmptyView = findViewById(R.id.recent_empty);

        storeButton.setVisibility(VISIBLE);

        // The two adapters differ only by section. Both get the same click listener, so the
        // section passed to the callback tells which list was tapped.
        normalAdapter = new TemplateAdapter(TemplateSection.Normal);
        magicRecyclerView.setAdapter(normalAdapter);

        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(context);
        recentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentRecyclerView.setLayoutManager(recentLayoutManager);
        recentRecyclerView.addItemDecoration(new EdgeSpacingDecoration(DimenUtils.dpToPx(6f)));
        recentAdapter = new TemplateAdapter(TemplateSection.Recent);
        recentRecyclerView.setAdapter(recentAdapter);

        // The store button calls onClose on the callback, and does nothing while no callback is
        // set.
        storeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (magicCallback != null) {
                    magicCallback.onClose();
                }
            }
        });

        magicRecyclerView.setPagerScrollListener(new MagicRecyclerView.PagerScrollListener() {
            // These hold the last reported fully visible range. Integer.MIN_VALUE matches no real
            // position, so the first scroll always reports.
            private int lastFirstPosition = Integer.MIN_VALUE;
            private int lastLastPosition = Integer.MIN_VALUE;

            @Override
            public final int getCurrentPosition() {
                RecyclerView.LayoutManager layoutManager = magicRecyclerView.getLayoutManager();
                int groupIndex = -1;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Despite the variable names, these are the first and last partly visible
                    // positions. onPositionsScrolled uses fully visible ones instead.
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // -1 means no item is laid out. Returning it makes the caller skip the tab
                    // update.
                    if (firstCompletelyVisibleItemPosition == -1) {
                        return -1;
                    }
                    // The middle visible item decides the group. For example, with positions 4 to
                    // 9 visible, (4 + 9) / 2 = 6, so item 6's group code is matched.
                    TemplateMagicModel templateModel = templateModelList.get((firstCompletelyVisibleItemPosition + lastCompletelyVisibleItemPosition) / 2);
                    for (int i = 0; i < groupList.size(); i++) {
                        TemplateGroupModel groupModel = groupList.get(i);
                        if (TextUtils.equals(templateModel.getGroupCode(), groupModel.getGroupCode())) {
                            groupIndex = i;
                            break;
                        }
                    }
                    // Shifts a group index to a tab index, since tab 0 is recent; group 2 becomes
                    // tab 3. If no group code matches, -1 + 1 gives 0, the recent tab.
                    groupIndex += 1;
                }
                return groupIndex;
            }

            @Override
            public final void onPositionsScrolled() {
                RecyclerView.LayoutManager layoutManager = magicRecyclerView.getLayoutManager();
                if (templateModelList == null || !(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Reports only when the fully visible range changes, so many onScrolled calls
                // within one range send nothing new.
                if (lastFirstPosition != firstPosition || lastLastPosition != lastPosition) {
                    lastFirstPosition = firstPosition;
                    lastLastPosition = lastPosition;
                    // When nothing is fully visible both ends are -1; the bounds check then skips
                    // the single pass.
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        if (i >= 0 && i < templateModelList.size()) {
                            TemplateChild templateChild = templateModelList.get(i).getTemplateChild();
                            if (templateChild != null) {
                                // Cloud templates report their template and group codes. Local and
                                // None templates report their ttid hex string with a fixed local
                                // group label. Any other mode reports nothing.
                                switch (templateChild.getTemplateMode()) {
                                    case Cloud:
                                        ThrottledReporter.getInstance().report(templateChild.getQETemplateInfo().getTemplateCode(), templateChild.getQETemplateInfo().getGroupCode(), exposureType);
                                        continue;
                                    case Local:
                                    case None:
                                        ThrottledReporter.getInstance().report(templateChild.getXytInfo().getTtidHexStr(), "本地", exposureType);
                                        continue;
                                    default:
                                }
                            }
                        }
                    }
                }
            }
        });
        normalAdapter.listener = modelClickListener;
        recentAdapter.listener = modelClickListener;
    }

    /**
     * Focus state is read from the normal adapter only.
     */
    public boolean getLastFocusHasSubtitle() {
        return normalAdapter.focusHasSubtitle;
    }

    public long getLastFocusTemplateId() {
        return normalAdapter.focusTemplateId;
    }

    /**
     * Linear search of the flat list; returns the first match's child, or null if no template has
     * that id.
     */
    public final TemplateChild getTemplateChild2(long templateId) {
        for (TemplateMagicModel templateModel : templateModelList) {
            if (templateModel.getTemplateId() == templateId) {
                return templateModel.getTemplateChild();
            }
        }
        return null;
    }

    /**
     * Sets the same focus in both adapters, so the highlight agrees in both lists.
     */
    public final void updateFocus(long templateId, boolean hasSubtitle) {
        if (normalAdapter != null && recentAdapter != null) {
            normalAdapter.setFocusTemplate(templateId, hasSubtitle);
            recentAdapter.setFocusTemplate(templateId, hasSubtitle);
        }
    }

    /**
     * Compares by TTid and notifies every matching position, but only in the normal adapter.
     */
    public final void refreshTemplateItem(TemplateChild templateChild) {
        for (int i = 0; i < templateModelList.size(); i++) {
            if (templateModelList.get(i).getTemplateChild().getTTid() == templateChild.getTTid()) {
                normalAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The index into templateModelList serves as the adapter position. For example, a template at
     * index 7 whose group is groupList[1] gives setCurrentPosition(2, 7). Only the first template
     * with the id is used.
     */
    public final void scrollToTemplate(long templateId) {
        int childCount = 0;
        for (; childCount < templateModelList.size(); childCount++) {
            TemplateMagicModel templateModel = templateModelList.get(childCount);
            if (templateId == templateModel.getTemplateId()) {
                String groupCode = templateModel.getGroupCode();
                for (int i = 0; i < groupList.size(); i++) {
                    TemplateGroupModel groupModel = groupList.get(i);
                    if (groupModel.getGroupCode().equals(groupCode) && magicRecyclerView != null) {
                        magicRecyclerView.setCurrentPosition(i + 1, childCount);
                    }
                }
                break;
            }
        }
    }

    public MagicRecyclerView getMagicRecyclerView() {
        return magicRecyclerView;
    }

    public void setExposureType(ReportType exposureType) {
        this.exposureType = exposureType;
    }

    List<TemplateGroupModel> groupList = new ArrayList<>();

    /**
     * A null argument swaps in a new empty list. Otherwise the existing list is refilled, and the
     * tab adapter reads groupList when it builds each view.
     */
    public void setGroupList(List<TemplateGroupModel> groupModels) {
        if (groupModels == null) {
            this.groupList = new ArrayList<>();
        } else {
            this.groupList.clear();
            this.groupList.addAll(groupModels);
        }

        // A new navigator is built on each call and replaces the indicator's current one.
        CommonNavigator indicatorNavigator = new CommonNavigator(getContext());
        indicatorNavigator.setSkimOver(true);
        indicatorNavigator.setScrollPivotX(0.25F);
        indicatorNavigator.setAdjustMode(false);
        indicatorNavigator.setSmoothScroll(true);
        indicatorNavigator.setFollowTouch(false);
        indicatorNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public final IPagerTitleView getTitleView(Context context, int position) {
                // Position 0 is always the recent tab, built from its own layout.
                if (position == 0) {
                    CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
                    View view = LayoutInflater.from(context).inflate(R.layout.editorx_recent_title_view_layout, null);
                    TextView recentTextView = view.findViewById(R.id.btn_recent);
                    recentTextView.setText(context.getResources().getString(R.string.xiaoying_str_template_recent_title));
                    simplePagerTitleView.setContentView(view);
                    simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public final void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        }

                        @Override
                        public final void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }

                        // Selecting the recent tab hides the main list. It then shows either the
                        // recent list or the empty view, judged by the recent item count at that
                        // moment.
                        @Override
                        public final void onSelected(int index, int totalCount) {
                            recentTextView.setSelected(true);
                            magicRecyclerView.setVisibility(View.GONE);
                            if (recentAdapter.getItemCount() > 0) {
                                recentRecyclerView.setVisibility(View.VISIBLE);
                                recentEmptyView.setVisibility(View.GONE);
                            } else {
                                recentRecyclerView.setVisibility(View.GONE);
                                recentEmptyView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Leaving the recent tab restores the main list and hides both recent
                        // views.
                        @Override
                        public final void onDeselected(int index, int totalCount) {
                            recentTextView.setSelected(false);
                            magicRecyclerView.setVisibility(View.VISIBLE);
                            recentRecyclerView.setVisibility(View.GONE);
                            recentEmptyView.setVisibility(View.GONE);
                        }
                    });
                    // Clicking the recent tab selects tab 0 on the indicator directly; the main
                    // list is not scrolled.
                    simplePagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            EditorViewAnimations.handleClick(recentTextView);
                            magicIndicator.onPageSelected(0);
                            magicIndicator.onPageScrolled(0, 0f);
                        }
                    });
                    return simplePagerTitleView;
                } else {
                    // Tab positions from 1 up map to groupList[position - 1].
                    final TemplateGroupModel templateGroupModel = groupList.get(position - 1);
                    final TemplateGroupTab templateGroupTab = new TemplateGroupTab(context);
                    templateGroupTab.setGroupCode(templateGroupModel.getGroupCode());
                    templateGroupTab.setText(templateGroupModel.getTitle());
                    templateGroupTab.setNormalColor(translucentWhiteColor);
                    templateGroupTab.setSelectedColor(whiteColor);
                    templateGroupTab.setTextSize(14);
                    templateGroupTab.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View templateTab) {
                            EditorViewAnimations.preventDoubleClick(templateTab);
                            // The group is read again at click time, so it reflects groupList as
                            // it is then.
                            TemplateGroupModel groupModel = groupList.get(position - 1);
                            String groupCode = groupModel.getGroupCode();
                            // offset of the group's first template: sum of child counts of the groups before it
                            int childCount = 0;
                            boolean findSection = false;
                            TemplateGroupModel groupModel1;
                            Iterator<TemplateGroupModel> iterator = groupList.iterator();
                            while (iterator.hasNext()) {
                                groupModel1 = iterator.next();
                                if (TextUtils.equals(groupCode, groupModel1.getGroupCode())) {
                                    findSection = true;
                                    break;
                                }
                                childCount += groupModel1.getChildCount();
                            }
                            // With no matching group code the loop has added up every group, so
                            // the offset goes back to 0, the list start. For example, with child
                            // counts 3, 5 and 4, clicking tab 2 stops at the second group and
                            // scrolls to position 3.
                            if (!findSection) {
                                childCount = 0;
                            }
                            magicRecyclerView.setCurrentPosition(position, childCount);
                        }
                    });
                    return templateGroupTab;
                }
            }

            @Override
            public final int getCount() {
                // One extra tab for the recent entry ahead of the groups.
                return groupList.size() + 1;
            }

            @Override
            public final IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setRoundRadius(DimenUtils.dpToPixel(context, 1f));
                indicator.setLineWidth(DimenUtils.dpToPixel(context, 8f));
                indicator.setLineHeight(DimenUtils.dpToPixel(context, 2f));
                indicator.setYOffset(DimenUtils.dpToPx(context, 3));
                indicator.setColors(whiteColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(indicatorNavigator);
        // Connects the list's scroll callbacks to this indicator; this runs again on each
        // setGroupList call.
        magicRecyclerView.bindIndicator(magicIndicator);
        // With at least one group, the first group tab is selected rather than the recent tab;
        // with none, no tab is selected here.
        if (this.groupList.size() > 0) {
            magicIndicator.onPageSelected(1);
        }
    }

    /**
     * A flat list in adapter order. Its indices are used directly as adapter positions and must
     * match the per-group child counts.
     */
    private List<TemplateMagicModel> templateModelList = new ArrayList<>();

    public void setMagicCallback(TemplateSelectListener callback) {
        this.magicCallback = callback;
    }

    /**
     * Recent visibility is not re-evaluated here. The list or empty view changes only when the
     * recent tab is selected again.
     */
    public void setRecentData(List<TemplateMagicModel> modelList) {
        recentAdapter.setTemplates(modelList);
    }

    public void setTemplateFocus(long templateId) {
        updateFocus(templateId, false);
    }

    /**
     * A null argument leaves the list empty. The same list instance is refilled and handed to the
     * normal adapter each time.
     */
    public void setTemplateModelList(List<TemplateMagicModel> modelList) {
        templateModelList.clear();
        if (modelList != null) {
            templateModelList.addAll(modelList);
        }
        normalAdapter.setTemplates(templateModelList);
    }

    /**
     * Forwards the tapped model and its section to the callback, and is ignored while no callback
     * is set.
     */
    private OnTemplateClickListener modelClickListener = new OnTemplateClickListener() {
        @Override
        public final void onTemplateClick(TemplateMagicModel entity, TemplateSection section) {
            if (magicCallback != null) {
                magicCallback.onTemplateSelected(entity, section);
            }
        }
    };
}
