package com.selvanex.mobile.engine.work.result;

/** A change an operation made. */
public interface ModifyResult {
}
