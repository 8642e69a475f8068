package unnamed;

public class MissionDismissListener {}
