/*
 * Per-item click listener: on each click, the adapter, item and int fixed at construction go
 * unchanged to the static FxRlvAdapter.dispatchSelect, so every bound view keeps its own item.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.board.effect.fx.FxRlvAdapter;

/**
 * 项点击监听器：点击时把模板项交给 {@link FxRlvAdapter#dispatchSelect} 处理。
 */
public final class FxItemClickListener implements View.OnClickListener {
    private final FxRlvAdapter adapter;
    private final TemplateListItem item;
    private final int templateAdapter;

    public FxItemClickListener(FxRlvAdapter adapter, TemplateListItem item, int templateAdapter) {
        this.adapter = adapter;
        this.item = item;
        this.templateAdapter = templateAdapter;
    }

    @Override
    public final void onClick(View v) {
        FxRlvAdapter.dispatchSelect(adapter, item, templateAdapter);
    }
}
