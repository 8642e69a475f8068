/*
 * Media kinds that choose which MediaStore tables a load queries.
 */
package unnamed;

public enum MediaKind {
    PHOTO_AND_VIDEO, PHOTO, VIDEO, AUDIO
}
