package unnamed;

public class HistoryClearedEvent {}
