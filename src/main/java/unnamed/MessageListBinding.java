/*
 * Holds the views of a message list screen: the root, two side images, a top divider, the list and
 * a title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MessageListBinding {
    public final ConstraintLayout a;
    public final View c;
    public final AppCompatImageView b;
    public final RecyclerView f;
    public final AppCompatImageView e;
    public final TextView d;

    /**
     * Field letters do not follow parameter order: ivLeft goes to b, ivRight to e, topDivider to
     * c, rvMessageList to f and tvTitle to d.
     */
    public MessageListBinding(ConstraintLayout root, AppCompatImageView ivLeft, AppCompatImageView ivRight, View topDivider, RecyclerView rvMessageList, TextView tvTitle) {
        this.a = root;
        this.b = ivLeft;
        this.e = ivRight;
        this.c = topDivider;
        this.f = rvMessageList;
        this.d = tvTitle;
    }
}
