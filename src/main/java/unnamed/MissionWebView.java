package unnamed;

public class MissionWebView {}
