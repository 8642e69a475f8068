/*
 * An AlertDialog subclass and its builder. CommonDialogBuilder collects a title, a message, up to
 * three button texts with their listeners and colours, an item list, a custom view or a check box,
 * and build turns them into one DialogBuilder. build chooses the content once: the custom view
 * first, then an item list, then a vertical box holding the message and the check box, and
 * otherwise the plain message. Colours and the typeface reach the views only after the dialog
 * shows, so build leaves them to applyLook in an on-show listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's message dialog: title, message, up to three buttons, an optional list of actions,
 * an optional "don't show again" check box or a custom view. Made with CommonDialogBuilder.
 */
public class DialogBuilder extends AlertDialog {

    /** Told which button was pressed; the dialog closes afterwards. */
    public interface DialogClickListener {
        /**
         * which is given as a DialogAction, and the listener receives this DialogBuilder rather
         * than a raw DialogInterface.
         */
        void onClick(DialogBuilder dialog, DialogAction which);
    }

    /**
     * Same contract as DialogClickListener under another name.
     */
    public interface ButtonCallback extends DialogClickListener {
    }

    /** Told which entry of the action list was picked. */
    public interface ActionSheetListener {
        /**
         * By default the click goes to onActionItemClick without the id; an implementer can
         * override either method.
         */
        default void onClick(int position, int id) {
            onActionItemClick(position);
        }

        default void onActionItemClick(int position) {
        }
    }

    /**
     * Set only by build when check box text was given. It stays null otherwise, and
     * isCheckBoxChecked then answers false.
     */
    CheckBox checkBox;

    protected DialogBuilder(Context context) {
        super(context);
    }

    public View getActionButton(DialogAction action) {
        // AlertDialog makes its buttons when the dialog is created, so this can be null before the
        // dialog is shown.
        return getButton(action.which);
    }

    public View getActionView(DialogAction action) {
        return getActionButton(action);
    }

    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    /** Builds a DialogBuilder; each setter returns the builder. */
    public static class CommonDialogBuilder {
        protected final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Indexed by DialogAction.ordinal(): 0 is positive, 1 is neutral and 2 is negative.
         */
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogClickListener[] buttonListeners = new DialogClickListener[3];
        /**
         * 0 means keep the theme's colour; applyLook skips zero entries, as it does for the title,
         * message and background colours.
         */
        private final int[] buttonColors = new int[3];
        private int titleColor;
        private int messageColor;
        private int backgroundColor;
        private Typeface typeface;
        private List<CharSequence> items;
        private ActionSheetListener itemListener;
        private View customView;
        private CharSequence checkBoxText;
        private boolean checkBoxChecked;
        private CompoundButton.OnCheckedChangeListener checkBoxListener;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener cancelListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Resource id 0 gives null, so passing 0 clears the text.
         */
        private CharSequence text(int resId) {
            return resId == 0 ? null : context.getText(resId);
        }

        /** A colour resource id (0x7f...) is looked up; any other value is taken as a colour. */
        private int color(int colorOrRes) {
            // For example, 0x7f060012 has 0x7f as its top byte and is resolved as a resource,
            // while 0xFF336699 has 0xFF and is used as it stands.
            return (colorOrRes >>> 24) == 0x7f ? ContextCompat.getColor(context, colorOrRes) : colorOrRes;
        }

        public CommonDialogBuilder title(CharSequence text) { title = text; return this; }
        public CommonDialogBuilder title(int resId) { return title(text(resId)); }
        public CommonDialogBuilder setTitle(CharSequence text) { return title(text); }
        public CommonDialogBuilder setTitle(int resId) { return title(resId); }
        public CommonDialogBuilder titleColor(int color) { titleColor = color(color); return this; }
        public CommonDialogBuilder setTitleColor(int color) { return titleColor(color); }

        public CommonDialogBuilder content(CharSequence text) { message = text; return this; }
        public CommonDialogBuilder content(int resId) { return content(text(resId)); }
        public CommonDialogBuilder setContent(CharSequence text) { return content(text); }
        public CommonDialogBuilder setContent(int resId) { return content(resId); }
        public CommonDialogBuilder message(CharSequence text) { return content(text); }
        public CommonDialogBuilder message(int resId) { return content(resId); }
        public CommonDialogBuilder messageRes(int resId) { return content(resId); }
        public CommonDialogBuilder setMessage(CharSequence text) { return content(text); }
        public CommonDialogBuilder setMessage(int resId) { return content(resId); }
        public CommonDialogBuilder messageColor(int color) { messageColor = color(color); return this; }
        public CommonDialogBuilder setMessageColor(int color) { return messageColor(color); }
        public CommonDialogBuilder setContentColor(int color) { return messageColor(color); }

        /**
         * The action's ordinal picks the slot, the same index buttonListeners and buttonColors
         * use.
         */
        private CommonDialogBuilder button(DialogAction action, CharSequence text) {
            buttonTexts[action.ordinal()] = text;
            return this;
        }

        public CommonDialogBuilder positiveText(CharSequence text) { return button(DialogAction.POSITIVE, text); }
        public CommonDialogBuilder positiveText(int resId) { return positiveText(text(resId)); }
        public CommonDialogBuilder positiveTextRes(int resId) { return positiveText(resId); }
        public CommonDialogBuilder setPositiveText(CharSequence text) { return positiveText(text); }
        public CommonDialogBuilder setPositiveText(int resId) { return positiveText(resId); }
        public CommonDialogBuilder setPositiveButton(CharSequence text) { return positiveText(text); }
        public CommonDialogBuilder setPositiveButton(int resId) { return positiveText(resId); }
        public CommonDialogBuilder negativeText(CharSequence text) { return button(DialogAction.NEGATIVE, text); }
        public CommonDialogBuilder negativeText(int resId) { return negativeText(text(resId)); }
        public CommonDialogBuilder setNegativeText(CharSequence text) { return negativeText(text); }
        public CommonDialogBuilder setNegativeText(int resId) { return negativeText(resId); }
        public CommonDialogBuilder setNegativeButton(CharSequence text) { return negativeText(text); }
        public CommonDialogBuilder setNegativeButton(int resId) { return negativeText(resId); }

        public CommonDialogBuilder positiveColor(int color) { buttonColors[DialogAction.POSITIVE.ordinal()] = color(color); return this; }
        public CommonDialogBuilder setPositiveColor(int color) { return positiveColor(color); }
        public CommonDialogBuilder negativeColor(int color) { buttonColors[DialogAction.NEGATIVE.ordinal()] = color(color); return this; }
        public CommonDialogBuilder setNegativeColor(int color) { return negativeColor(color); }

        public CommonDialogBuilder onPositive(DialogClickListener l) { buttonListeners[DialogAction.POSITIVE.ordinal()] = l; return this; }
        public CommonDialogBuilder setPositiveListener(DialogClickListener l) { return onPositive(l); }
        public CommonDialogBuilder setOnPositiveClick(DialogClickListener l) { return onPositive(l); }
        public CommonDialogBuilder setPositiveCallback(DialogClickListener l) { return onPositive(l); }
        public CommonDialogBuilder positiveClickListener(DialogClickListener l) { return onPositive(l); }
        public CommonDialogBuilder onNegative(DialogClickListener l) { buttonListeners[DialogAction.NEGATIVE.ordinal()] = l; return this; }

        /** One listener for every button. */
        public CommonDialogBuilder callback(DialogClickListener l) {
            // Fills all three slots, so it replaces any earlier onPositive or onNegative; a later
            // onPositive replaces just its own slot.
            Arrays.fill(buttonListeners, l);
            return this;
        }

        /**
         * The ArrayList constructor copies the list, so later changes to the caller's list don't
         * reach the dialog. null clears the items.
         */
        public CommonDialogBuilder items(List<? extends CharSequence> list) { items = list == null ? null : new ArrayList<>(list); return this; }
        public CommonDialogBuilder items(CharSequence... list) { return items(list == null ? null : Arrays.asList(list)); }
        public CommonDialogBuilder setItems(List<? extends CharSequence> list) { return items(list); }
        public CommonDialogBuilder setItems(CharSequence... list) { return items(list); }
        public CommonDialogBuilder itemsCallback(ActionSheetListener l) { itemListener = l; return this; }
        public CommonDialogBuilder setListener(ActionSheetListener l) { return itemsCallback(l); }

        public CommonDialogBuilder setCustomView(View view, boolean wrapInScroll) { customView = view; return this; }

        /**
         * textRes 0 gives null text, and then no check box is built.
         */
        public CommonDialogBuilder setCheckBox(int textRes, boolean checked, CompoundButton.OnCheckedChangeListener l) {
            checkBoxText = text(textRes);
            checkBoxChecked = checked;
            checkBoxListener = l;
            return this;
        }

        public CommonDialogBuilder cancelable(boolean value) { cancelable = value; return this; }
        public CommonDialogBuilder setCancelable(boolean value) { return cancelable(value); }
        public CommonDialogBuilder cancelListener(DialogInterface.OnCancelListener l) { cancelListener = l; return this; }
        public CommonDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener l) { return cancelListener(l); }
        public CommonDialogBuilder backgroundColor(int color) { backgroundColor = color(color); return this; }
        public CommonDialogBuilder typeface(Typeface face) { typeface = face; return this; }

        /**
         * Each call makes a fresh dialog from the builder's current fields.
         */
        public DialogBuilder build() {
            final DialogBuilder dialog = new DialogBuilder(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            View content = customView;
            // An item list is built only when there is no custom view.
            if (content == null && items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                // Dismisses first, then passes the position and the row id to itemListener. An
                // ArrayAdapter's id is its position, so both numbers match.
                list.setOnItemClickListener((parent, view, position, id) -> {
                    dialog.dismiss();
                    if (itemListener != null) {
                        itemListener.onClick(position, (int) id);
                    }
                });
                content = list;
            }
            // Check box text with no custom view or list: the message and the check box share a
            // vertical box, so the message goes into a TextView instead of setMessage.
            if (content == null && checkBoxText != null) {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                int pad = DimenUtils.dpToPx(context, 20);
                // The top padding is half the side padding, and the bottom gets none.
                box.setPadding(pad, pad / 2, pad, 0);
                if (message != null) {
                    TextView tv = new TextView(context);
                    tv.setText(message);
                    box.addView(tv);
                }
                content = box;
            } else if (message != null) {
                // Otherwise the message goes to the dialog's own message area, even next to a
                // custom view or list.
                dialog.setMessage(message);
            }
            if (checkBoxText != null) {
                dialog.checkBox = new CheckBox(context);
                dialog.checkBox.setText(checkBoxText);
                dialog.checkBox.setChecked(checkBoxChecked);
                dialog.checkBox.setOnCheckedChangeListener(checkBoxListener);
                // The check box is put only into the box built above or into a custom ViewGroup.
                // With a list or a single custom view it is still created and isCheckBoxChecked
                // reads it, but it is not placed in the layout.
                if (content instanceof ViewGroup && !(content instanceof ListView)) {
                    ((ViewGroup) content).addView(dialog.checkBox);
                }
            }
            if (content != null) {
                // A view already in a layout is detached first; a view can have only one parent,
                // and adding it again would throw an IllegalStateException.
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                dialog.setView(content);
            }
            for (final DialogAction action : DialogAction.values()) {
                CharSequence label = buttonTexts[action.ordinal()];
                final DialogClickListener l = buttonListeners[action.ordinal()];
                // A button given only its listener shows with the standard ok / cancel text.
                if (label == null && l != null && action != DialogAction.NEUTRAL) {
                    label = text(action == DialogAction.POSITIVE ? R.string.xiaoying_str_com_ok : R.string.xiaoying_str_com_cancel);
                }
                // A slot with no text and no default gets no button. This includes a neutral
                // button that was given only a listener.
                if (label == null) {
                    continue;
                }
                // The wrapper hands the listener this DialogBuilder and the DialogAction instead
                // of the DialogInterface and the int. With no listener, the button only closes the
                // dialog.
                dialog.setButton(action.which, label, (d, which) -> {
                    if (l != null) {
                        l.onClick(dialog, action);
                    }
                });
            }
            dialog.setCancelable(cancelable);
            // A null cancel listener is allowed and leaves no cancel callback.
            dialog.setOnCancelListener(cancelListener);
            // Buttons and the title and message views exist only once the dialog is shown, so
            // styling waits for onShow.
            dialog.setOnShowListener(d -> applyLook(dialog));
            return dialog;
        }

        private void applyLook(DialogBuilder dialog) {
            // A background of 0 keeps the theme's window background.
            if (backgroundColor != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            for (DialogAction action : DialogAction.values()) {
                // A slot that had no text may give no button, and it is skipped.
                Button b = dialog.getButton(action.which);
                if (b == null) {
                    continue;
                }
                if (buttonColors[action.ordinal()] != 0) {
                    b.setTextColor(buttonColors[action.ordinal()]);
                }
                if (typeface != null) {
                    b.setTypeface(typeface);
                }
            }
            // Looked up by the ids of the AppCompat alert layout. Either view may be absent, for
            // example when there is no title, and is then left alone.
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null && messageColor != 0) {
                messageView.setTextColor(messageColor);
            }
            TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (titleView != null && titleColor != 0) {
                titleView.setTextColor(titleColor);
            }
        }

        public DialogBuilder create() {
            return build();
        }

        /**
         * Builds and shows in one step, so the dialog returned is already on screen.
         */
        public DialogBuilder show() {
            DialogBuilder dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /** The same builder, as made by the dialog factory. */
    public static class Builder extends CommonDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
