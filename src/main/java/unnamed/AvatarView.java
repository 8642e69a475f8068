package unnamed;

public class AvatarView {}
