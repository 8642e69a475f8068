/*
 * Bean for a template listing: the templates, a count and a URL string, defaulting to an empty
 * list, zero and an empty string. count is stored separately and is not derived from the list
 * size.
 */
package com.selvanex.teldedex.app.school.api.model;

import java.util.List;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateListResult {
    /**
     * Collections.emptyList is immutable, so callers must swap in a new list through setList
     * rather than add to the default.
     */
    private List<TemplateInfo> list = Collections.emptyList();
    private int count;
    private String allTemUrl = "";

    public final String getAllTemUrl() {
        return allTemUrl;
    }

    public final void setAllTemUrl(String allTemUrl) {
        // Passing null throws a NullPointerException naming the parameter.
        Intrinsics.checkNotNullParameter(allTemUrl, "<set-?>");
        this.allTemUrl = allTemUrl;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final List<TemplateInfo> getList() {
        return list;
    }

    public final void setList(List<TemplateInfo> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.list = list;
    }
}
