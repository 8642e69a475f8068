/*
 * Kinds of link result; LinkChangeReporter builds only CHANGE results.
 */
package unnamed;

public enum LinkType {
    APP_LINK,
    CHANGE
}
