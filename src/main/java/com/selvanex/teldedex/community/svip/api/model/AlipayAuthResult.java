/*
 * Turns the key/value map returned by an Alipay auth call into three fields. resultStatus is read
 * straight from the map. resultCode and authCode are taken from the "result" string, which is
 * split on "&" into key=value parts, with double quotes removed from each value.
 */
package com.selvanex.teldedex.community.svip.api.model;

import java.util.Map;

/**
 * The result of an Alipay account authorization: status "9000" with result code "200" is success.
 */
public class AlipayAuthResult {
    public String resultStatus;
    public String resultCode;
    public String authCode;

    public AlipayAuthResult(Map<String, String> result) {
        // A null map, or one with no "result" entry, leaves both codes null, so isResultSuccess
        // gives false.
        if (result != null) {
            resultStatus = result.get("resultStatus");
            String detail = result.get("result");
            if (detail != null) {
                for (String part : detail.split("&")) {
                    // The limit of 2 keeps any "=" inside a value: auth_code="ab=c" yields
                    // authCode ab=c. A part without "=" is skipped.
                    String[] pair = part.split("=", 2);
                    if (pair.length == 2 && "result_code".equals(pair[0])) {
                        resultCode = pair[1].replace("\"", "");
                    } else if (pair.length == 2 && "auth_code".equals(pair[0])) {
                        authCode = pair[1].replace("\"", "");
                    }
                }
            }
        }
    }

    public boolean isResultSuccess() {
        return "9000".equals(resultStatus) && "200".equals(resultCode);
    }
}
