/*
 * Stages a call passes through, each with a negative offset that CallRecord reports as StatusCode
 * when no HTTP status arrived.
 */
package com.selvanex.mobile.platform.httpevent;

enum RequestStage {
    begin(-1),
    callStart(-10),
    dnsStart(-20),
    connectStart(-40),
    secureConnectStart(-50),
    connectionAcquired(-80),
    requestHeadersStart(-90),
    requestBodyStart(-110),
    responseHeadersStart(-130),
    responseBodyStart(-150);

    RequestStage(int offset) {
        this.offset = offset;
    }

    private int offset;

    final int getOffset() {
        return offset;
    }
}
