/*
 * Receives a tapped template together with the section whose list showed it.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;

public interface OnTemplateClickListener {
    void onTemplateClick(TemplateMagicModel templateMagicModel, TemplateSection templateSection);
}
