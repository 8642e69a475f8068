package com.selvanex.teldedex.templatex.listener;

import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;

/**
 * Told of every template-group answer of the template server (templates with their rights, and
 * groups with their right flags).
 */
public interface TemplateGroupListener {
    void onSpecificGroupResponse(SpecificTemplateGroupResponse response);

    void onGroupListResponse(TemplateGroupListResponse response);
}
