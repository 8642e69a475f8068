package unnamed;

public class AudioSettings {
    public static class MuteEvent {
    }
}
