package unnamed;

public abstract class BaseDialog2 extends android.app.Dialog {
  public BaseDialog2(android.content.Context c) { super(c); }
}
