// Stands for the app server's studio endpoints (project files sent to support) inside the local
// replacement REST server.
package com.selvanex.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * api/rest/support/project/upload: a draft's project file (multipart form, field "file", plus
 * "projectUrl") is kept under the path; the answer names the received files and their sizes.
 */
public class StudioEndpoints {
    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");
    private static final Pattern URL_PART = Pattern.compile("name=\"projectUrl\"\\r?\\n\\r?\\n([^\\r\\n]*)");

    public static void register(StubServer server) {
        server.addEndpoint("api/rest/support/project/upload", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String body = call.body == null ? "" : call.body;
            java.util.List<String> files = new java.util.ArrayList<>();
            Matcher m = FILE_PART.matcher(body);
            while (m.find()) {
                files.add(m.group(1));
            }
            Matcher url = URL_PART.matcher(body);
            answer.put("projectUrl", url.find() ? url.group(1) : null);
            answer.put("files", files);
            answer.put("size", body.length());
            return answer;
        });
    }
}
