/*
 * Shows the user's drafts in a three-column grid and lets them select and delete several at once.
 * A StudioPresenter does the data work: the fragment binds itself as the presenter's view and asks
 * it for refreshes, scans and deletions, and the presenter answers through showDraftList,
 * showScanCount and removeDrafts. Manage mode is state shared by inManageMode, the adapter's
 * selectMode and selection, and the DraftManagerView bar, which shows the selected count and
 * offers select-all and done. onAttach must run before onCreateView so hostActivity is set, and
 * the paused flag decides whether onResume and the scan callback reload the list.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.editor.service.ProjectScanService;
import com.selvanex.teldedex.editor.studio.widget.DraftManagerView;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.rescue.model.LogModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftListFragment extends BaseFragment implements ProjectListView {
    /**
     * Preference flag for the one-time tips. onResume sets it to true the first time the tips
     * appear, so they never show again.
     */
    private static final String KEY_PREF_STUDIO = "key_preferences_studio_show_tips";

    private RecyclerView recyclerView;
    /**
     * Banner shown while a draft scan runs. showScanCount fills it with the result and hides it
     * again.
     */
    LinearLayout draftSearchTipLayout;
    public DraftManagerView draftManagerView;
    private NestedScrollView scrollView;
    /**
     * Null when the layout has no tips view; onResume and hideTips check for this before using it.
     */
    View tipsLayout = null;
    View hideButton = null;
    public StudioProjectAdapter adapter;
    FragmentActivity hostActivity;
    StudioPresenter presenter;

    /**
     * Lets the hosting screen follow manage mode: it resets its Manage label when the fragment
     * leaves manage mode after a delete, and its title bar when manage mode ends.
     */
    public interface ManageModeListener {
        void onManageExited();

        void resetTitleBackground();
    }

    /**
     * May be null; every call through it is guarded.
     */
    public ManageModeListener listener;
    public boolean listMode = true;
    /**
     * True while the selection bar is shown. setManageMode toggles it, and removeDrafts forces it
     * off after a deletion.
     */
    public boolean inManageMode = false;

    public static DraftListFragment newInstance(boolean listMode, boolean projectSelectMode) {
        DraftListFragment fragment = new DraftListFragment();
        fragment.listMode = listMode;
        return fragment;
    }

    /**
     * Enters manage mode, or leaves it when it is on already or enable is false. Returns whether
     * manage mode is now on.
     */
    public boolean setManageMode(boolean enable) {
        // Toggle rule: enable true while off turns it on, enable true while on turns it off, and
        // enable false always turns it off.
        inManageMode = enable && !inManageMode;
        if (adapter != null) {
            adapter.selectMode = inManageMode;
            // The selection is cleared both when entering and when leaving, so each session starts
            // with nothing picked.
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
        if (draftManagerView != null) {
            draftManagerView.setSelectedCount(0);
            draftManagerView.setAllSelected(false);
            // Called inside the null check because setSelectionMode dereferences draftManagerView.
            setSelectionMode(inManageMode);
        }
        // The title bar is reset only when manage mode ends, not when it starts.
        if (!inManageMode && listener != null) {
            listener.resetTitleBackground();
        }
        return inManageMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // A new presenter is made for each view. It is bound and given a context before any
        // refresh call, so its callbacks reach this fragment.
        presenter = new StudioPresenter();
        presenter.bindView(this);
        presenter.setContext(getContext());

        View v = inflater.inflate(R.layout.editor_draft_frag_for_user_layout, viewGroup, false);
        // The manager bar is added as the last child of the root view with a fixed height of 44dp.
        // setSelectionMode slides it by that same distance.
        draftManagerView = new DraftManagerView(hostActivity);
        ((ViewGroup) v).addView(draftManagerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceDensityUtils.dpToPx(hostActivity, 44.0f)));
        recyclerView = v.findViewById(R.id.studio_recyclerview);
        draftSearchTipLayout = v.findViewById(R.id.linearlayout_draft_search_tip);
        tipsLayout = v.findViewById(R.id.studio_tips_layout);
        hideButton = v.findViewById(R.id.xiaoying_btn_hide);
        scrollView = v.findViewById(R.id.studio_scroll_view2);

        if (hideButton != null) {
            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    hideTips();
                }
            });
        }

        adapter = new StudioProjectAdapter(hostActivity);
        adapter.selectMode = false;
        adapter.listener = itemListener;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Removes an existing first decoration so that only the spacing added below applies.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, recyclerView, state);
                int position = recyclerView.getChildAdapterPosition(view);
                int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

                // Spacing rule: the item at position 0 gets no side insets. Every later item gets
                // 0.75dp on each side that faces a neighbour, so column 0 gets right only, column
                // 2 gets left only, and column 1 gets both. Two neighbours therefore meet with a
                // 1.5dp gap, for example 0.75 + 0.75. Every item also gets a 1.5dp bottom and no
                // top.
                if (position > 0) {
                    if (spanIndex == 2) {
                        outRect.right = 0;
                        outRect.left = DeviceDensityUtils.dpToPx(hostActivity, 0.75f);
                    } else if (spanIndex != 1) {
                        outRect.left = 0;
                        outRect.right = DeviceDensityUtils.dpToPx(hostActivity, 0.75f);
                    } else {
                        outRect.right = DeviceDensityUtils.dpToPx(hostActivity, 0.75f);
                        outRect.left = DeviceDensityUtils.dpToPx(hostActivity, 0.75f);
                    }
                }
                outRect.bottom = DeviceDensityUtils.dpToPx(hostActivity, 1.5f);
                outRect.top = 0;
            }
        });

        recyclerView.setAdapter(adapter);
        draftManagerView.setListener(new DraftStateListener() {
            @Override
            public final void onResult(boolean selectAll) {
                if (selectAll) {
                    StudioProjectAdapter projectAdapter = adapter;
                    // Select-all keys the selection by position, mapping each index to its entity.
                    for (int i = 0; i < projectAdapter.items.size(); i++) {
                        projectAdapter.selected.put(i, projectAdapter.items.get(i));
                    }
                } else {
                    adapter.clearSelection();
                }

                adapter.notifyDataSetChanged();
                // The count is read after the change, so clearing the selection shows zero.
                draftManagerView.setSelectedCount(adapter.getSelectedItems().size());
            }

            @Override
            public final void onDone() {
                if (adapter == null) {
                    return;
                }
                List<ProjectEntity> selectedItems = adapter.getSelectedItems();

                // An empty selection does nothing. Otherwise the presenter gets the selected ids,
                // and the result comes back through removeDrafts.
                if (!selectedItems.isEmpty()) {
                    List<Long> selectedIds = new ArrayList<>();
                    for (ProjectEntity entity : selectedItems) {
                        selectedIds.add(entity._id);
                    }
                    presenter.confirmDeleteDrafts(selectedIds);
                }
            }
        });

        // A scan runs only when there are more project files on storage than drafts known to the
        // repository. For example, 5 files against 3 drafts starts a scan, while 3 against 3 does
        // not. The banner appears first, after a 900ms delay, and the scan result arrives in
        // showScanCount.
        int scanThreshold = DraftRepository.getInstance().getDraftCount();
        if (ProjectManager.countProjectFiles() > scanThreshold) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    showSearchAnimation();
                    presenter.startDraftScan();
                }
            }, 900L);
        }
        // The list is requested at once, whether or not a scan is pending.
        presenter.refreshDraftList();
        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity or the cast throws. onAttach runs before onCreateView,
        // so the adapter and the manager view get a non-null host.
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public void onResume() {
        super.onResume();

        // No refresh on the first resume, because onCreateView already requested the list and
        // paused only becomes true in onPause.
        if (presenter != null && paused) {
            presenter.refreshDraftList();
        }

        if (tipsLayout != null) {
            List<ProjectEntity> list = DraftRepository.getInstance().getDraftList();

            if (list != null) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                boolean hasShownTips = prefsManager.getBoolean(KEY_PREF_STUDIO, false);
                // The tips show only when there is exactly one draft and they have not been shown
                // before. The flag is saved at once, and the tips hide themselves after 5 seconds.
                boolean shouldShowTips = list.size() == 1 && !hasShownTips;
                if (shouldShowTips) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    PrefsManager.getInstance().putBoolean(KEY_PREF_STUDIO, true);
                    tipsLayout.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            hideTips();
                        }
                    }, 5000);
                }
            }
        }
        // Cleared after the check, so a later resume without a pause does not reload.
        paused = false;
    }

    private void hideTips() {
        final View tips = tipsLayout;
        if (tips != null) {
            // Slides the tips up by their own height over 1.5 seconds, then sets them to GONE when
            // the animation ends. Both the button and the 5-second timer can call this.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tips, "translationY", 0.0f, (float) (-tips.getHeight())).setDuration(1500L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    tipsLayout.setVisibility(View.GONE);
                }
            });
            animator.start();
            // Clearing the click listener stops the button from starting the animation again.
            hideButton.setOnClickListener(null);
        }
    }

    /**
     * A linear interpolator keeps the loading icon rotating at a steady speed while the banner is
     * visible.
     */
    private void showSearchAnimation() {
        ImageView searchIcon = (ImageView) draftSearchTipLayout.findViewById(R.id.imgview_draft_search_icon);
        Animation anim = AnimationUtils.loadAnimation(AppContextProvider.getAppContext(), R.anim.xiaoying_anim_rotate_loading);
        anim.setInterpolator(new LinearInterpolator());
        searchIcon.startAnimation(anim);
        draftSearchTipLayout.setVisibility(View.VISIBLE);
        AnimUtils.animateVisibility(draftSearchTipLayout, true);
        Map<String, String> reportInfoMap = new HashMap<>();
        reportInfoMap.put("action", "find");
        Context context = AppContextProvider.getAppContext();
    }

    @Override
    public final void showScanCount(int result) {
        // The scan result is passed to the format string as text.
        String msg = getString(R.string.xiaoying_str_Draft_prj_scan_result_tipfmt, "" + result);
        ImageView searchIcon = draftSearchTipLayout.findViewById(R.id.imgview_draft_search_icon);
        searchIcon.setImageResource(R.drawable.xy_studio_imgview_draft_search_done_icon);
        // Stops the rotation started in showSearchAnimation and switches the icon to its done
        // image.
        searchIcon.clearAnimation();
        ((TextView) draftSearchTipLayout.findViewById(R.id.txtview_draft_info)).setText(msg);

        draftSearchTipLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This runs 900ms later, and by then the activity may be gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Reloads only when not paused, because a resume after a pause triggers its own
                // refresh.
                if (!paused && presenter != null) {
                    presenter.refreshDraftList();
                }
                AnimUtils.animateVisibility(draftSearchTipLayout, false);
                draftSearchTipLayout.setVisibility(View.GONE);
            }
        }, 900L);
    }

    private void updateEmptyState(boolean isEmpty) {
        if (scrollView != null) {
            ((ImageView) scrollView.findViewById(R.id.studio_no_video_icon)).setImageResource(R.drawable.editor_studio_draft_empty_bg);
            // 0 is VISIBLE and 4 is INVISIBLE, so the empty view and the grid swap while both keep
            // their layout space.
            scrollView.setVisibility(isEmpty ? 0 : 4);
        }
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(isEmpty ? 4 : 0);
        }
    }

    @Override
    public final void showDraftList(List<ProjectEntity> listToShow) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean isListEmpty = listToShow.isEmpty();
        updateEmptyState(isListEmpty);
        if (!(recyclerView == null || adapter == null)) {
            // The adapter gets its own copy of the list, not the caller's list.
            List<ProjectEntity> items = new ArrayList<ProjectEntity>(listToShow);
            adapter.setDataList(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getCurrentFilter() {
        // No filter is applied; this always returns null.
        return null;
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void hideLoading() {
        // Redraws only while the grid is visible.
        if (adapter != null && recyclerView.getVisibility() == View.VISIBLE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void removeDrafts(List<Long> selectedItems) {
        StudioProjectAdapter studioProjectAdapter;
        // A null or empty id list is ignored entirely, and manage mode stays as it was.
        if (selectedItems != null && !selectedItems.isEmpty() && (studioProjectAdapter = adapter) != null) {
            if (studioProjectAdapter.selectMode && draftManagerView != null) {
                getContext();
                // Reports the select-all state only when the deletion came from manage mode and
                // the bar exists.
                DraftBehaviourReport.reportSelection(draftManagerView.selectAllView.isSelected(), "delete");
            }
            int dataSize = adapter.items.size();
            // Three paths: deleting every item shows the empty state, deleting one item removes
            // that row, and any other count reloads the list from the repository.
            if (selectedItems.size() == dataSize) {
                updateEmptyState(true);
            } else if (selectedItems.size() == 1) {
                // Finds the row by id; the loop keeps the last match. For example, with ids [10,
                // 11, 12] and 11 selected, position is 1. It stays -1 when no item has the id.
                long selectedId = selectedItems.get(0);
                List<ProjectEntity> items = adapter.items;
                int position = -1;
                if (items != null && !adapter.items.isEmpty()) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (adapter.items.get(i)._id == selectedId) {
                            position = i;
                        }
                    }
                }
                adapter.removeItem(position);
            } else {
                // A null or empty repository list shows the empty state instead of redrawing.
                List<ProjectEntity> dataList = DraftRepository.getInstance().getDraftList();
                if (dataList == null || dataList.isEmpty()) {
                    updateEmptyState(true);
                } else {
                    showDraftList(dataList);
                }
            }
            // The host hears about the exit only if manage mode was on, so this check must come
            // before the flag is cleared.
            if (listener != null && inManageMode) {
                listener.onManageExited();
            }
            // From here on, manage mode, the adapter selection and the bar are reset on every
            // path.
            inManageMode = false;
            setSelectionMode(false);
            adapter.selectMode = false;
            adapter.clearSelection();
            if (draftManagerView != null) {
                draftManagerView.setSelectedCount(0);
                draftManagerView.setAllSelected(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed fragment.
        StudioPresenter studioPresenter = presenter;
        if (studioPresenter != null) {
            studioPresenter.detachView();
        }
    }

    /**
     * Set in onPause and cleared at the end of onResume. It is read by onResume and by the delayed
     * callback in showScanCount.
     */
    boolean paused = false;


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Callbacks from the adapter's item views. The field is set when the fragment is constructed
     * and handed to the adapter in onCreateView.
     */
    private DraftActionListener itemListener = new DraftActionListener() {

        @Override
        public final void onItemClick(ProjectEntity entity) {
            // The adapter has already updated its selection when this runs. Select-all is checked
            // only when every item is selected, for example 3 of 3 but not 2 of 3; zero of zero
            // also counts as all.
            List<ProjectEntity> selectedProjectList = adapter.getSelectedItems();
            int selectedCount = selectedProjectList.size();

            if (selectedCount == adapter.getDataCount()) {
                draftManagerView.setAllSelected(true);
            } else {
                draftManagerView.setAllSelected(false);
            }

            // Update the selected count
            draftManagerView.setSelectedCount(selectedProjectList.size());
        }

        @Override
        public final void onItemDelete(ProjectEntity projectEntity) {
            // Passes the entity to the presenter's onDraftClick.
            presenter.onDraftClick(projectEntity);
        }

        @Override
        public final void onOperateClick(View view, ProjectEntity projectEntity) {
            if (hostActivity != null) {
                ReportParams.reportAction("\u5220\u9664");
            }
            // The report is sent only while a host activity is set, but the delete request is sent
            // either way.
            presenter.deleteDraft(projectEntity);
        }

        @Override
        public final void onItemLongClick(ProjectEntity entity) {
            if (entity != null) {
                // A null entity is ignored. Otherwise a dialog asks for confirmation, and only the
                // positive action logs the event, starts ProjectScanService with the project's url
                // and an empty argument array, and shows a toast.
                DialogFactory.createBuilder(hostActivity).setContent(R.string.xiaoying_str_prj_send_tip).setPositiveCallback(new DialogBuilder.DialogClickListener() {
                    @Override
                    public final void onClick(DialogBuilder dialogBuilder, DialogAction action) {
                        LogModel logModel = new LogModel().withPageName(hostActivity.getLocalClassName()).withLogLevel("WARING").withMessage("Upload_User_ProjectFile");
                        ActionTracker.getInstance().log(logModel);
                        ProjectScanService.start(hostActivity.getApplicationContext(), entity.prj_url, new String[0]);
                        ToastUtils.show(AppContextProvider.getAppContext(), AppContextProvider.getAppContext().getString(R.string.xiaoying_str_ve_after_uplode_toast), 0);
                    }
                }).build().show();
            }
        }

        @Override
        public final void onClearSelection() {

        }

    };

    /**
     * Showing makes the bar visible and slides it in by 44dp, matching the height given in
     * onCreateView. Hiding only slides it out and leaves visibility unchanged; both end callbacks
     * are empty.
     */
    public final void setSelectionMode(boolean selectionEnabled) {
        if (selectionEnabled) {
            draftManagerView.setVisibility(View.VISIBLE);

            EditorViewAnimations.slideIn(draftManagerView, DeviceDensityUtils.dpToPx(44.0f), new EditorViewAnimations.AnimEndCallback() {
                @Override
                public final void onEnd() {

                }
            });
        } else {
            EditorViewAnimations.slideOut(draftManagerView, DeviceDensityUtils.dpToPx(44.0f), new EditorViewAnimations.AnimEndCallback() {

                @Override
                public final void onEnd() {

                }
            });
        }
    }
}
