package unnamed;

public class MediaVideoClickListener {}
