/*
 * Describes one composite job: the template and locale fields, the watermark options and the local
 * media list. Each Media starts with a local uri. The worker fills in a compressed uri and then
 * the cid returned by the uploader. Once every media has a cid, toCloudCompositeMakeRequest turns
 * the job into the network request and sends only the media that have one.
 */
package com.selvanex.mobile.component.cloudcomposite.core;

import android.net.Uri;

import com.selvanex.mobile.component.cloudcomposite.callback.MediaType;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;

import java.util.ArrayList;
import java.util.List;

public class CompositeRequest {

    /**
     * Per-file state that the worker changes as the job moves on; remoteUrl stays null until that
     * file's upload succeeds, which isAllUploaded relies on.
     */
    public static class Media {
        private MediaType mediaType;
        private Uri uri;
        private Uri compressUrl;
        private String remoteUrl;
        private List<String> titles;

        public Media(MediaType mediaType, Uri uri) {
            this.mediaType = mediaType;
            this.uri = uri;
        }

        public Media(MediaType mediaType, Uri uri, List<String> titles) {
            this.mediaType = mediaType;
            this.uri = uri;
            // Titles are copied into a new list only when non-empty; a null or empty list leaves
            // titles null.
            if (titles != null && !titles.isEmpty()) {
                this.titles = new ArrayList<>();
                this.titles.addAll(titles);
            }
        }

        Uri getCompressUrl() {
            return compressUrl;
        }

        MediaType getMediaType() {
            return mediaType;
        }

        Uri getUri() {
            return uri;
        }

        void setCompressUrl(Uri uri) {
            this.compressUrl = uri;
        }

        void setRemoteUrl(String cid) {
            this.remoteUrl = cid;
        }
    }

    private boolean forceMake;
    private MediaType fileType;
    private String country;
    private String lang;
    private String templateRule;
    private String templateCode;
    private String templateUrl;
    private List<Media> mLocalMedia;

    private boolean watermark;
    private String watermarkThemeId;
    private String watermarkThemeUrl;
    private List<String> watermarkTitles;

    /**
     * This form turns the watermark off and leaves the watermark theme and titles null.
     */
    public CompositeRequest(boolean forceMake, MediaType fileType, String country, String lang, String templateRule, String templateCode, String templateUrl, List<Media> localMediaCids) {
        this.forceMake = forceMake;
        this.fileType = fileType;
        this.country = country;
        this.lang = lang;
        this.templateRule = templateRule;
        this.templateCode = templateCode;
        this.templateUrl = templateUrl;
        // The caller's list itself is kept, not copied, so the Media objects in it are the ones
        // the worker updates.
        this.mLocalMedia = localMediaCids;
        this.watermark = false;
    }

    public CompositeRequest(boolean forceMake, MediaType fileType, String country, String lang, String templateRule, String templateCode,
                            String templateUrl, List<Media> localMediaCids, boolean watermark,
                            String watermarkThemeId, String watermarkThemeUrl, List<String> watermarkTitles) {
        this.forceMake = forceMake;
        this.fileType = fileType;
        this.country = country;
        this.lang = lang;
        this.templateRule = templateRule;
        this.templateCode = templateCode;
        this.templateUrl = templateUrl;
        this.mLocalMedia = localMediaCids;

        this.watermark = watermark;
        this.watermarkThemeId = watermarkThemeId;
        this.watermarkThemeUrl = watermarkThemeUrl;
        this.watermarkTitles = watermarkTitles;
    }

    List<Media> getLocalMedia() {
        return mLocalMedia;
    }

    /**
     * True once every media has a cid, and an empty list counts as all uploaded. Example: with
     * three media of which two have cids, this stays false until the third upload succeeds.
     */
    boolean isAllUploaded() {
        for (Media item : this.mLocalMedia) {
            if (item.remoteUrl == null) {
                return false;
            }
        }
        return true;
    }

    CloudCompositeMakeRequest toCloudCompositeMakeRequest(boolean force) {
        CloudCompositeMakeRequest request = new CloudCompositeMakeRequest();
        // Works as force OR the stored flag. Example: force true sends true whatever
        // this.forceMake holds; force false sends this.forceMake.
        request.setForceMake(!force ? this.forceMake : force);
        // value() is called on fileType, so a request built with a null type fails here.
        request.setFileType(this.fileType.value());
        request.setCountry(this.country);
        request.setLang(this.lang);
        request.setTemplateRule(this.templateRule);
        request.setTemplateCode(this.templateCode);
        request.setTemplateUrl(this.templateUrl);
        request.setWatermark(this.watermark);
        request.setWatermarkThemeId(this.watermarkThemeId);
        request.setWatermarkThemeUrl(this.watermarkThemeUrl);
        request.setWatermarkTitles(this.watermarkTitles);
        List<CloudCompositeMakeRequest.DataList> dataList = new ArrayList<>();
        // Media without a cid are skipped, so dataList can be shorter than mLocalMedia; DataList
        // is an inner class, so it is created through the request instance.
        for (Media media : mLocalMedia) {
            if (media.remoteUrl != null) {
                dataList.add(request.new DataList(media.remoteUrl, media.titles));
            }
        }
        request.setDataList(dataList);
        return request;
    }
}
