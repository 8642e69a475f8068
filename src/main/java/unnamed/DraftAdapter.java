/*
 * Shows project drafts in a RecyclerView grid, with an optional ad view (headerView) and a
 * "create" cell mixed in among the drafts. Item count, view type and data index all derive from
 * the drafts size, readOnly and whether headerView is set, so positions shift when any of them
 * changes. With five or more drafts the ad sits at position 5 and later drafts move down one; with
 * one to four drafts the ad is the last cell and the create cell sits just before it. Selection is
 * keyed by adapter position, and binding and selectAll use that same mapping.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public final class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Keys are adapter positions as passed in binding.
   */
  final Map<Integer, ProjectEntity> selectedItems = new HashMap<>();
  /**
   * Not assigned by the adapter itself, so it stays null unless set from outside.
   */
  public DraftActionListener listener = null;
  /**
   * Must be set before layout: getItemCount returns 0 while it is null, but isAdPosition and
   * isSmallList read its size without a null check.
   */
  public List<ProjectEntity> drafts;
  final Activity activity;
  /**
   * When true, no create cell is added and the operate and copy views are hidden.
   */
  final boolean readOnly;
  /**
   * View type for the ad cell; the other view types are layout resource ids.
   */
  private final int adViewType = 100;
  /**
   * The ad view; while non-null it takes one extra cell.
   */
  private View headerView;

  public DraftAdapter(Activity activity, boolean readOnly) {
    this.activity = activity;
    this.readOnly = readOnly;
  }

  private boolean isCreatePosition(int pos) {
    if (!hasCreateItem()) {
      return false;
    }

    // The create cell is normally last. For example, 3 editable drafts with an ad give a count of
    // 5 with the ad at 4, so create is at 3.
    int lastIndex = getItemCount() - 1;
    if (isSmallList() && headerView != null) {
      //只有一行,且有广告, 添加 视频 在广告前面
      lastIndex -= 1;
    }
    return pos == lastIndex;
  }

  private boolean isAdPosition(int pos) {
    // Five or more drafts put the ad right after the first five drafts.
    if (drafts.size() >= 5 && pos == 5 && headerView != null) {
      return true;
    }

    // With fewer than five drafts the ad goes last instead.
    return isSmallList() && headerView != null && pos == getItemCount() - 1;
  }

  private boolean hasCreateItem() {
    // The create cell appears only with one to five drafts; six or more leave it out.
    return !readOnly && drafts != null && drafts.size() > 0 && drafts.size() < 6;
  }

  private boolean isSmallList() {
    return drafts.size() > 0 && drafts.size() < 5;
  }

  public final void clearSelection() {
    this.selectedItems.clear();
    this.notifyDataSetChanged();
  }

  /**
   * The identity check skips a full rebind when the same view is set again.
   */
  public final void setHeaderView(View headerView) {
    if (this.headerView == headerView) {
      return;
    }

    this.headerView = headerView;
    notifyDataSetChanged();
  }

  /**
   * Iteration follows HashMap key order, so the result is not guaranteed to be in position order.
   */
  public final List<ProjectEntity> getSelectedDrafts() {
    List<ProjectEntity> results = new ArrayList<>();
    for (Integer integer : this.selectedItems.keySet()) {
      results.add(selectedItems.get(integer));
    }
    return results;
  }

  public final void selectAll() {
    for (int i = 0; i < this.drafts.size(); i++) {
      // Keys must match adapter positions, so with the ad present, drafts from index 5 on are
      // stored one higher; for example, draft 5 goes under key 6.
      this.selectedItems.put(headerView != null && i >= 5 ? i + 1 : i, this.drafts.get(i));
    }
    notifyDataSetChanged();
  }

  @Override public final int getItemCount() {
    if (this.drafts == null || this.drafts.size() == 0) {
      return 0;
    }
    // For example, 8 editable drafts with an ad give 8 + 0 + 1 = 9 cells, since eight drafts leave
    // no create cell.
    return this.drafts.size() + (hasCreateItem() ? 1 : 0) + (headerView == null ? 0 : 1);
  }

  @Override public final int getItemViewType(int position) {
    // In read-only mode every non-ad cell is a draft cell, because hasCreateItem is false there.
    if (getItemCount() == 0 || (readOnly && !isAdPosition(position))) {
      return R.layout.editor_studio_grid_comm_item_layout_new;
    }

    if (isCreatePosition(position)) {
      return R.layout.editor_studio_grid_comm_item_create_layout;
    }

    if (isAdPosition(position)) {
      return adViewType;
    }

    return R.layout.editor_studio_grid_comm_item_layout_new;
  }

  @Override public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (!(manager instanceof GridLayoutManager)) {
      return;
    }

    final GridLayoutManager gridManager = (GridLayoutManager) manager;
    if (gridManager.getSpanCount() <= 0) {
      return;
    }

    // Every cell, including the ad, takes one span.
    gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public final int getSpanSize(int position) {
        return 1;
      }
    });
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == adViewType) {
      final View view = LayoutInflater.from(activity).inflate(R.layout.editor_view_draft_list_ad, null);
      if (view instanceof FrameLayout) {
        // A view can have only one parent, so the ad view is removed from its old parent before
        // being added; if that parent is not a ViewGroup, it is not added here.
        if (headerView.getParent() != null) {
          if (headerView.getParent() instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) headerView.getParent();
            vGroup.removeView(headerView);
            ((FrameLayout) view).addView(headerView);
          }
        } else {
          ((FrameLayout) view).addView(headerView);
        }
      }
      // AdHolder casts the root to FrameLayout, so the ad layout's root must be one.
      return new AdHolder(view);
    }

    if (viewType == R.layout.editor_studio_grid_comm_item_layout_new) {
      final View view = LayoutInflater.from(activity).inflate(viewType, null);
      return new DraftHolder(view, false);
    } else {
      // Any other type gets the create layout, whose holder looks up only itemRoot.
      final View view = LayoutInflater.from(activity).inflate(R.layout.editor_studio_grid_comm_item_create_layout, null);
      return new DraftHolder(view, true);
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    Log.d("DraftAdapter", getItemViewType(position) + ":"+ holder.itemView.getMeasuredWidth() +"\t,\t"+ holder.itemView.getMeasuredHeight());
    // The create cell only gets a click handler; it carries no draft data.
    if (position > 0 && isCreatePosition(position)) {
      DraftHolder draftHolder = (DraftHolder) holder;
      draftHolder.itemRoot.setOnClickListener(new EditorJoinClickListener(this));
      return;
    }

    if (isAdPosition(position)) {
      AdHolder adHolder = (AdHolder) holder;
      View view = headerView;
      if (view == null) {
        return;
      }

      // A recycled ad holder may still hold a view, so it is emptied and the ad view is
      // re-attached here.
      if (adHolder.container.getChildCount() != 0) {
        adHolder.container.removeAllViews();
      }

      if (view.getParent() != null) {
        if (!(view.getParent() instanceof ViewGroup)) {
          return;
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
      }
      adHolder.container.addView(view);
      return;
    }

    //视频在 Header 后面，应该从 pos -1 拿数据
    int indexInList = position;
    // For example, with an ad, position 6 maps to draft 5; position 5 is the ad and returned
    // above.
    if (headerView != null && position > 5) {
      indexInList -= 1;
    }

    // An out-of-range index or missing list leaves the holder showing whatever it was bound to
    // before.
    final ProjectEntity item = drafts != null && indexInList >= 0 && indexInList < drafts.size() ? drafts.get(indexInList) : null;
    if (item == null) {
      return;
    }
    DraftHolder draftHolder = (DraftHolder) holder;
    RequestBuilder<Drawable>  req = Glide.with(activity).load(TextUtils.isEmpty(item.coverUrl) ? item.prj_url : item.coverUrl);

    // The cache key is the project path plus the file's last-modified time when the file exists,
    // so Glide reloads the thumbnail after the project file changes instead of reusing a stale
    // cached image.
    String signature = item.prj_url;

    File file = new File(signature);
    if (file.exists()) {
      Log.d("DraftAdapter", "[getDraftKey] " + signature + file.lastModified());
      signature += file.lastModified();
    }

    req = req.apply(RequestOptions.signatureOf(new ObjectKey(signature)));

    req.into(draftHolder.thumbView);

    final String duration = ClickThrottle.formatDuration(item.duration);
    draftHolder.durationView.setText(duration);
    // Tags hold the adapter position, not the index into drafts.
    draftHolder.itemView.setTag(position);
    draftHolder.operateView.setTag(position);
    // This uses the same position keys that selectAll writes.
    final ProjectEntity selected = this.selectedItems.get(position);
    if (selected != null) {
      draftHolder.selectView.setVisibility(View.VISIBLE);
    } else {
      draftHolder.selectView.setVisibility(View.GONE);
    }

    draftHolder.operateView.setVisibility(this.readOnly ? View.GONE : View.VISIBLE);
    // The copy badge shows only in editable lists and only for drafts with isCopy set.
    draftHolder.copyView.setVisibility((this.readOnly || item.isCopy == false) ? View.GONE : View.VISIBLE);

    draftHolder.operateView.setImageResource(this.readOnly ? R.drawable.editor_draft_white_delete_icon :
            R.drawable.editor_draft_item_operate_icon);

    // Each listener gets this adapter and the draft; the select listener also gets the adapter
    // position.
    draftHolder.itemView.setOnClickListener(new SelectItemClickListener(this, position, item));
    draftHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));

    draftHolder.operateView.setOnClickListener(new ItemClickListener(this, item));
  }

  static final class AdHolder extends RecyclerView.ViewHolder {
    final FrameLayout container;

    public AdHolder(View view) {
      super(view);
      this.container = (FrameLayout) view;
    }
  }

  /**
   * Holds both draft and create cells; fields other than itemRoot stay null for the create cell.
   */
  final class DraftHolder extends RecyclerView.ViewHolder {
    final ViewGroup itemRoot;
    ImageView operateView;
    ImageView copyView;
    RoundCornerImageView thumbView;
    TextView durationView;
    View selectView;


    DraftHolder(View view, boolean isCreateItem) {
      super(view);
      // This is looked up in both layouts, so both must contain this id.
      itemRoot = view.findViewById(R.id.rl_studio_draft_item);
      if (isCreateItem == false) {
        thumbView = view.findViewById(R.id.studio_img_project_thumb);
        operateView = view.findViewById(R.id.studio_img_operate);
        copyView = view.findViewById(R.id.studio_item_copy);
        durationView = view.findViewById(R.id.studio_item_time_duration);
        selectView = view.findViewById(R.id.studio_del_select);
      }
    }
  }
}
