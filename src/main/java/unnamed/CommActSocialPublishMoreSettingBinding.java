/*
 * Binds the publish settings screen to a PublishFormState and a MapSelectParams: any setter marks
 * the whole binding dirty, and executeBindings then shows or hides the location row by mEnabled,
 * copies the title and the two flags into their views, and installs click listeners that write the
 * switches back to the state. Nothing observes the state, so later changes to it show only after
 * another setter or invalidateAll.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvanex.teldedex.common.ui.Switch;

/**
 * Binding of the publish "more settings" screen (comm_act_social_publish_more_setting): the
 * location row (shown when enabled; a tap opens the place picker), "only me" (publicSwitch, the
 * inverse of allowShare) and "allow comments" (notifySwitch, allowComment).
 */
public final class CommActSocialPublishMoreSettingBinding extends SwitchPairBinding {
    /**
     * Maps view ids to slots of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private final View locationRow;
    private final TextView locationText;
    /**
     * One flag for all inputs: every change rebinds every view.
     */
    private boolean dirty = true;

    static {
        sViewsWithIds.put(R.id.publish_setting_private, 1);
        sViewsWithIds.put(R.id.publish_setting_comment, 2);
        sViewsWithIds.put(R.id.publish_setting_location, 3);
        sViewsWithIds.put(R.id.publish_setting_location_text, 4);
    }

    public CommActSocialPublishMoreSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CommActSocialPublishMoreSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Switch) bindings[2], (Switch) bindings[1]);
        mboundView0 = (LinearLayout) bindings[0];
        locationRow = (View) bindings[3];
        locationText = (TextView) bindings[4];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDataModel(PublishFormState dataModel) {
        mDataModel = dataModel;
        invalidateAll();
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        invalidateAll();
    }

    @Override
    public void setViewModel(MapSelectParams viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        PublishFormState state = mDataModel;
        MapSelectParams viewModel = mViewModel;
        locationRow.setVisibility(mEnabled ? View.VISIBLE : View.GONE);
        // With no state only the row's visibility is updated; the text, switches and listeners
        // keep whatever an earlier bind set.
        if (state == null) {
            return;
        }
        locationText.setText(state.title.getValue());
        // Only an explicit TRUE counts: a null allowShare checks the "only me" switch and a null
        // allowComment leaves comments unchecked.
        publicSwitch.setChecked(!Boolean.TRUE.equals(state.allowShare.getValue()));
        notifySwitch.setChecked(Boolean.TRUE.equals(state.allowComment.getValue()));
        // The screen's own listeners are set after binding; these keep the state in step first.
        publicSwitch.setOnClickListener(v -> state.allowShare.setValue(!publicSwitch.isChecked()));
        notifySwitch.setOnClickListener(v -> state.allowComment.setValue(notifySwitch.isChecked()));
        // The row stays untappable without a view model or when its context is not an Activity;
        // otherwise a tap builds a MapSelectCallback and calls onAllGranted on it directly.
        locationRow.setOnClickListener(viewModel == null || !(locationRow.getContext() instanceof Activity) ? null
                : v -> new MapSelectCallback(viewModel, (Activity) v.getContext()).onAllGranted());
    }
}
