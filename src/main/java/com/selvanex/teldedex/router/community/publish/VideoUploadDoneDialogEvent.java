/*
 * Event object with the request action, video id and view URL.
 */
package com.selvanex.teldedex.router.community.publish;

/**
 * Posted when the upload dialog finished.
 */
public class VideoUploadDoneDialogEvent {
    public String requestAction;
    public String puid;
    public String viewUrl;


    /**
     * The empty constructor leaves all three fields null, and the other sets them in one step.
     */
    public VideoUploadDoneDialogEvent() {
    }

    public VideoUploadDoneDialogEvent(String requestAction, String puid, String viewUrl) {
        this.requestAction = requestAction;
        this.puid = puid;
        this.viewUrl = viewUrl;
    }
}
