package unnamed;

/**
 * Bindable property ids of the account screens' bindings: the shared ids (BR of vmmsbase, e.g.
 * handler) plus the ones only these bindings have.
 */
public class BR extends teldedex.aivideo.com.vmmsbase.BR {
    public static final int callback = 101;
    public static final int codeSent = 102;
    public static final int countdown = 103;
    public static final int enabled = 104;
    public static final int hidden = 105;
    public static final int inputText = 106;
    public static final int phoneNumber = 107;
    public static final int viewModel = 108;
    public static final int freezeReason = 109;
    public static final int freezeMessage = 110;
    public static final int deviceFreeze = 111;
}
