package unnamed;

import android.view.View;

/**
 * Confirm action of the rebind dialog. It sends the code with the same context, phone and model.
 */
final class PhoneBindManager$1$1 implements View.OnClickListener {
                    final PhoneBindManager.BindStateCheckObserver outer;
                    PhoneBindManager$1$1(PhoneBindManager.BindStateCheckObserver outer) {
                        this.outer = outer;
                    }

                    @Override
                    public final void onClick(View v) {
                        outer.manager.sendBindCode(outer.context, outer.phone, outer.model);
                    }
                }
