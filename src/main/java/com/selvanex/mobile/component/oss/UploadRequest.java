/*
 * An immutable value built with its nested Builder. Each setter stores one field and returns the
 * builder for chaining. build copies all three into the public final fields that OssService.upload
 * reads.
 */
package com.selvanex.mobile.component.oss;

import com.selvanex.mobile.component.oss.callback.UploadCallback;

/**
 * One file to upload: its local path, the country whose storage takes it, and who hears the outcome.
 */
public final class UploadRequest {
    public final String filePath;
    public final String countryCode;
    public final UploadCallback callback;

    /**
     * Builder fields never set stay null; a null path fails the upload, and a null country code
     * falls back to the one given to init.
     */
    private UploadRequest(Builder builder) {
        this.filePath = builder.filePath;
        this.countryCode = builder.countryCode;
        this.callback = builder.callback;
    }

    public static final class Builder {
        private String filePath;
        private String countryCode;
        private UploadCallback callback;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder listener(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
