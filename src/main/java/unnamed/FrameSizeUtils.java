package unnamed;

public class FrameSizeUtils {}
