package unnamed;

import android.content.Context;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class CommentController$3 implements DialogBuilder.DialogClickListener {

    final String    val$commentId;

    final Context   val$context;

    final CommentController controller;

    public CommentController$3(CommentController controller, Context context, String commentId) {
        this.controller = controller;
        this.val$context = context;
        this.val$commentId = commentId;
    }

    @Override
    public final void onClick(DialogBuilder dialogBuilder, DialogAction action) {
        CommentController  $this     = controller;
        Context    context    = val$context;
        String    commentId    = val$commentId;
        // Unlike the comment delete, a missing network gives no toast here and the click does
        // nothing.
        if (NetworkUtils.isNetworkAvailable(context, false)) {
            CommentRequests.deleteReply(commentId, "").
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new CommentController$6($this, context));
        }
    }
}
