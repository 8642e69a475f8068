/*
 * Response codes and event names used by the worker. A 200 on a successful query ends the job,
 * processingCode keeps polling, and forceMakeCode ends in FAILURE_FORCEMAKE. errorCode with
 * unknownErrorMessage covers local or network errors.
 */
package com.selvanex.mobile.component.cloudcomposite.core;

public class CompositeConstants {

    static int successCode = 200;
    static int forceMakeCode = 10902003;
    static int processingCode = 10902002;
    static int errorCode = -1;

    static String unknownErrorMessage = "unknown error.";

    static String stateUpdateEvent = "cloud_comp_update_state";
    static String successEvent = "cloud_comp_update_success";
    static String errorEvent = "cloud_comp_error";
}
