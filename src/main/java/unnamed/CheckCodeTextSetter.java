package unnamed;

final class CheckCodeTextSetter extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        String checkCode = (String) it;
        LoginActivity.getEtCheckCode(this.activity).setText((CharSequence) checkCode);
        // Moves the cursor to the end, because setText would otherwise leave it at the start.
        LoginActivity.getEtCheckCode(this.activity).setSelection(checkCode.length());
        return sfz.a;
    }

    CheckCodeTextSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
