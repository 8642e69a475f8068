package unnamed;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    final GoodsSelectView owner;

    TagClickListener(GoodsSelectView selectView) {
        owner = selectView;
    }

    @Override
    public final void onClick(View view) {
        // Only views tagged with an Integer index react. The index is stored even when no callback
        // is set.
        if (view.getTag() instanceof Integer) {
            owner.selectedIndex = (Integer) view.getTag();
            if (owner.callback != null) {
                owner.callback.setSelected(owner.getSelectedIndex(), true);
                GoodsSelectView.access$2700(owner, owner.selectedIndex);
            }
        }
    }
}
