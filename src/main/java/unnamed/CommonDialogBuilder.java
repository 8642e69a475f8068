package unnamed;

public class CommonDialogBuilder {}
