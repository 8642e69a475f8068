package unnamed;

public class MissionTipsClickListener {}
