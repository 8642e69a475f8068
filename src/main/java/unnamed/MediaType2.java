package unnamed;

public enum MediaType2 {
    Photo,
    Video
}
