package unnamed;

import android.content.Context;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CommentController$2 implements DialogBuilder.DialogClickListener {

    final String    val$parentId;

    final Context   val$context;

    final String    val$commentId;

    final CommentController controller;

    public CommentController$2(CommentController controller, Context context, String parentId, String commentId) {
        this.controller = controller;
        this.val$context = context;
        this.val$parentId = parentId;
        this.val$commentId = commentId;
    }

    @Override
    public final void onClick(DialogBuilder dialogBuilder, DialogAction action) {
        CommentController  $this     = controller;
        
        Context    context    = val$context;
        String     parentId   = val$parentId;
        String     commentId  = val$commentId;
        // Without an active network, only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        
        // The request and the map step both run on the io scheduler, so the local list and stored
        // count change off the main thread. Only the observer runs on the main thread.
        CommentRequests.deleteComment(commentId,ActionMapper.mapAction($this.listPosition)).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                map(new CommentController$5($this, parentId, commentId)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CommentController$4($this));
    }
}
