package com.selvanex.mobile.engine.model.effect;

/** Where an effect lives: its group and layer. */
public class LayerInfo {
    public int groupId;
    public float layerId;
    public int index;
}
