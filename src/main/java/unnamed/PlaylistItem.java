package unnamed;

public class PlaylistItem {}
