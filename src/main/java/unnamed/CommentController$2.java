package unnamed;

import android.content.Context;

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
    public final void onClick(DialogBuilder dialogBuilder, DialogButtonAction action) {
        CommentController  $this     = controller;
        
        Context    context    = val$context;
        String     parentId   = val$parentId;
        String     commentId  = val$commentId;
        // Without an active network, only a toast is shown and nothing is sent.
        if (NetworkUtils2.getActiveNetwork(context) == null) {
            ToastUtils.show(context, ResourceIds.StringIds.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        
        // The request and the map step both run on the io scheduler, so the local list and stored
        // count change off the main thread. Only the observer runs on the main thread.
        CommentRequests.deleteComment(commentId,ActionMapper.mapAction($this.listPosition)).
                subscribeOn(IoScheduler.io()).
                observeOn(IoScheduler.io()).
                map(new CommentController$5($this, parentId, commentId)).
                observeOn(MainThreadScheduler.mainThread()).
                subscribe(new CommentController$4($this));
    }
}
