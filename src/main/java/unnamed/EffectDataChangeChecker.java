/*
 * Decides whether a new effect data model differs from the previous one, for a fixed set of group
 * ids only.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;

public final class EffectDataChangeChecker {

    public static boolean isDataChanged(EffectDataModel newModel,
                                        EffectDataModel oldModel, int groupId) {
        // A null new model never counts as a change.
        if (newModel == null) {
            return false;
        }

        /**
         * 旧模板为null并且新模板数据不为null，则直接认为数据已经发生变化
         */
        if (groupId == 8) {
            // Groups 8, 3, 6, 40 and 20 share one rule: a missing old model counts as changed,
            // otherwise isDataEquals decides. Example: group 6 with a null old model gives true.
            if (oldModel == null) {
                return true;
            }
            return !oldModel.isDataEquals(newModel);
        } else if (groupId == 3) {
            if (oldModel == null) {
                return true;
            }
            return !oldModel.isDataEquals(newModel);
        } else if (groupId == 6) {
            if (oldModel == null) {
                return true;
            }
            return !oldModel.isDataEquals(newModel);
        } else if (groupId == 40) {
            if (oldModel == null) {
                return true;
            }
            return !oldModel.isDataEquals(newModel);
        } else if (groupId == 20) {
            if (oldModel == null) {
                return true;
            }
            return !oldModel.isDataEquals(newModel);
        } else {
            // Any other group id gives false, whatever the models.
            return false;
        }
    }
}
