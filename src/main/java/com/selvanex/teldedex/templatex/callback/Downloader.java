package com.selvanex.teldedex.templatex.callback;

public interface Downloader {

    interface DownloadCallback{
        void onStart(String templateCode);
        void onError(String templateCode,int code,String msg);
        void onSuccess(String templateCode);
    }


    /**
     * Downloads the template file at url and installs it, reporting start, success, or an error
     * with code and message, each with the template's code.
     */
    void download(String templateCode,String url,DownloadCallback callback);



}
