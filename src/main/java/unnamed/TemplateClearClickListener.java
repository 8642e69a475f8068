package unnamed;

import android.view.View;

/**
 * Click listener that, on each click, calls TemplateHost.access$2700 with its host and no other
 * data.
 */
final class TemplateClearClickListener implements View.OnClickListener {
    private final TemplateHost host;

    public TemplateClearClickListener(TemplateHost templatePresenterVar) {
        this.host = templatePresenterVar;
    }

    @Override
    public final void onClick(View view) {
        TemplateHost.access$2700(host);
    }
}
