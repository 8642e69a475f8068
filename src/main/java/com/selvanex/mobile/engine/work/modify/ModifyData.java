package com.selvanex.mobile.engine.work.modify;

/** A change an operation made to effects. */
public interface ModifyData {
}
