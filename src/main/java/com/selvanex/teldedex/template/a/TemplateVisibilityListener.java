/*
 * Callback contract receiving a single flag whenever template visibility changes.
 */
package com.selvanex.teldedex.template.a;

public interface TemplateVisibilityListener {
    void onVisibilityChanged(boolean visibility);
}
