package unnamed;

public class DialogFactory {}
