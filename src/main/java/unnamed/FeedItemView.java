/*
 * Declares a public class that has no fields, methods or state.
 */
package unnamed;

public class FeedItemView {}
