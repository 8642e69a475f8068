package unnamed;

/**
 * The play settings (sound) of the video players were changed elsewhere.
 */
public class PlayerEvent {
}
