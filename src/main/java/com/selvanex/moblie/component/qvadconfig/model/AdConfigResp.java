/*
 * Holds a parsed list of ad configurations. The response carries a list of AdConfig entries, and
 * each entry carries its display settings plus a list of AdInfo entries. Every string and list
 * field starts as an empty string or an empty ArrayList. Every setter for a reference field
 * rejects null through Intrinsics.checkNotNullParameter, so none of these setters can store null.
 */
package com.selvanex.moblie.component.qvadconfig.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class AdConfigResp extends BaseResponse {
    /**
     * Starts as an empty list, so getData returns an empty list rather than null when nothing has
     * been set.
     */
    private List<AdConfig> data = new ArrayList();

    public final List<AdConfig> getData() {
        return this.data;
    }

    public final void setData(List<AdConfig> data) {
        // Throws on null before assigning. The list is stored as given, not copied, so later
        // changes the caller makes to it show through getData.
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    /**
     * One configuration entry. Its int fields default to 0, except state, and its string fields
     * default to empty strings.
     */
    public static final class AdConfig {
        private int count;
        private int disptype;
        private int interval;
        private int orderno;
        private String lang = "";
        private String dispPos = "";
        /**
         * Starts at 2 rather than the int default of 0, so an entry whose state is never set
         * reports 2.
         */
        private int state = 2;
        private String extend = "";
        /**
         * Starts empty, so a configuration with no ads set yields an empty list that can be
         * iterated without a null check.
         */
        private List<AdInfo> ad = new ArrayList();

        public final List<AdInfo> getAd() {
            return this.ad;
        }

        public final int getCount() {
            return this.count;
        }

        public final String getDispPos() {
            return this.dispPos;
        }

        public final int getDisptype() {
            return this.disptype;
        }

        public final String getExtend() {
            return this.extend;
        }

        public final int getInterval() {
            return this.interval;
        }

        public final String getLang() {
            return this.lang;
        }

        public final int getOrderno() {
            return this.orderno;
        }

        public final int getState() {
            return this.state;
        }

        public final void setAd(List<AdInfo> ad) {
            // Stores the caller's list itself rather than a copy, matching setData.
            Intrinsics.checkNotNullParameter(ad, "<set-?>");
            this.ad = ad;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setDispPos(String dispPos) {
            Intrinsics.checkNotNullParameter(dispPos, "<set-?>");
            this.dispPos = dispPos;
        }

        public final void setDisptype(int disptype) {
            this.disptype = disptype;
        }

        public final void setExtend(String extend) {
            Intrinsics.checkNotNullParameter(extend, "<set-?>");
            this.extend = extend;
        }

        public final void setInterval(int interval) {
            this.interval = interval;
        }

        public final void setLang(String lang) {
            Intrinsics.checkNotNullParameter(lang, "<set-?>");
            this.lang = lang;
        }

        public final void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public final void setState(int state) {
            this.state = state;
        }
    }

    /**
     * One ad item with four string fields. Each starts as an empty string, and each setter rejects
     * null.
     */
    public static final class AdInfo {
        private String name = "";
        private String code = "";
        private String blockNumber = "";
        private String blockName = "";

        public final String getBlockName() {
            return this.blockName;
        }

        public final String getBlockNumber() {
            return this.blockNumber;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getName() {
            return this.name;
        }

        public final void setBlockName(String blockName) {
            Intrinsics.checkNotNullParameter(blockName, "<set-?>");
            this.blockName = blockName;
        }

        public final void setBlockNumber(String blockNumber) {
            Intrinsics.checkNotNullParameter(blockNumber, "<set-?>");
            this.blockNumber = blockNumber;
        }

        public final void setCode(String code) {
            Intrinsics.checkNotNullParameter(code, "<set-?>");
            this.code = code;
        }

        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }
    }
}
