package com.selvanex.teldedex.templatex.callback;

public interface Downloader {

    interface DownloadCallback{
        void onStart(String url);
        void onError(String url,int code,String msg);
        void onSuccess(String url);
    }


    /**
     * Downloads url to path, reporting start, success, or an error with code and message.
     */
    void download(String url,String path,DownloadCallback callback);



}
