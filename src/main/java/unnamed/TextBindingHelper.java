package unnamed;

public class TextBindingHelper {}
