package unnamed;

public class ShareTargetResolver {}
