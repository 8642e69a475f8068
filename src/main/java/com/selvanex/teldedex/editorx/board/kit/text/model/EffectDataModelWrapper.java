package com.selvanex.teldedex.editorx.board.kit.text.model;

import com.selvanex.mobile.engine.model.EffectDataModel;

/**
 * A text of a kit project as the kit text list shows it: the text effect and whether it is the
 * chosen row.
 */
public class EffectDataModelWrapper {
    private EffectDataModel effectDataModel;
    private boolean choose;

    public EffectDataModel getEffectDataModel() {
        return effectDataModel;
    }

    public void setEffectDataModel(EffectDataModel effectDataModel) {
        this.effectDataModel = effectDataModel;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
