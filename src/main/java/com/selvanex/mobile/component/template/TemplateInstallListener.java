/*
 * Told once when a template install finishes: success, or failure with an XytManager ERR_ code.
 */
package com.selvanex.mobile.component.template;

public interface TemplateInstallListener {
    void onSuccess();

    void onFailed(int errorCode);
}
