package unnamed;

public class BadgeView {}
