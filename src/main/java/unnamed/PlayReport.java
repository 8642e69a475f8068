/*
 * Per-page play data gathered for the play event attributes; mode starts empty.
 */
package unnamed;

final class PlayReport {
  long playDuration;
  String previewUrl;
  String mode;
  String tab;
  String ttid;

  PlayReport(String previewUrl, String ttid, String tab) {
    playDuration = 0L;
    mode = "";
    this.previewUrl = previewUrl;
    this.ttid = ttid;
    this.tab = tab;
  }
}
