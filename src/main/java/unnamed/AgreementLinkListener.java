/*
 * A span-click listener for the privacy agreement text. It compares the clicked span's text with
 * three fixed strings. Two open web pages through AppRouter in the owner's activity. The third
 * starts an e-mail compose intent, and any other text is ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.router.AppRouter;

final class AgreementLinkListener implements SpannableTextView.OnSpanClickListener {

	public AgreementLinkListener(PrivacyAgreementView p) {
		owner = p;
	}
	
	@Override
	public void onSpanClick(View widget, String text) {
		// The match is on exact text equality, so the span labels in the view must match these
		// strings exactly.
		if (TextUtils.equals(text, "\u300a\u7528\u6237\u534f\u8bae\u300b")) {
			AppRouter.startWebPage(owner.activity, "https://agreements.example//2c06be44-c4cb-4b13-9562-c424c44b4361-language=zh-CN/dist/index.html", null);
		} else if (TextUtils.equals(text, "\u300a\u201c\u5c0f\u5f71\u201d\u9690\u79c1\u6743\u653f\u7b56\u300b")) {
			AppRouter.startWebPage(owner.activity, "https://agreements.example//fc5b3374-8125-4a76-913f-ff4454c62a07-language=zh-CN/dist/index.html", null);
		} else if (TextUtils.equals(text, "service@mail.example")) {
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setData(Uri.parse("mailto:service@mail.example"));
			data.putExtra(Intent.EXTRA_EMAIL, new String[] {"service@mail.example"});
			// resolveActivity returns null when no installed app handles the mailto intent; the
			// intent is then skipped instead of startActivity throwing ActivityNotFoundException.
			if (data.resolveActivity(owner.activity.getPackageManager()) != null)
				owner.activity.startActivity(data);
		}
	}
	
	private final PrivacyAgreementView owner; 

}
