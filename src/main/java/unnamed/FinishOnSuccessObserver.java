package unnamed;

final class FinishOnSuccessObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        // Result -1 is RESULT_OK. The emitted value itself is ignored.
        this.activity.setResult(-1);
        this.activity.finish();
        return sfz.a;
    }

    FinishOnSuccessObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
