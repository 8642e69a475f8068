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

    public TagClickListener(InterestTagLayout layout, TextView textView, InterestTagResponseResult.TagBean selectedTag) {
        this.layout = layout;
        this.tagView = textView;
        this.tag = selectedTag;
    }

    @Override
    public final void onClick(View view) {
        // The view's own selected state is the only record of the choice, and each click flips it.
        boolean selected = !tagView.isSelected();

        // The view is updated first. The listener may be unset, and it is told the new state
        // afterwards.
        InterestTagLayout.setTagSelected(tagView, selected);

        if (layout.selectionListener != null) {
            layout.selectionListener.onTagSelected(selected, tag);
        }
    }
}
