/*
 * Parsed reply of the UAC S2S report: data carries a deeplink string and an adEvent object whose
 * fields Gson maps by name from the nested JSON. AdEvent is declared beside Data rather than
 * inside it, yet here it is reached only through data.adEvent.
 */
package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ReportUACResponse extends BaseResponse{

    @SerializedName(value = "data")
    public Data data;

    public class Data {

        @SerializedName(value = "deeplink")
        public String deeplink;

        /**
         * Null when the reply has no adEvent object, so check it before reading its fields.
         */
        @SerializedName(value = "adEvent")
        public AdEvent adEvent;

    }

    public class AdEvent {

        @SerializedName(value = "campaignId")
        public String campaignId;

        @SerializedName(value = "campaignName")
        public String campaignName;

        @SerializedName(value = "location")
        public String location;

        @SerializedName(value = "externalCustomerId")
        public String externalCustomerId;

        /**
         * Kept as the raw string sent by the server; callers must parse it themselves.
         */
        @SerializedName(value = "timestamp")
        public String timestamp;

        @SerializedName(value = "adEventId")
        public String adEventId;

        @SerializedName(value = "campaignType")
        public String campaignType;

        @SerializedName(value = "conversionMetric")
        public String conversionMetric;

        @SerializedName(value = "interactionType")
        public String interactionType;

        @SerializedName(value = "networkSubtype")
        public String networkSubtype;

        @SerializedName(value = "networkType")
        public String networkType;

    }
}
