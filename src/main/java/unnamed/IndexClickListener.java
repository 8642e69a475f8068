/*
 * Click listener that passes the position fixed at construction, plus the tapped view, to an
 * OnItemClickListener2, so one interface can serve every row.
 */
package unnamed;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    final OnItemClickListener2 listener;
    final int position;

    @Override
    public final void onClick(View view) {
        listener.onItemClick(position, view);
    }

    public IndexClickListener(OnItemClickListener2 listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public interface OnItemClickListener2 {

        void onItemClick(int position, View itemView);
    }
}
