/*
 * Panel for picking a text animation. It shows a horizontal tab strip of template packages kept in
 * step with a ViewPager of pages, and a state overlay while loading. Construction starts loading
 * the animation file cache. When that finishes, SubtitleAnimationViewFileLoadCallback calls
 * loadTemplateGroups, whose result comes back through the presenter's view into onPackagesLoaded
 * or onLoadFailed. Picks from the pager arrive in onAnimationSelected, which decides which
 * animation slot the template fills and passes the slot, template id and path to TextAnimCallback.
 * The presenter is attached on construction and on attach, and detached on detach.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvanex.teldedex.common.ui.RtlViewPager;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.latest.EditDetailTemplate;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.model.effect.TextAnimInfo;
import com.selvanex.mobile.engine.util.EngineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.ClickThrottle;
import unnamed.FontFileCache;
import unnamed.DebugLogger;
import com.selvanex.teldedex.R;
import unnamed.SubtitleAnimationGroupPresenter;
import unnamed.SubtitleAnimationGroupView;
import unnamed.SubtitleAnimPagerAdapter;
import unnamed.SubtitleBoardCallbacks;
import unnamed.TemplatePaths;
import unnamed.TimelineController;
import io.reactivex.disposables.CompositeDisposable;

public class SubtitleAnimationView extends ConstraintLayout implements SubtitleAnimationGroupView, SubtitleAnimPagerAdapter.SubtitleAnimPagerListener {

    SubtitleAnimationGroupPresenter presenter;

    private RecyclerView tabRecyclerView;

    private RtlViewPager viewPager;
    private SubtitleAnimStateView stateView;
    private AnimationTabAdapter tabAdapter;
    /**
     * Set by the owner and returned from getHelper.
     */
    public SubtitleBoardCallbacks helper;
    /**
     * File cache for the animation directory, created in ensureInitialized and shared with the
     * pager adapter.
     */
    public FontFileCache animManager = null;
    public SubtitleAnimPagerAdapter pagerAdapter = null;
    /**
     * Without this callback, onAnimationSelected ignores picks and getCurrEffectTextAnim returns
     * null.
     */
    private TextAnimCallback textAnimCallback = null;
    /**
     * Set by the owner and returned from getVip.
     */
    public TimelineController vip = null;
    private CompositeDisposable disposables = null;
    private EditDetailTemplate latestTemplateHelper = null;

    /**
     * Creates each missing piece and reattaches the presenter. It can be called more than once,
     * and runs both from the constructor and from onAttachedToWindow.
     */
    private void ensureInitialized() {
        if (this.latestTemplateHelper == null) {
            this.latestTemplateHelper = TemplateManager.getEditDetailTemplate(100, TemplateType.TEXT_ANIMATION);
        }
        if (this.animManager == null) {
            this.animManager = new FontFileCache(TemplatePaths.animationDir);
        }
        if (this.presenter == null) {
            this.presenter = new SubtitleAnimationGroupPresenter();
            this.presenter.context = getContext();
        }
        if (!this.presenter.isViewAttached()) {
            this.presenter.attachView(this);
        }
    }

    /**
     * Results are routed through presenter.getMvpView(), so a load that finishes after the
     * presenter detached finds no view and is dropped.
     */
    static void loadTemplateGroups(SubtitleAnimationView view) {
        SubtitleAnimationGroupPresenter presenter = view.presenter;
        TemplateManager.loadPackages(TemplateType.TEXT_ANIMATION, new TemplateLoadCallback<List<QETemplatePackage>>() {
            @Override
            public void onSuccess(TemplateLoadCallback.TemplateLoadError error, List<QETemplatePackage> data) {
                if (presenter.getMvpView() != null) {
                    presenter.getMvpView().onPackagesLoaded(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (presenter.getMvpView() != null) {
                    presenter.getMvpView().onLoadFailed();
                }
            }
        });
    }

    @Override
    public final void onLoadFailed() {
        SubtitleAnimStateView subtitleAnimStateView = this.stateView;
        if (subtitleAnimStateView != null) {
            subtitleAnimStateView.setState(2);
        }
    }

    @Override
    public final void onPackagesLoaded(List<QETemplatePackage> list) {
        // A null list or missing adapters shows the failure state instead of data.
        if (this.tabRecyclerView == null || this.pagerAdapter == null || this.tabAdapter == null || list == null) {
            this.stateView.setState(2);
            return;
        }
        this.stateView.setState(0);
        // Tabs and pages get the same list, so tab index and page index refer to the same package.
        this.tabAdapter.setNewData(list);
        SubtitleAnimPagerAdapter pagerAdapter = this.pagerAdapter;
        if (list == null) {
            pagerAdapter.packages.clear();
        } else {
            // The pager's package list is replaced, not appended to.
            pagerAdapter.packages.clear();
            pagerAdapter.packages.addAll(list);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    public SubtitleAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View inflate = LayoutInflater.from(context).inflate(R.layout.editorx_effect_subtitle_animation_layout_view, this, true);
        this.tabRecyclerView = (RecyclerView) inflate.findViewById(R.id.anim_tab_recyclerview);
        this.viewPager = (RtlViewPager) inflate.findViewById(R.id.anim_view_pager);
        this.stateView = (SubtitleAnimStateView) inflate.findViewById(R.id.anim_state_view);
        // Shows the loading spinner until packages load or fail.
        this.stateView.setState(1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0);
        this.tabRecyclerView.setLayoutManager(linearLayoutManager);
        this.disposables = new CompositeDisposable();
        // Must run before the pager adapter is built, because it creates the animManager the
        // adapter receives.
        ensureInitialized();
        ArrayList<QETemplatePackage> arrayList = new ArrayList<>();
        this.tabAdapter = new AnimationTabAdapter(arrayList);
        this.tabAdapter.setOnLoadMoreListener(null, null);
        this.tabAdapter.setEnableLoadMore(false);
        this.tabAdapter.bindToRecyclerView(this.tabRecyclerView);
        this.pagerAdapter = new SubtitleAnimPagerAdapter(getContext(), this, this.animManager);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setAdapter(this.pagerAdapter);
        // Keeps two pages on each side of the current page alive.
        this.viewPager.setOffscreenPageLimit(2);
        // RTL paging is enabled only when ClickThrottle reports active.
        if (ClickThrottle.isActive()) {
            this.viewPager.enableRtl();
        }
        this.tabRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public final void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int tabPosition) {
                AnimationTabAdapter animationTabAdapter = SubtitleAnimationView.this.tabAdapter;
                if (animationTabAdapter == null) {
                    return;
                }
                // The page change listener sets the same tab again once the pager moves.
                animationTabAdapter.setSelectedPosition(tabPosition);
                SubtitleAnimationView.this.viewPager.setCurrentItem(tabPosition);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public final void onPageSelected(int pageIndex) {
                if (SubtitleAnimationView.this.tabAdapter == null) {
                    return;
                }
                SubtitleAnimationView.this.tabAdapter.setSelectedPosition(pageIndex);
                // Assumes pageIndex is within the tab data, which holds because both lists come from the
                // same package list.
                if (SubtitleAnimationView.this.tabAdapter.getData().get(pageIndex) != null) {
                    String tabTitle = ((QETemplatePackage) SubtitleAnimationView.this.tabAdapter.getData().get(pageIndex)).title;
                    AppContextProvider.getInstance().getApplicationContext();
                    new HashMap<String, String>().put("tab", tabTitle);
                    Log.d("devuser", "recordTextAnimTabClick() called with: tab = [" + tabTitle);
                }
            }
        });
        this.stateView.setStateCallback(new SubtitleAnimStateView.RetryListener() {
            @Override
            public final void onRetry() {
                // A retry shows loading again and refetches packages, but does not reload the
                // animation files.
                SubtitleAnimationView.this.stateView.setState(1);
                loadTemplateGroups(SubtitleAnimationView.this);
            }
        });
        // the package list is fetched once the downloaded animation files are known
        this.animManager.loadFiles(new SubtitleAnimationViewFileLoadCallback(this));
    }

    /**
     * templatePath is the template path, itemPosition the item position, templateCode a template code. The slot is 2 for in, 3
     * for out, 1 for loop and -1 for none. They are checked in that order with a substring match,
     * and only when the id is positive.
     */
    @Override
    public final void onAnimationSelected(int itemPosition, String templatePath, String templateCode) {
        if (this.textAnimCallback == null || this.presenter == null) {
            return;
        }
        // Logs the path, position and code of the pick for debugging.
        DebugLogger.log("SubtitleAnimationView: onAnimSelect path = " + templatePath + " , position == null ? " + itemPosition + " , chooseTemplateId == null ? " + templateCode);
        TextAnimInfo currentAnimInfo = this.textAnimCallback.getCurrentAnimInfo();
        // Example: if the current in-animation id maps to code "X" and templateCode contains "X",
        // the slot is 2. A negative position, missing info or empty code gives -1.
        int animType = itemPosition >= 0 && currentAnimInfo != null && !TextUtils.isEmpty(templateCode) ? currentAnimInfo.getAnimInId() > 0 && templateCode.contains(EngineUtils.getTemplateCode(currentAnimInfo.getAnimInId())) ? 2 : currentAnimInfo.getAnimOutId() > 0 && templateCode.contains(EngineUtils.getTemplateCode(currentAnimInfo.getAnimOutId())) ? 3 : currentAnimInfo.getAnimLoopId() > 0 && templateCode.contains(EngineUtils.getTemplateCode(currentAnimInfo.getAnimLoopId())) ? 1 : -1 : -1;
        // Position 0 removes the animation with template id 0, but only when templateCode matched a slot;
        // otherwise nothing is applied.
        if (itemPosition == 0) {
            if (animType < 0) {
                return;
            }
            this.textAnimCallback.onAnimApplied(animType, 0L, templatePath);
            return;
        }
        // The template id comes from the Xyt info when the path has one, otherwise from the
        // TemplateInfoManager lookup by path.
        XytInfo xytInfo = XytManager.getXytInfo(templatePath);
        long templateId;
        if (xytInfo != null) {
            templateId = xytInfo.ttidLong;
        } else {
            templateId = TemplateInfoManager.getInstance().getTemplateID(templatePath);
        }
        // For positive positions the slot may still be -1, and it is passed through unchanged.
        this.textAnimCallback.onAnimApplied(animType, templateId, templatePath);
    }

    @Override
    public TextAnimInfo getCurrEffectTextAnim() {
        TextAnimCallback textAnimCallback = this.textAnimCallback;
        if (textAnimCallback != null) {
            return textAnimCallback.getCurrentAnimInfo();
        }
        return null;
    }

    @Override
    public SubtitleBoardCallbacks getHelper() {
        return this.helper;
    }

    @Override
    public TimelineController getVip() {
        return this.vip;
    }

    @Override
    public final void notifyRetry() {
        TextAnimCallback textAnimCallback = this.textAnimCallback;
        if (textAnimCallback != null) {
            textAnimCallback.onRetry();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaches the presenter that onDetachedFromWindow detached.
        ensureInitialized();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SubtitleAnimationGroupPresenter subtitleAnimationGroupPresenter = this.presenter;
        if (subtitleAnimationGroupPresenter != null) {
            // Detaching makes getMvpView return no view, so pending package loads are dropped.
            subtitleAnimationGroupPresenter.detachView();
        }
        CompositeDisposable pendingDisposables = this.disposables;
        // The field is nulled after disposal, and ensureInitialized does not recreate it.
        if (pendingDisposables != null) {
            pendingDisposables.dispose();
            this.disposables = null;
        }
    }

    /**
     * getCurrentAnimInfo supplies the ids used for slot matching, and onAnimApplied receives the
     * slot, the template id and the path.
     */
    public interface TextAnimCallback {
        void onRetry();

        void onAnimApplied(int i, long j, String str);

        TextAnimInfo getCurrentAnimInfo();
    }

    public void setTextAnimCallback(TextAnimCallback textAnimCallback) {
        this.textAnimCallback = textAnimCallback;
    }
}
