package unnamed;

/**
 * Adds no members of its own, so any implementer is simply a Marker.
 */
@Deprecated
public interface LegacyMarker extends Marker {
}
