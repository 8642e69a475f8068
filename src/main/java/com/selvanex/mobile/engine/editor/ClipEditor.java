package com.selvanex.mobile.engine.editor;

public class ClipEditor {
}
