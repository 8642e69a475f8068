package com.selvanex.teldedex.editor.base;

// P4-SHELL
public abstract class BaseOperationView<T> {
}
