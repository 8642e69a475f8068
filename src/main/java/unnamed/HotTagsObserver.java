package unnamed;

public class HotTagsObserver {}
