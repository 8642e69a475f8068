package unnamed;

public class StatusBarUtils {}
