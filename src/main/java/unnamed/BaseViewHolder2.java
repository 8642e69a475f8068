/*
 * Plain RecyclerView view holder that rejects a null item view through the Kotlin null check and
 * keeps its own reference to it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    private final View rootView;

    public BaseViewHolder2(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.rootView = view;
    }
}
