package unnamed;

final class CheckCodeChangedFilter<T> implements riz {
    final LoginActivity activity;

    @Override
    public final boolean test(Object it) {
        String checkCode = (String) it;
        sda.d(checkCode, "it");
        // True only when the value differs from the field, so identical text is never written
        // back.
        return !sda.a((Object) LoginActivity.getEtCheckCode(this.activity).getText().toString(), (Object) checkCode);
    }

    CheckCodeChangedFilter(LoginActivity activity) {
        this.activity = activity;
    }
}
