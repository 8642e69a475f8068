package unnamed;

/** The audio-attributes value held by AudioAttributesWrapper; its users call no members of it. */
public interface AudioAttributesHandle {
}
