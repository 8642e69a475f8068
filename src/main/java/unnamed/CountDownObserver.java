package unnamed;

final class CountDownObserver extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        Integer seconds = (Integer) it;
        StringBuilder builder = new StringBuilder();
        // Appends an "s" suffix to the remaining count, so 59 is shown as "59s".
        LoginActivity.getTvCheckCodeCountDown(this.activity).setText((CharSequence) builder.append(seconds).append('s').toString());
        return sfz.a;
    }

    CountDownObserver(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
