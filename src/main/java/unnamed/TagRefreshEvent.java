package unnamed;

public class TagRefreshEvent {}
