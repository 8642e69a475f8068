package unnamed;

public class VideoDetailPlayerPresenter {}
