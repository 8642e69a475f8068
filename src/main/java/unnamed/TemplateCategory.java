package unnamed;

/**
 * One template material category: its id (for the item requests) and its tab name.
 */
public class TemplateCategory {
    public String id;
    public String name;
}
