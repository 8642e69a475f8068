package com.selvanex.mobile.engine.project.effect;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.List;

/** The effect lists some screens use. */
public interface ClipHandle {
    List<EffectDataModel> getAllEffects();
}
