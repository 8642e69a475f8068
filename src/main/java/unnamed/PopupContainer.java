package unnamed;

public class PopupContainer {}
