package unnamed;

import java.util.ArrayList;

/**
 * The template material categories, as the server lists them.
 */
public class TemplateCategoryList {
    public ArrayList<TemplateCategory> categories;
}
