/*
 * Wraps each TemplateChild in a TemplateMagicModel, keeping list order and returning a new list; a
 * null list throws NullPointerException in the loop.
 */
package unnamed;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateMagicModel;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class TemplateModelMapper {
    public static List<TemplateMagicModel> toMagicModels(LinkedList<TemplateChild> list) {
        List<TemplateMagicModel> modelList = new ArrayList<>();
        for (TemplateChild childInfo : list) {
           modelList.add(new TemplateMagicModel(childInfo));
        }

        return modelList;
    }
}
