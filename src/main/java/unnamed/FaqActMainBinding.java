/*
 * Holds the views of the help-center page, passed in once through the constructor and exposed as
 * final fields so callers reach each view directly; the class keeps no other state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the help-center page (qv_faq_act_main): back button, title bar, title and the list.
 */
public final class FaqActMainBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView btnBack;
    public final View layoutTitle;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    /**
     * Each argument is stored as given, in order, with no null checks.
     */
    public FaqActMainBinding(ConstraintLayout root, AppCompatImageView btnBack, View layoutTitle,
            RecyclerView recyclerView, TextView tvTitle) {
        this.root = root;
        this.btnBack = btnBack;
        this.layoutTitle = layoutTitle;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }
}
