package unnamed;

public class VideoInfoUpdateEvent {}
