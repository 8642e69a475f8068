package com.selvanex.teldedex.editorx.widget;

// P4-SHELL
public class SmallProgressView {
}
