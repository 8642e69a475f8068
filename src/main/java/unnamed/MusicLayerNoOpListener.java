/*
 * Implements MusicListener with no callbacks of its own and only stores the music layer it is
 * given.
 */
package unnamed;

final class MusicLayerNoOpListener implements MusicListener {
final TimelineTypes.MusicLayer musicTrack;
MusicLayerNoOpListener(TimelineTypes.MusicLayer musicLayer)
{
musicTrack = musicLayer;
}
}
