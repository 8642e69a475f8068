/*
 * A two-span list item whose feedback text view, when tapped, opens the pay dialog through
 * PayManagerFacade with flag -1 and false.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class FunnyFeedbackItem extends BaseListItem {

    public FunnyFeedbackItem(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.funny_template_feedback_item;
    }

    @Override
    public final int getSpanSize() {
        return 2;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.findView(R.id.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The cast requires the view's context to be an Activity; any other context throws
                // ClassCastException.
                PayManagerFacade.getInstance().showPayDialogWithFlag((android.app.Activity) view.getContext(), -1, false);
            }
        });
    }
}
