/*
 * Turns a click on a preset item into a selection in EffectPreSetAdapter. It forwards the adapter,
 * the template info and the position captured when the listener was built, and does not use the
 * clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.board.effect.preset.EffectPreSetAdapter;
import com.selvanex.mobile.component.template.model.XytInfo;

public final class PresetClickListener implements View.OnClickListener {
    private final EffectPreSetAdapter adapter;
    private final RelativeLayout container;
    private final XytInfo xytInfo;
    /**
     * Captured once and final, so a listener built for position 4 always dispatches 4.
     */
    private final int position;

    public PresetClickListener(EffectPreSetAdapter adapter,
                               RelativeLayout container,
                               XytInfo xytInfo,
                               int position) {
        this.adapter = adapter;
        this.container = container;
        this.xytInfo = xytInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        EffectPreSetAdapter.dispatchSelect(adapter, xytInfo, position);
    }
}
