/*
 * Container for topic model types. TopicItem carries a topic's id, type, name, description, tags,
 * order, trace id and URLs.
 */
package unnamed;

import java.util.List;

public final class TopicModels {
    public static final class TopicItem {
        public String id;
        public int type;
        public String name;
        public String description;
        public List<String> tags;
        /**
         * Defaults to 0 when a value is never assigned.
         */
        public int order = 0;
        /**
         * TopicListView reads this from the first item of each list it is given.
         */
        public String traceId;
        public String url;
        public String imageUrl;
    }

}
