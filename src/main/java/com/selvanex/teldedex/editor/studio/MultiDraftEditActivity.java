/*
 * Lets the user select several drafts in a three-column grid and delete them. onCreate wires the
 * views, a DraftAdapter and the spacing decoration, then loads the project list once on an io
 * thread through ProjectCleanupSubscriber and delivers it on the main thread to
 * ProjectListConsumer. showDraftList copies the drafts into the adapter. updateSelectionState
 * keeps the delete button and check-all icon matched to the adapter's selection after every load,
 * item click and select-all toggle. Delete asks for confirmation and passes the selected ids to
 * DraftDeleteClickListener; removeDrafts then finishes the activity.
 */
package com.selvanex.teldedex.editor.studio;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import unnamed.BaseActivity;
import unnamed.ConfirmBuilder;
import unnamed.DimenUtils;
import unnamed.DraftActionListener;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import unnamed.DraftAdapter;
import unnamed.DraftDeleteClickListener;
import unnamed.ProjectCleanupSubscriber;
import unnamed.ProjectListConsumer;
import unnamed.ProjectListPresenter;
import unnamed.ProjectListView;
import unnamed.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Multi Draft Edit Activity
 *
 */
public class MultiDraftEditActivity extends BaseActivity implements View.OnClickListener, ProjectListView {
    private ProjectListPresenter presenter;

    private ImageView backButton;
    private TextView titleText;

    private RecyclerView recyclerView;
    private View checkAllLayout;
    private ImageView checkAllIcon;
    private TextView deleteButton;

    private DraftAdapter adapter;
    /**
     * Pixel values read by GridSpacingDecoration; they are set in onCreate before the decoration
     * is attached.
     */
    int itemSpacing;
    int verticalSpacing;
    /**
     * Only item clicks do any work here: they refresh the selection controls and redraw the grid.
     * The other callbacks are no-ops.
     */
    private final DraftActionListener adapterListener = new DraftActionListener() {
        @Override
        public final void onClearSelection() {
        }

        @Override
        public final void onItemClick(ProjectEntity draftInfo) {
            updateSelectionState();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onOperateClick(View view, ProjectEntity draftInfo) {

        }

        @Override
        public final void onItemDelete(ProjectEntity draftInfo) {

        }

        @Override
        public final void onItemLongClick(ProjectEntity draftInfo) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editor_act_draft_studio_multi_editor);
        itemSpacing = DimenUtils.dpToPx(4.0F);
        verticalSpacing = DimenUtils.dpToPx(8.0F);
        presenter = new ProjectListPresenter();
        presenter.attachView(this);
        presenter.context = this;
        // Holds the list-load subscription.
        presenter.actionDisposable = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.studio_recyclerview);
        checkAllLayout = findViewById(R.id.ll_editor_check_all);
        checkAllIcon = findViewById(R.id.iv_editor_check_all);
        deleteButton = findViewById(R.id.tv_editor_multi_del);
        backButton.setOnClickListener(this);
        checkAllLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        adapter = new DraftAdapter(this, true);
        adapter.listener = adapterListener;
        // Three spans matches GridSpacingDecoration, which treats span 2 as the last column and
        // positions 0 to 2 as the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Drops an existing decoration at index 0 before adding this one, so the spacing is
        // applied only once.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
        recyclerView.setAdapter(adapter);
        // Read synchronously for the title, before the asynchronous load completes; five stored
        // projects give a title of the label followed by " 5".
        int currentCount = ProjectDbManager.getInstance().getProjectList().size();
        // load the draft list once, off the main thread
        if (!presenter.listLoading && presenter.getMvpView() != null) {
            Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
            if (activity != null && !activity.isFinishing()) {
                presenter.listLoading = true;
                // Work created here runs on the io scheduler, and results are observed on the main
                // thread.
                Disposable disposable = Observable.create(new ProjectCleanupSubscriber(presenter, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProjectListConsumer(presenter));
                presenter.actionDisposable.add(disposable);
            }
        }
        titleText.setText(getResources().getText(R.string.xiaoying_str_studio_label) + " " + currentCount);
        updateSelectionState();
    }

    @Override
    public final void showDraftList(List<ProjectEntity> drafts) {
        // The asynchronous result can arrive after finish(); it is ignored then.
        if (this.isFinishing()) {
            return;
        }
        if (recyclerView != null && adapter != null) {
            // The adapter gets its own copy, so later changes to the caller's list do not reach
            // it.
            List<ProjectEntity> projectEntities = new ArrayList<>();
            projectEntities.addAll(drafts);
            adapter.drafts = projectEntities;
            adapter.notifyDataSetChanged();
            updateSelectionState();
        }
    }

    @Override
    public final void showScanCount(int count) {

    }

    @Override
    public final String getCurrentFilter() {
        return null;
    }

    @Override
    public final void hideLoading() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSelectionState() {
        if (adapter == null) {
            return;
        }
        // Two of five selected gives an enabled "Delete (2)" and the unselected icon; five of five
        // gives the all-selected icon.
        int selectSize = adapter.getSelectedDrafts().size();
        if (selectSize > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setText(getResources().getText(R.string.xiaoying_str_com_delete_title)
                    + " (" + selectSize + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setText(getResources().getText(R.string.xiaoying_str_com_delete_title));
        }
        // The selectSize > 0 test keeps an empty grid from showing the all-selected icon, even
        // though 0 equals 0.
        if (selectSize > 0 && selectSize == adapter.getItemCount()) {
            checkAllIcon.setImageResource(R.drawable.editor_icon_studio_draft_multi_all_select);
        } else {
            checkAllIcon.setImageResource(R.drawable.editor_icon_studio_draft_multi_unselect);
        }
    }

    @Override
    public final void removeDrafts(List<Long> ids) {
        // Finishes no matter which ids were removed.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
            return;
        }
        if (view.equals(deleteButton)) {
            if (adapter == null) {
                return;
            }
            List<ProjectEntity> draftInfos = adapter.getSelectedDrafts();
            if (!draftInfos.isEmpty()) {
                List<Long> idList = new ArrayList<>();
                for (ProjectEntity info : draftInfos) {
                    idList.add(info._id);
                }
                Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
                if (activity != null && !activity.isFinishing() && !idList.isEmpty()) {
                    String singleMessage = activity.getResources()
                            .getString(R.string.xiaoying_studio_video_confirm_one_delete_draft);
                    // Chooses the plural confirmation text for more than one id and the
                    // single-draft text otherwise.
                    String message = idList.size() > 1
                            ? activity.getResources().getString(R.string.xiaoying_studio_video_confirm_delete_draft)
                            : singleMessage;
                    ConfirmBuilder builder = new ConfirmBuilder((FragmentActivity) activity);
                    builder.setMessage(message);
                    builder.setNegativeText(activity.getResources().getString(R.string.xiaoying_str_com_cancel));
                    builder.setPositiveText(activity.getResources().getString(R.string.xiaoying_str_com_delete_title));
                    builder.setPositiveListener(new DraftDeleteClickListener(presenter, idList, activity));
                    builder.build();
                }
                // The result is set as soon as something is selected, before the user confirms the
                // delete.
                setResult(Activity.RESULT_OK);
            }
            return;
        }
        if (view.equals(checkAllLayout)) {
            // Acts as a toggle: clear when every item is selected, select all otherwise. An empty
            // grid takes the clear branch, since 0 equals 0.
            if (adapter.getSelectedDrafts().size() == adapter.getItemCount()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
            updateSelectionState();
            return;
        }
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // With the adapter null, late calls to updateSelectionState, hideLoading or showDraftList
        // return without touching views.
        adapter = null;
    }
}
