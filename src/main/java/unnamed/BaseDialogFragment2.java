package unnamed;

public abstract class BaseDialogFragment2 extends androidx.fragment.app.DialogFragment {
}
