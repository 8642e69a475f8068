/*
 * Contract for an ARouter provider that queues lifecycle names and receives method calls tagged
 * Enter or Exit.
 */
package com.selvanex.teldedex.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IANRService extends IProvider {
    String SERVICE_NAME = "/app/ANR";

    enum MethodType {
        Enter,
        Exit
    }
    void offerLifeCycleQueue(String name);
    void operate(String name, String method, MethodType methodType);
}
