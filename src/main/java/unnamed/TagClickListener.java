/*
 * Click handler with two modes set by its constructors. For an InterestTagLayout tag it toggles
 * that tag view. For a GoodsSelectView it selects the item whose index is stored as the clicked
 * view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.community.user.api.model.InterestTagResponseResult;

/**
 * @FileName:
 * TagClickListener.java
 * @Discription:
 * 标签点击事件
 */
public final class TagClickListener implements View.OnClickListener {
    final InterestTagLayout layout;
    final TextView tagView;
    final InterestTagResponseResult.TagBean tag;

    final GoodsSelectView owner;

    public TagClickListener(InterestTagLayout layout, TextView textView, InterestTagResponseResult.TagBean selectedTag) {
        this.layout = layout;
        this.tagView = textView;
        this.tag = selectedTag;
        this.owner = null;
    }

    TagClickListener(GoodsSelectView selectView) {
        this.layout = null;
        this.tagView = null;
        this.tag = null;
        this.owner = selectView;
    }

    @Override
    public final void onClick(View view) {
        // GoodsSelectView mode: views whose tag is not an Integer are ignored, and selectedIndex
        // changes even when no callback is set.
        if (owner != null) {
            if (view.getTag() instanceof Integer) {
                owner.selectedIndex = (Integer) view.getTag();
                if (owner.callback != null) {
                    owner.callback.setSelected(owner.getSelectedIndex(), true);
                    GoodsSelectView.access$2700(owner, owner.selectedIndex);
                }
            }
            return;
        }
        // The new state is the opposite of the current one. setTagSelected updates color and state
        // together before the listener hears of the change.
        boolean selected = !tagView.isSelected();

        InterestTagLayout.setTagSelected(tagView, selected);

        if (layout.selectionListener != null) {
            layout.selectionListener.onTagSelected(selected, tag);
        }
    }
}
