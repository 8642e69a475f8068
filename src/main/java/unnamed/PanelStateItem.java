/*
 * Type 14 item holding panel states keyed by Integer; it keeps the given map itself, not a copy.
 */
package unnamed;

import com.selvanex.teldedex.editor.common.model.ClipEditPanelStateModel;

import java.util.Map;

public final class PanelStateItem extends ModelItem {
    public Map<Integer, ClipEditPanelStateModel> states;

    public PanelStateItem(Map<Integer, ClipEditPanelStateModel> states) {
        super(14);
        this.states = states;
    }
}
