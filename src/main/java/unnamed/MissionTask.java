package unnamed;

public class MissionTask {}
