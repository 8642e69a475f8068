/*
 * Implements ClipListener with empty selection and removal callbacks, keeping only the clip layer
 * it was built with.
 */
package unnamed;

final class ClipLayerNoOpListener implements ClipListener {
final TimelineTypes.ClipLayer clipTrack;
ClipLayerNoOpListener(TimelineTypes.ClipLayer clipLayer)
{
clipTrack = clipLayer;
}

@Override
public void onClipSelected(ClipBean selectedClip) {
}

@Override
public void onClipRemoved(ClipBean removedClip) {
}
}
