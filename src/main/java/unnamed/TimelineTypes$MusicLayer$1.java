package unnamed;

final class TimelineTypes$MusicLayer$1 implements MusicListener {
final TimelineTypes.MusicLayer musicTrack;
TimelineTypes$MusicLayer$1(TimelineTypes.MusicLayer musicLayer)
{
// Keeps the music layer it was created for; no listener method is defined.
musicTrack = musicLayer;
}
}
