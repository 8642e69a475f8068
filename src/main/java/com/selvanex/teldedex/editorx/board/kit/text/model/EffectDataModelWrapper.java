package com.selvanex.teldedex.editorx.board.kit.text.model;

// P4-SHELL
public class EffectDataModelWrapper {
}
