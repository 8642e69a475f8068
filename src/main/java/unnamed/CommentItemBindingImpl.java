/*
 * Binds a reply row from two variables, a comment item and an action helper. Each sets a dirty bit
 * that executeBindings uses to choose which views to refresh. The row shows the owner name, the
 * publish time and, on the last row of a sub-list whose loading is unfinished, a load-more label;
 * a badge appears when the comment owner's id equals the video owner's uid. Clicks return through
 * onClick by id: 1 forwards to the helper, 2 opens the owner's profile, and 3 requests the next
 * reply page, passing the presenter's data store to the map step and the observer.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.comment.model.CommentInfoModel;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CommentItemBindingImpl extends CommentReplyBinding implements BindingClickHandler.ClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are found by id and placed in slots 7 to 9 of the ten-slot array; tagged views
     * use slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 comment item, 2 action helper, 4 full invalidation. Higher bits are only set during
     * executeBindings, where 64 marks the last row of a sub-list.
     */
    private long mDirtyFlags;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutTitle, 7);
        sViewsWithIds.put(R.id.tvContent, 8);
        sViewsWithIds.put(R.id.viewGuideLine, 9);
    }

    /**
     * Each case reads userInfo and commentItem at click time and does nothing while the helper is
     * null.
     */
    @Override
    public final void onClick(int id, View target) {
        CommentActionHelper controller;
        CommentItemInfoModel item;
        switch (id) {
            case 1:
                controller = this.userInfo;
                item = this.commentItem;
                if (controller != null ? true : false) {
                    controller.onContentClick(target, item);
                    return;
                }
                return;
            case 2:
                controller = this.userInfo;
                item = this.commentItem;
                if (!(controller != null ? true : false)) {
                    return;
                }
                if (item == null) {
                    return;
                }
                // The profile opens only when the item and its comment info exist, using the
                // owner's auid and name.
                CommentInfoModel commentInfo = item.getCommentInfo();
                if (commentInfo != null ? true : false) {
                    CommentActionHelper.openUserProfile(target, commentInfo.getOwnerAuid(), commentInfo.getOwnerName());
                }
                return;
            case 3:
                controller = this.userInfo;
                item = this.commentItem;
                if (controller != null ? true : false) {
                    // The page requested is the item's current sub-list page plus one, so after
                    // page 2 it asks for page 3. The request and the map step run on io, and
                    // CommentLoadObserver receives the result on the main thread with a
                    // NoOpRequestCallback as its listener.
                    CommentController presenter = controller.presenter;
                    Context context = target.getContext();
                    String mainItemId = item.getMainItemId();
                    int subListPageNum = item.getSubListPageNum() + 1;
                    CommentDataStore commentDataStore = presenter.dataStore;
                    RequestCallback replyListener = new CommentController.NoOpRequestCallback(presenter);
                    CommentRequests.getCommentApi().flatMap(new FetchReplyPageFunction(mainItemId, subListPageNum)).subscribeOn(Schedulers.io()).map(new SubCommentAppendFunction(commentDataStore, mainItemId, subListPageNum, context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentLoadObserver(commentDataStore, replyListener));
                    return;
                }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CommentItemInfoModel commentItemInfoModel = this.commentItem;
        CommentActionHelper commentActionHelper = this.userInfo;
        String loadMoreText = null;
        boolean isLastInSubList;
        int rightDividerVisibility;
        int mineVisible;
        String publishTime;
        String ownerName;
        if ((7 & dirtyFlags) != 0) {
            if ((5 & dirtyFlags) != 0) {
                CommentInfoModel commentInfo;
                int subListPageNum;
                boolean isFirstInSubList;
                // A null item leaves every text null and both sub-list flags false, which makes
                // the divider VISIBLE and the load-more label GONE.
                if (commentItemInfoModel != null) {
                    commentInfo = commentItemInfoModel.getCommentInfo();
                    subListPageNum = commentItemInfoModel.getSubListPageNum();
                    isFirstInSubList = commentItemInfoModel.isFirstInSubList();
                    isLastInSubList = commentItemInfoModel.isLastInSubList();
                } else {
                    commentInfo = null;
                    subListPageNum = 0;
                    isFirstInSubList = false;
                    isLastInSubList = false;
                }
                if ((5 & dirtyFlags) != 0) {
                    if (isFirstInSubList) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                if ((5 & dirtyFlags) != 0) {
                    if (isLastInSubList) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if (commentInfo != null) {
                    ownerName = commentInfo.getOwnerName();
                    publishTime = commentInfo.getPublishTime();
                } else {
                    publishTime = null;
                    ownerName = null;
                }
                if (commentItemInfoModel != null) {
                    loadMoreText = commentItemInfoModel.formatLoadMoreText(subListPageNum);
                }
                // The first row of a sub-list hides rightDivider as INVISIBLE (4) rather than
                // GONE, so the divider keeps its space.
                rightDividerVisibility = isFirstInSubList ? 4 : 0;
            } else {
                publishTime = null;
                ownerName = null;
                rightDividerVisibility = 0;
                isLastInSubList = false;
            }
            // Computed on any bit because it needs both variables. It is true only when there is a
            // helper, logged-in user info, and an item whose comment info has an owner auid equal
            // to the video owner's uid. TextUtils.equals counts two nulls as equal. The badge
            // becomes VISIBLE (0) or GONE (8).
            boolean isMine = commentActionHelper != null && UserServiceProxy.getUserInfo() != null
                    && commentItemInfoModel != null && commentItemInfoModel.getCommentInfo() != null
                    && TextUtils.equals(commentItemInfoModel.getCommentInfo().getOwnerAuid(), commentActionHelper.videoInfo.strOwner_uid);
            if ((dirtyFlags & 7) != 0) {
                if (isMine) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            mineVisible = isMine ? 0 : 8;
        } else {
            loadMoreText = null;
            ownerName = null;
            publishTime = null;
            mineVisible = 0;
            rightDividerVisibility = 0;
            isLastInSubList = false;
        }
        boolean showLoadMore;
        // Bit 64 is set only when this pass saw a last-in-sub-list item. Example: dirty 1, last
        // row and unfinished loading give bit 64, showLoadMore true and the label VISIBLE (0). A
        // finished load, or a row that is not last, gives GONE (8).
        if ((dirtyFlags & 64) != 0) {
            showLoadMore = !(commentItemInfoModel != null ? commentItemInfoModel.isLoadSubListFinish() : false);
        } else {
            showLoadMore = false;
        }
        int maxLoadCount;
        if ((5 & dirtyFlags) != 0) {
            if (!isLastInSubList) {
                showLoadMore = false;
            }
            if ((5 & dirtyFlags) != 0) {
                dirtyFlags |= showLoadMore ? 1024 : 512;
            }
            maxLoadCount = !showLoadMore ? 8 : 0;
        } else {
            maxLoadCount = 0;
        }
        // Listeners are attached only on a full pass.
        if ((4 & dirtyFlags) != 0) {
            this.avatarBinding.setOnClickListener(this.mCallback2);
            this.mRootLayout.setOnClickListener(this.mCallback1);
            this.timeText.setOnClickListener(this.mCallback3);
        }
        if ((7 & dirtyFlags) != 0) {
            this.badgeView.setVisibility(mineVisible);
        }
        // The owner name goes to titleText, the publish time to nameText and the load-more text to
        // timeText.
        if ((dirtyFlags & 5) != 0) {
            TextViewUtil.setTextIfChanged(this.titleText, ownerName);
            TextViewUtil.setTextIfChanged(this.nameText, publishTime);
            TextViewUtil.setTextIfChanged(this.timeText, loadMoreText);
            this.timeText.setVisibility(maxLoadCount);
            this.rightDivider.setVisibility(rightDividerVisibility);
        }
    }

    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tagged slots 1 to 6 and id-mapped slots 7 to 9 go to the base constructor; slot 0 is
        // this row's root layout.
        super(bindingComponent, root, (AvatarView) bindings[1], (LinearLayout) bindings[7], (RoundedTextView) bindings[3], (SpannableTextView) bindings[8], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[9], (View) bindings[6]);
        // Set to all ones until invalidateAll below sets 4, so the first pass is a full one.
        this.mDirtyFlags = -1;
        this.avatarBinding.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.badgeView.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.rightDivider.setTag(null);
        setRootTag(root);
        this.mCallback3 = new BindingClickHandler(this, 3);
        this.mCallback1 = new BindingClickHandler(this, 1);
        this.mCallback2 = new BindingClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * Sets bit 1, so any change reruns the texts, divider, load-more label and badge.
     */
    @Override
    public final void setCommentItem(CommentItemInfoModel commentItemInfoModel) {
        this.commentItem = commentItemInfoModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(CommunityBR.itemInfo);
        super.requestRebind();
    }

    /**
     * Bit 2 appears only in mask 7, so a new helper recomputes just the badge; clicks read the
     * helper directly.
     */
    @Override
    public final void setUserInfo(CommentActionHelper commentActionHelper) {
        this.userInfo = commentActionHelper;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(CommunityBR.actionHelper);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces any pending bits with 4, which forces the listeners and, through masks 5 and 7,
     * every view update.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Casts without a type check, so a wrong type throws ClassCastException; unknown ids return
     * false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CommunityBR.itemInfo == variableId) {
            setCommentItem((CommentItemInfoModel) variable);
        } else if (CommunityBR.actionHelper == variableId) {
            setUserInfo((CommentActionHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
