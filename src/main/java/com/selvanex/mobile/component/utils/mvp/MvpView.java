package com.selvanex.mobile.component.utils.mvp;

/**
 * A view that a controller (presenter) drives.
 */
public interface MvpView {
}
