package com.selvanex.teldedex.editorx.widget.magic.model;

// P4-SHELL
public class TemplateGroupModel {
}
