package unnamed;

/**
 * A topic was tapped in the search results; the search page searches it.
 */
public class TopicSearchEvent {
    public final Object topic;

    public TopicSearchEvent(Object topic) {
        this.topic = topic;
    }
}
