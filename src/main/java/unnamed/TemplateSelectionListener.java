/*
 * Callback interface with two methods, each taking a TemplateInfo, for a selection and a download
 * request.
 */
package unnamed;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

public interface TemplateSelectionListener {

    void onTemplateSelected(TemplateInfo template);

    void onTemplateDownloadRequested(TemplateInfo template);
}
