/*
 * Lists the video MIME types that VideoScanner accepts; getMimeTypes returns the shared array
 * itself, not a copy.
 */
package com.selvanex.mobile.component.videoring.media;

public class VideoMimeTypes {

  private static final String[] mimeTypes = new String[] {
      "video/mp4",
      "video/mpeg",
      "video/3gpp",
      "video/3gpp2",
      "video/x-m4v",
      "video/x-mpeg"
  };

  public static String[] getMimeTypes() {
    return mimeTypes;
  }

}
