package unnamed;

public class NumberFormatUtils {}
