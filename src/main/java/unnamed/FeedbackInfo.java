package unnamed;

public class FeedbackInfo {}
