/*
 * Pairs a numeric source type with a raw identifier string and writes it into a shared JSON object
 * under that type's keys: 0 imei, 1 androidId, 2 two MD5 forms of the MAC, 3 oaid plus its MD5, 4
 * gpid.
 */
package com.selvanex.mobile.platform.mediasource;

import android.text.TextUtils;

import org.json.JSONObject;

class DeviceIdItem {

    public int sourceType;
    public String info;

    DeviceIdItem(int sourceType, String info) {
        this.sourceType = sourceType;
        this.info = info;
    }

    void fillJson(JSONObject jSONObject) {
        // Null or empty info adds no key at all. Any type other than 0 to 4 also writes nothing.
        if (TextUtils.isEmpty(this.info)) {
            return;
        }
        try {
            int i = this.sourceType;
            if (i == 0) {
                jSONObject.put("imei", this.info);
            } else if (i == 1) {
                jSONObject.put("androidId", this.info);
            } else if (i == 2) {
                // For AA:BB:CC:DD:EE:FF, mac hashes AABBCCDDEEFF and mac1 hashes
                // AA:BB:CC:DD:EE:FF. Both digests are lowercased.
                String macMd5 = com.selvanex.mobile.platform.mediasource.util.Md5Util.md5(this.info.toUpperCase().replaceAll(":", "")).toLowerCase();
                String rawMacMd5 = com.selvanex.mobile.platform.mediasource.util.Md5Util.md5(this.info.toUpperCase()).toLowerCase();
                jSONObject.put("mac", macMd5);
                jSONObject.put("mac1", rawMacMd5);
            } else if (i == 4) {
                jSONObject.put("gpid", this.info);
            } else if (i == 3) {
                jSONObject.put("oaid", this.info);
                jSONObject.put("oaid_md5", com.selvanex.mobile.platform.mediasource.util.Md5Util.md5(this.info).toLowerCase());
            }
        } catch (Throwable unused) {
        }
    }
}
