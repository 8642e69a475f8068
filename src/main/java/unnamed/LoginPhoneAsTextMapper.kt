/*
 * Maps a flag to a placeholder string resource id: true gives the email placeholder, false the
 * phone-or-email prompt.
 */
package unnamed

import io.reactivex.functions.Function

internal object LoginPhoneAsTextMapper : Function<Boolean, Int> {
    override fun apply(it: Boolean): Int {
        return if (it) {
            R.string.xy_eeyeful_email_placehold
        } else {
            R.string.xy_eeyeful_please_enter_phone_or_email
        }
    }
}
