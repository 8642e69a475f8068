/*
 * Declares a public class with no members; it holds no state.
 */
package unnamed;

public class FeedActionBar {}
