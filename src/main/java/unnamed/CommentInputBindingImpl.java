/*
 * Binds the comment input panel. Bound values arrive through setVariable or the typed setters,
 * each of which ORs a dirty bit and requests a rebind; executeBindings later applies only the view
 * updates those bits select. Clicks come back through onClick with the id each listener was built
 * with: id 1 posts a refresh event and dismisses the enclosing popup, id 2 does nothing, id 3
 * validates the typed text and sends it as a comment or a reply, and id 4 opens the @ chooser. The
 * presenter is read only in onClick and holds the draft payload, reply target and video data that
 * sending uses.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import androidx.databinding.DataBindingComponent;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.comment.CommentPopupWindow;
import com.selvanex.teldedex.community.comment.model.ReplyCommentRelationInfo;
import com.selvanex.teldedex.community.user.at.UserAtChooserActivity;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CommentInputBindingImpl extends CommentInputBinding implements BindingClickHandler.ClickCallback {
    
    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are found by resource id rather than by binding tag, and mapBindings places them
     * in slots 7 to 9 of its ten-slot array; tagged views use slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    private final TextView tvTitle;
    private final ImageView ivSend;
    private final TextView tvHint;
    private final TextView tvSend;
    /**
     * The constructor builds these listeners with ids 1 to 4. On a full pass, executeBindings
     * attaches mCallback3 to tvBack, mCallback1 to ivSend, mCallback2 to tvHint and mCallback4 to
     * tvSend.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    /**
     * Bits of pending changes: 1 showInput, 2 presenter, 4 expanded, 8 showReply, 16 commentText,
     * 32 hintText, 64 full invalidation. The field is only read and written inside synchronized
     * (this) blocks.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 7);
        sViewsWithIds.put(R.id.layout_input, 8);
        sViewsWithIds.put(R.id.edit_text_comment, 9);
    }

    /**
     * Each case reads mPresenter once and does nothing while it is null, so clicks that arrive
     * before a presenter is bound are ignored.
     */
    @Override
    public final void onClick(int id, View view) {
        CommentController presenter;
        switch (id) {
            // Reached through mCallback1, which sits on ivSend. The refresh event is posted first,
            // then the code walks two parents up from layoutRoot. If that hierarchy is not a
            // CommentLayout inside a BottomPopupLayout, the cast throws and the exception is only
            // printed, so the event has been posted while the popup stays open.
            case 1:
                presenter = this.mPresenter;
                if (presenter != null ? true : false) {
                    RelativeLayout root = this.layoutRoot;
                    try {
                        EventBus.getDefault().post(new CommentPopupWindow.RefreshEvent());
                        CommentLayout panel = (CommentLayout) root.getParent();
                        ((BottomPopupLayout) panel.getParent()).dismissPopup(panel.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                return;
            // Reached through mCallback2 on tvHint; this id does nothing.
            case 2:
                return;
            // Send path, reached through mCallback3 on tvBack. A logged-out user is recorded for
            // the login tracker, shown a toast and routed to account binding, and nothing is sent.
            case 3:
                presenter = this.mPresenter;
                if (presenter != null ? true : false) {
                    BadgeView input = this.viewAvatar;
                    Activity activity = (Activity) input.getContext();
                    if (!UserServiceProxy.isLogin()) {
                        LoginTracker.record("comment");
                        ToastUtils.show(activity, R.string.xiaoying_str_studio_account_register_tip, 1);
                        LoginRouter.startSettingBindAccountActivity(activity);
                        return;
                    }
                    IUserService service = BizServiceManager.getService(IUserService.class);
                    // When the user service is absent, sending goes ahead. When
                    // needMove2VerifyPage returns true, the method returns without touching the
                    // input or the draft.
                    if (service == null || !service.needMove2VerifyPage(activity, 0, false)) {
                        // The typed text is copied into the presenter's draft. AtUserMatcher.match
                        // then receives that text and the draft's current JSON, and its result
                        // replaces the JSON.
                        presenter.commentRequest.content = input.getText().toString();
                        JsonPayload currentDraft = presenter.commentRequest;
                        currentDraft.json = AtUserMatcher.match(currentDraft.content, presenter.commentRequest.json);
                        JsonPayload draft = presenter.commentRequest;
                        // Empty text skips sending without a message but still reaches the
                        // clearing below. Text made only of whitespace, for example three spaces,
                        // matches \s* and gets the invalid-comment toast instead.
                        if (draft != null && !TextUtils.isEmpty(draft.content)) {
                            if (draft.content.matches("\\s*")) {
                                ToastUtils.show(input.getContext(), R.string.v5_xiaoying_str_invalid_comment_hint, 0);
                            } else {
                                // A non-null replyRelation selects the reply request; otherwise a
                                // top-level comment is added.
                                boolean isReply = presenter.replyRelation != null;
                                input.getContext();
                                if (isReply) {
                                    BehaviorLog.logCommentSend(SourceNames.nameWithDetail(presenter.listPosition, presenter.sourceId), "reply");
                                    ReplyCommentRelationInfo replyRelation = presenter.replyRelation;
                                    String strOwner_uid = presenter.videoInfo.strOwner_uid;
                                    // The reply path checks reachability through NetworkChecker
                                    // with its second argument true, while the comment path below
                                    // only asks for an active network. Offline, both paths show a
                                    // toast and hide the keyboard.
                                    if (NetworkChecker.isAvailable(input.getContext(), true)) {
                                        // If checkAccountInvalid returns true, nothing is sent and
                                        // no further step happens here, but the draft is still
                                        // cleared below.
                                        if (!UserServiceProxy.checkAccountInvalid(UserServiceProxy.getUserId(), true)) {
                                            // The request runs on the io scheduler, and the map
                                            // step that adds the reply locally also runs off the
                                            // main thread. ReplySendObserver receives the result
                                            // on the main thread. Mentions are sent as JSON text,
                                            // or as an empty string when there are none.
                                            CommentRequests.addReply(replyRelation.getReplyCommentId(), presenter.videoInfo.puid, presenter.videoInfo.pver, strOwner_uid, draft.content,
                                                    SourceNames.nameOf(presenter.listPosition), presenter.videoInfo.traceRec, StatsParams.combine(StatsParams.pageName(presenter.listPosition), StatsParams.pageExtra(presenter.listPosition)),
                                                    draft.json != null ? draft.json.toString() : "").subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                                    .map(new CommentController.AddLocalReplyFunction(presenter, draft, replyRelation, input)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentController.ReplySendObserver(presenter, input));
                                        }
                                    } else {
                                        ToastUtils.show(input.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                                        CommentController.hideKeyboard(input);
                                    }
                                } else {
                                    BehaviorLog.logCommentSend(SourceNames.nameWithDetail(presenter.listPosition, presenter.sourceId), "comment");
                                    String strOwner_uid = presenter.videoInfo.strOwner_uid;
                                    if (NetworkInfoUtil.getActiveNetwork(input.getContext()) != null) {
                                        if (!UserServiceProxy.checkAccountInvalid(UserServiceProxy.getUserId(), true)) {
                                            CommentRequests.addComment(presenter.videoInfo.puid, presenter.videoInfo.pver, presenter.videoInfo.traceRec, draft.content, strOwner_uid,
                                                    UserServiceProxy.getUserId(), draft.json != null ? draft.json.toString() : "", SourceNames.nameOf(presenter.listPosition)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                                    .map(new CommentController.AddLocalCommentFunction(presenter, draft, input)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentController.CommentSendObserver(presenter, input));
                                            // Only the comment path hides the keyboard right after
                                            // subscribing; the reply path does not hide it here.
                                            CommentController.hideKeyboard(input);
                                        }
                                    } else {
                                        ToastUtils.show(input.getContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                                        CommentController.hideKeyboard(input);
                                    }
                                }
                                // Runs for both kinds and whether or not a request was made, for
                                // example when offline. The stored text is trimmed, so "  hi "
                                // becomes "hi".
                                presenter.pendingText = draft.content.trim();
                            }
                        }
                        // The input is cleared even for empty or whitespace text.
                        input.setText("");
                        // A fresh JsonPayload replaces the draft instead of clearing it in place.
                        // The map functions already subscribed therefore keep the old object with
                        // its content and JSON intact.
                        presenter.commentRequest = new JsonPayload();
                    }
                    return;
                }
                return;
            // @ chooser. Without login it shows only a toast and the account-binding screen.
            // Otherwise the cursor position is stored on the helper before the chooser opens, and
            // the picked name gets the "@" that no typed character gives it.
            case 4:
                presenter = this.mPresenter;
                if (presenter != null ? true : false) {
                    BadgeView input = this.viewAvatar;
                    if (!UserServiceProxy.isLogin()) {
                        ToastUtils.show(input.getContext(), R.string.xiaoying_str_studio_account_register_tip, 1);
                        LoginRouter.startSettingBindAccountActivity((Activity) input.getContext());
                        return;
                    }
                    new HashMap<>().put("from", SourceNames.nameOf(presenter.listPosition));
                    input.getContext();
                    MentionInsertHelper atHelper = presenter.resultHandler;
                    Activity activity = (Activity) input.getContext();
                    int selectionStart = input.getSelectionStart();
                    BehaviorLog.logAtClick(SourceNames.nameOf(presenter.listPosition));
                    atHelper.insertPosition = selectionStart;
                    atHelper.prefixAt = true;
                    // request code of the @-user chooser
                    activity.startActivityForResult(new Intent(activity, UserAtChooserActivity.class), 4353);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Each typed setter stores its value, ORs its bit under the lock and requests a rebind. Hint
     * text uses 32, which executeBindings tests through mask 96, that is, 32 plus the full-pass
     * bit 64.
     */
    @Override
    public final void setHintText(String hintText) {
        this.mHintText = hintText;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(CommunityBR.hintText);
        super.requestRebind();
    }

    /**
     * showReply uses bit 8, tested through mask 72 (8 + 64), which governs only tvBack.
     */
    @Override
    public final void setReplyVisible(boolean showReply) {
        this.mShowReply = showReply;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(CommunityBR.showReply);
        super.requestRebind();
    }

    /**
     * expanded uses bit 4, tested through mask 69 (1 + 4 + 64) together with showInput, because
     * both decide the hint's visibility.
     */
    @Override
    public final void setExpanded(boolean expanded) {
        this.mIsExpanded = expanded;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(CommunityBR.expanded);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The bits are taken and cleared in one locked step. A setter that runs during this pass
        // therefore sets fresh bits and requests another pass instead of being lost.
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean showInput = this.mShowInput;
        boolean expanded = this.mIsExpanded;
        boolean showReply = this.mShowReply;
        String commentText = this.mCommentText;
        String hintText = this.mHintText;
        int repliesVisibility;
        // Runs on a showInput change or a full pass. The replies list becomes INVISIBLE (4) while
        // the input shows and VISIBLE (0) otherwise.
        if ((65 & j) != 0) {
            if ((65 & j) != 0) {
                if (showInput) {
                    j |= 1024;
                } else {
                    j |= 512;
                }
            }
            repliesVisibility = showInput ? 4 : 0;
        } else {
            repliesVisibility = 0;
        }
        if ((69 & j) != 0) {
            if (expanded) {
                j |= 16384;
            } else {
                j |= 8192;
            }
        }
        int backVisibility;
        // Runs on a showReply change or a full pass. tvBack becomes VISIBLE (0) when replies show
        // and GONE (8) otherwise.
        if ((72 & j) != 0) {
            if ((72 & j) != 0) {
                if (showReply) {
                    j |= 4096;
                } else {
                    j |= 2048;
                }
            }
            backVisibility = showReply ? 0 : 8;
        } else {
            backVisibility = 0;
        }
        if ((8192 & j) != 0 && (65 & j) != 0) {
            if (showInput) {
                j |= 1024;
            } else {
                j |= 512;
            }
        }
        int hintVisibility;
        // Expanded forces the local showInput to true, so the hint is INVISIBLE only when both
        // values are false. Example: expanded true, showInput false and dirty 4 hit mask 69 and
        // make the hint VISIBLE, while rvReplies keeps its state because 65 & 4 is 0. The
        // overwrite comes after repliesVisibility, which must use the bound showInput.
        if ((69 & j) != 0) {
            if (expanded) {
                showInput = true;
            }
            if ((69 & j) != 0) {
                if (showInput) {
                    j |= 256;
                } else {
                    j |= 128;
                }
            }
            hintVisibility = showInput ? 0 : 4;
        } else {
            hintVisibility = 0;
        }
        // Listeners and the click effect are set only on a full pass, that is, after
        // invalidateAll, not on every rebind.
        if ((64 & j) != 0) {
            this.tvBack.setOnClickListener(this.mCallback3);
            this.ivSend.setOnClickListener(this.mCallback1);
            this.tvHint.setOnClickListener(this.mCallback2);
            this.tvSend.setOnClickListener(this.mCallback4);
            ClickEffects.attach((View) this.tvSend);
        }
        if ((72 & j) != 0) {
            this.tvBack.setVisibility(backVisibility);
        }
        // commentText (bit 16) is shown in tvTitle and hintText (bit 32) in tvHint.
        if ((80 & j) != 0) {
            TextViewUtil.setTextIfChanged(this.tvTitle, commentText);
        }
        if ((96 & j) != 0) {
            TextViewUtil.setTextIfChanged(this.tvHint, hintText);
        }
        if ((69 & j) != 0) {
            this.tvHint.setVisibility(hintVisibility);
        }
        if ((j & 65) != 0) {
            this.rvReplies.setVisibility(repliesVisibility);
        }
    }

    /**
     * Returns true from any setter call or invalidateAll until executeBindings takes the bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Replaces any pending bits with 64 instead of adding to them. Every mask in executeBindings
     * contains 64, so the next pass updates every view and attaches the listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    /**
     * Always false, because the base was constructed with zero observable fields.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Routes a generated variable id to its field. showInput, presenter and commentText are set
     * inline with bits 1, 2 and 16; the other ids go through the typed setters. Bit 2 is in no
     * mask of executeBindings, so a new presenter triggers a pass that changes no view. Boolean
     * values are unboxed, so null throws NullPointerException. Unknown ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (CommunityBR.showInput == variableId) {
            this.mShowInput = ((Boolean) variable).booleanValue();
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(CommunityBR.showInput);
            super.requestRebind();
        } else if (CommunityBR.presenter == variableId) {
            this.mPresenter = (CommentController) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(CommunityBR.presenter);
            super.requestRebind();
        } else if (CommunityBR.expanded == variableId) {
            setExpanded((Boolean) variable);
        } else if (CommunityBR.showReply == variableId) {
            setReplyVisible(((Boolean) variable).booleanValue());
        } else if (CommunityBR.commentText == variableId) {
            this.mCommentText = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            notifyPropertyChanged(CommunityBR.commentText);
            super.requestRebind();
        } else if (CommunityBR.hintText == variableId) {
            setHintText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public CommentInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root for ten views, placing tagged ones in slots 0 to 6 and the
        // id-mapped ones in slots 7 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommentInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 (edit_text_comment) becomes viewAvatar, slot 8 (layout_input) becomes
        // layoutInputBar, slot 7 (layout_title) becomes layoutReplyBar and slot 0 becomes
        // layoutRoot.
        super(bindingComponent, root, (TextView) bindings[5], (BadgeView) bindings[9], (RelativeLayout) bindings[8], (RelativeLayout) bindings[7], (RecyclerView) bindings[3], (RelativeLayout) bindings[0]);
        // Set to all ones first; invalidateAll below then replaces it with 64, so the first
        // executeBindings is a full pass.
        this.mDirtyFlags = -1;
        this.tvBack.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.ivSend = (ImageView) bindings[2];
        this.ivSend.setTag(null);
        this.tvHint = (TextView) bindings[4];
        this.tvHint.setTag(null);
        this.tvSend = (TextView) bindings[6];
        this.tvSend.setTag(null);
        this.rvReplies.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Each listener carries its own id, which onClick switches on.
        this.mCallback2 = new BindingClickHandler(this, 2);
        this.mCallback3 = new BindingClickHandler(this, 3);
        this.mCallback1 = new BindingClickHandler(this, 1);
        this.mCallback4 = new BindingClickHandler(this, 4);
        invalidateAll();
    }
}
