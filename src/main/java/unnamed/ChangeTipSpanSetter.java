package unnamed;

import android.text.SpannableString;

final class ChangeTipSpanSetter extends sdb implements sbu {
    final LoginActivity activity;

    @Override
    public final Object aZ(Object it) {
        SpannableString tip = (SpannableString) it;
        // Shows the highlighted tip built by AccountInfoMapper in tvEnterCheckCodeTip.
        LoginActivity.getTvEnterCheckCodeTip(this.activity).setText((CharSequence) tip);
        return sfz.a;
    }

    ChangeTipSpanSetter(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }
}
