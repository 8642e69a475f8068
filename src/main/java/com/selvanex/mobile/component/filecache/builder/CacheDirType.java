package com.selvanex.mobile.component.filecache.builder;

/**
 * Where a file cache lives: the app's own files folder, or an absolute folder given with it.
 */
public enum CacheDirType {
    Internal,
    Absolute
}
