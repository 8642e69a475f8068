/*
 * Shows the account id from a user result in the fragment's account-name view, or blank text when
 * no data arrives.
 */
package unnamed

import com.selvanex.mobile.platform.ucenter.model.UserInfo

internal class AccountNameHandler(private val fragment: EeyefulCategoryFragment) : (UserContract.Optional<*>) -> Unit
{
    override fun invoke(optional: UserContract.Optional<*>)
    {
        if (optional.data == null)
        {
            this.fragment.getAccountNameView().text = ""
        }
        else
        {
            // A null accountId also falls back to blank text.
            this.fragment.getAccountNameView().text = (optional.data as UserInfo?)?.accountId ?: ""
        }
    }
}
