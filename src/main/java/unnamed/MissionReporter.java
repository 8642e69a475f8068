package unnamed;

public class MissionReporter {}
