package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Confirm action of the warning dialog. It binds with the code currently in the model, and the
 * context must be an Activity for the cast.
 */
final class PhoneBindManager$9$1 implements View.OnClickListener {
            final PhoneBindManager.BindConflictCheckObserver outer;
            PhoneBindManager$9$1(PhoneBindManager.BindConflictCheckObserver outer) {
                this.outer = outer;
            }

            @Override
            public final void onClick(View v) {
                PhoneBindManager.verifyCodeAndBind(outer.manager, (Activity) outer.context, outer.phoneKey,
                        outer.model.verifyCode.getValue(), outer.model.fromType);
            }
        }
