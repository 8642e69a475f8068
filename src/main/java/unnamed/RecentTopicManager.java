/*
 * Lazily created process-wide singleton that holds recent topic items in a deque, a
 * string-to-string topic cache and a reference to a topic list view.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

public class RecentTopicManager {
    private static volatile RecentTopicManager instance;

    ArrayDeque<TopicModels.TopicItem> recentTopics = new ArrayDeque<>();

    private HashMap<String, String> topicCache = new HashMap<>();

    /**
     * Holding a view in this process-wide singleton keeps that view, and its context, alive until
     * the field is replaced.
     */
    public TopicListView topicView;

    private RecentTopicManager() {
    }

    /**
     * Double-checked locking on the class; the volatile field makes the constructed instance
     * visible to every thread that reads it.
     */
    public static RecentTopicManager getInstance() {
        if (instance == null) {
            synchronized (RecentTopicManager.class) {
                if (instance == null) {
                    instance = new RecentTopicManager();
                }
            }
        }

        return instance;
    }

}
