/*
 * Builds a bottom dialog that asks the user to accept a privacy policy before going on. createView
 * inflates the layout, sets the fixed description and the button texts from actions, and wires
 * both buttons. Agree installs dismissListener, runs the optional positive listener and dismisses.
 * Disagree runs the optional negative listener, dismisses and finishes the host activity. The
 * dialog cannot be cancelled by the back key or an outside touch.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class GdprConfirmDialog extends BottomDialog.Builder {

	public GdprConfirmDialog(FragmentActivity activity) {
		super(activity);
		this.activity2 = activity;
		this.descText = "\u60a8\u9700\u8981\u540c\u610f\u300a\u201c\u5c0f\u5f71\u201d\u9690\u79c1\u6743\u653f\u7b56\u300b\u540e\u624d\u80fd\u4f7f\u7528\u6211\u4eec\u7684\u4ea7\u54c1\u548c\u670d\u52a1\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u3002";
		// Callers fill actions with button texts and listeners before the view is created;
		// createView reads them then.
		this.actions = new DialogParams();
	}

	public static final void recordResult(String result) {
		Map values = (Map)new HashMap();
		values.put("result", result);
	}

	@Override
	public final View createView() {
		View v = LayoutInflater.from((Context) this.activity2).inflate(R.layout.app_dialog_second_gdpr_cn_confirm, null);
		View desc = v.findViewById(R.id.tvDesc1);
		((TextView) desc).setText((CharSequence) this.descText);
		View btnPositive = v.findViewById(R.id.tvPositive);
		TextView positiveTv = (TextView)btnPositive;
		positiveTv.setText((CharSequence) this.actions.positiveText);
		positiveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View clickView) {
				GdprConfirmDialog.recordResult("agree");
				// The callback is attached only on agree, and before dismiss(), so the dialog
				// holds it when it closes.
				dialog.dismissCallback = dismissListener;
				if (actions.positiveListener != null)
					actions.positiveListener.onClick(clickView);
				dismiss();
			}
		});
		View btnNegative = v.findViewById(R.id.tvNegative);
		TextView negativeTv = (TextView)btnNegative;
		negativeTv.setText((CharSequence) this.actions.negativeText);
		negativeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				GdprConfirmDialog.recordResult("disagree");
				if (actions.negativeListener != null)
					actions.negativeListener.onClick(v);
				dismiss();
				// Finishing the activity means declining leaves the screen; a null negative
				// listener still leads here.
				activity2.finish();
			}
		});
		return v;
	}

	@Override
	public final boolean isCancelable() {
		// All three flags are false, so only the two buttons can close the dialog.
		return false;
	}

	@Override
	public final boolean isCanceledOnTouchOutside() {
		return false;
	}

	@Override
	public final boolean isDismissOnClick() {
		return false;
	}

	public BottomDialog.DismissCallback dismissListener; 
	public final DialogParams actions; 
	private final String descText; 
	final FragmentActivity activity2; 

}
