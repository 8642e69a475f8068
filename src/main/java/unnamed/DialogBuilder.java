package unnamed;

public class DialogBuilder extends android.app.Dialog {
  public DialogBuilder(android.content.Context c) { super(c); }
}
