package unnamed;

import java.util.ArrayList;

/**
 * One page of a template material category, as the server lists it.
 */
public class TemplateItemList {
    public ArrayList<Item> items;

    /** A material: its file's URL, name, cover image URL and duration (ms, 0 for a picture). */
    public static class Item {
        public String url;
        public String name;
        public String coverUrl;
        public long duration;
    }
}
