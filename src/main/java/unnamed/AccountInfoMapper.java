/*
 * Builds the check-code prompt by filling the account into a resource format string and coloring
 * the account's characters white. LoginActivity runs it on the io scheduler inside the combined
 * account and step stream, then sets the result on tvEnterCheckCodeTip on the main thread.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

final class AccountInfoMapper<T, R> implements Function {
    public static final AccountInfoMapper INSTANCE = new AccountInfoMapper<>();

    @Override
    public final Object apply(Object it) {
        String account = (String) it;
        Intrinsics.checkNotNullParameter(account, "account");
        int formatRes = unnamed.R.string.xy_eeyeful_login_code_input_info;
        String format = ScreenUtils3.INSTANCE.getApplication().getResources().getString(formatRes);
        Intrinsics.checkNotNullExpressionValue(format, "app.resources.getString(this)");
        // Arrays.copyOf of the one-element array gives a fresh varargs array holding only the
        // account, which fills the format's single argument.
        String tip = String.format(format, Arrays.copyOf(new Object[]{account}, 1));
        Intrinsics.checkNotNullExpressionValue(tip, "java.lang.String.format(format, *args)");
        ForegroundColorSpan whiteSp = new ForegroundColorSpan(ContextCompat.getColor((Context) ScreenUtils3.INSTANCE.getApplication(), unnamed.R.color.veds_color_fill_white_1));
        CharSequence tipText = tip;
        // The account is colored white over its own length from the position indexOf returns, using
        // flag 17. An 8-character account at position 20 colors 20 to 28.
        int index = tipText.toString().indexOf(account);
        SpannableString tipSpannable = new SpannableString(tipText);
        // indexOf finds the first occurrence of the account, so if the format's own wording
        // already contained that text earlier, the earlier copy is the one colored.
        tipSpannable.setSpan(whiteSp, index, account.length() + index, 17);
        return tipSpannable;
    }
}
