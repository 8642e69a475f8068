package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;

final class AccountInfoMapper<T, R> implements rix {
    public static final AccountInfoMapper INSTANCE = new AccountInfoMapper<>();

    @Override
    public final Object apply(Object it) {
        String account = (String) it;
        sda.d(account, "account");
        int formatRes = unnamed.R.string.xy_eeyeful_login_code_input_info;
        String format = ScreenUtils3.getApplication().getResources().getString(formatRes);
        sda.b(format, "app.resources.getString(this)");
        sdm companion = sdm.a;
        // Formats the code-sent tip with the account as its only argument.
        String tip = String.format(format, Arrays.copyOf(new Object[]{account}, 1));
        sda.b(tip, "java.lang.String.format(format, *args)");
        ForegroundColorSpan whiteSp = new ForegroundColorSpan(ib.c((Context) ScreenUtils3.getApplication(), R.color.veds_color_fill_white_1));
        CharSequence tipText = tip;
        // The account is colored white over its own length from the position sfc.a returns, using
        // flag 17. An 8-character account at position 20 colors 20 to 28.
        int index = sfc.a(tipText, account, 0, 6);
        SpannableString tipSpannable = new SpannableString(tipText);
        tipSpannable.setSpan(whiteSp, index, account.length() + index, 17);
        return tipSpannable;
    }
}
