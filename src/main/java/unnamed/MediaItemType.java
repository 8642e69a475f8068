/*
 * Kinds of loaded media item; audio rows get MEDIA_TYPE_UNKNOWN.
 */
package unnamed;

public enum MediaItemType {
    MEDIA_TYPE_UNKNOWN, MEDIA_TYPE_VIDEO, MEDIA_TYPE_IMAGE
}
