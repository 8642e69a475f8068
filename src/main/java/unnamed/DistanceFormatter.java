package unnamed;

public class DistanceFormatter {}
