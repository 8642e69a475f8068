/*
 * Callback for choosing a template from a section, and for closing.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;

public interface TemplateSelectListener {
    void onTemplateSelected(TemplateMagicModel templateMagicModel, TemplateSection templateSection);

    void onClose();
}
