/*
 * Switches between a list and a placeholder. The constructor inflates the placeholder layout into
 * this view, setRecyclerView adds the list as another child, and setRlvShow makes exactly one of
 * the two visible.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空布局封装
 */
public final class RecyclerEmptyLayout extends RelativeLayout {
  private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

  public RecyclerEmptyLayout(Context context) {
    super(context);
    // With attachToRoot true the inflater returns this layout itself, so the lookup searches the
    // freshly inflated children.
    View rlRoot = LayoutInflater.from(context)
        .inflate(R.layout.editorx_effect_layout_latest, this, true);
    emptyLayout = (RelativeLayout) rlRoot.findViewById(R.id.layout_empty);
  }

  public final void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    addView(this.recyclerView);
  }

  public final void setRlvShow(boolean show) {
    if (show) {
      if (recyclerView != null) {
        recyclerView.setVisibility(VISIBLE);
      }
      // This works before any list is set; in that case only the placeholder is toggled.
      emptyLayout.setVisibility(GONE);
    } else {
      if (recyclerView != null) {
        recyclerView.setVisibility(GONE);
      }
      emptyLayout.setVisibility(VISIBLE);
    }
  }
}
