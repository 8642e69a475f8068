/*
 * Answers VIP checks by scanning the kit board's project for used VIP type ids, reading the
 * project at each call rather than at construction.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.List;

final class VipFuncsCallback implements IEditorService.VipCheckCallback {
    final KitBoardPanel kitBoard;

    @Override
    public List<Integer> getVipFuncs() {
        return VipFeatureScanner.getUsedVipTypeIds(kitBoard.project);
    }

    VipFuncsCallback(KitBoardPanel outerInstance) {
        this.kitBoard = outerInstance;
    }
}
