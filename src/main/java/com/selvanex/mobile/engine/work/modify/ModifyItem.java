package com.selvanex.mobile.engine.work.modify;

/** A change an operation made. */
public interface ModifyItem {
}
