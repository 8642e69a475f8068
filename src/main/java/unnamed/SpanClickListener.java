package unnamed;

public class SpanClickListener {}
