package com.selvanex.mobile.engine.work.modify;

/** A change an operation made to clips. */
public interface ClipModifyItem {
}
