/*
 * Plain holder of the inputs that VideoUploader.upload2 reads to build one upload.
 */
package com.selvanex.mobile.component.videoring.api;

public class UploadRequest {

    public String phone;
    public String taskId;

    public String videoName;
    public String filePath;
    public String imagePath;

}
