package unnamed;

public class EmptyStateView {}
