package unnamed;

public class MuteResetEvent {}
