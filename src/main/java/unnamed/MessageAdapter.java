/*
 * RecyclerView adapter for a mixed list. Each entry in items is either a Message, shown as a
 * message row, or a ViewGroup, embedded in a container row. getItemViewType picks the row kind by
 * the entry's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. The adapter also holds state shared with the RxJava observers in this package: the
 * CompositeDisposable they add their subscriptions to, the context for their toasts, the view
 * model, and the selected message that an undo adds back.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.framework.BoxMss;
import com.bradalio.framework.database.FcmNotificationViewModel;
import com.bradalio.framework.database.Message;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG;
    /**
     * Used for colours, strings and click handling, and read by the observers for their toasts.
     */
    Context context;
    /**
     * Collects subscriptions from the adapter's observers, so they can be disposed together.
     */
    public final CompositeDisposable disposables;
    MessageBoxImageLoader imageLoader;
    /**
     * Mixed entries of Message and ViewGroup. It may be null, which getItemCount treats as an
     * empty list.
     */
    public List<Object> items;
    public List<Message> messages;
    /**
     * The message that UndoSnackbarObserver adds back through the view model when undo is tapped.
     */
    Message selectedMessage;
    public FcmNotificationViewModel viewModel;

    /**
     * Row for a non-message entry; its container receives the entry's ViewGroup when the row is
     * bound.
     */
    static final class ImageViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;

        public ImageViewHolder(View view) {
            super(view);
            this.container = (ViewGroup) view.findViewById(R.id.container);
        }
    }

    final class MessageViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private TextView timeView;
        private TextView bodyView;
        private ImageView iconView;
        private TextView labelView;

        MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            bodyView = itemView.findViewById(R.id.body);
            iconView =  itemView.findViewById(R.id.icon);
            labelView =  itemView.findViewById(R.id.label);
        }

        /**
         * Fills one row. Read and unread messages differ in colours, title weight (regular or
         * bold) and icon opacity (0.65 or 1).
         */
        final void bind(final Message message) {
            boolean isRead = message.isRead();

            labelView.setVisibility(message.isShowLabel() ? View.VISIBLE : View.GONE);

            titleView.setText(message.getTitle());
            titleView.setTextColor(ContextCompat.getColor(context, isRead ? R.color.gray_25 : R.color.gray_15));
            titleView.setTypeface(isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

            long time = message.getTime();
            // values below 10^12 are taken as seconds
            long timeMillis = time < 1000000000000L ? time * 1000L : time;
            long currentTimeMillis = System.currentTimeMillis();
            Resources resources = context.getResources();
            // Math.abs makes a time in the future read the same as one equally far in the past.
            long elapsed = Math.abs(currentTimeMillis - timeMillis);
            String timeText;
            // Buckets use fixed lengths: a month is 30 days and a year is 365 days. For example,
            // 5,400,000 ms falls in the hours bucket, and 5,400,000 / 3,600,000 = 1 hour. 40 days
            // (3,456,000,000 ms) gives 1 month.
            if (elapsed < 5000L) {
                timeText = resources.getString(R.string.fcm_notification_time_just_now);
            } else if (elapsed < 60000L) {
                // The count is the whole number of units, truncated. It selects the plural form
                // and also fills the format argument.
                int count = Long.valueOf(elapsed / 1000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_seconds, count, count);
            } else if (elapsed < 3600000L) {
                int count = Long.valueOf(elapsed / 60000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_minutes, count, count);
            } else if (elapsed < 86400000L) {
                int count = Long.valueOf(elapsed / 3600000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_hours, count, count);
            } else if (elapsed < 2592000000L) {
                int count = Long.valueOf(elapsed / 86400000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_days, count, count);
            } else if (elapsed < 31536000000L) {
                int count = Long.valueOf(elapsed / 2592000000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_months, count, count);
            } else {
                int count = Long.valueOf(elapsed / 31536000000L).intValue();
                timeText = resources.getQuantityString(R.plurals.fcm_notification_time_years, count, count);
            }
            timeView.setText(timeText);
            timeView.setTextColor(ContextCompat.getColor(context, isRead ? R.color.gray_10 : R.color.gray_20));

            bodyView.setText(message.getBody());
            bodyView.setTextColor(ContextCompat.getColor(context, isRead ? R.color.gray_10 : R.color.gray_20));

            // Without an icon URL, a bundled icon is chosen from the message time. With one, the
            // remote image loads over the app-icon placeholder.
            if (TextUtils.isEmpty(message.getIcon())) {
                iconView.setImageDrawable(MessageUtils.getMessageIcon(context, message.getTime()));
            } else {
                Drawable iconDrawable = MessageUtils.getAppIcon(context);
                imageLoader.loadImageWithPlaceholder(iconView, message.getIcon(), iconDrawable);
            }

            iconView.setAlpha(isRead ? .65f : 1.0f);

            // The listener is replaced on every bind, so a recycled row always opens the message
            // it currently shows.
            rootView.setOnClickListener((v) -> MessageViewHolder.this.onItemClick(message, v));
        }

        private void onItemClick(Message message, View view) {
            MessageUtils.handleMessageClick(context, message);
        }
    }

    /**
     * items is not created here and stays null until it is assigned, so the adapter reports zero
     * rows until then.
     */
    public MessageAdapter(Context context, FcmNotificationViewModel viewModel) {
        this.TAG = "MessageAdapter";
        this.disposables = new CompositeDisposable();
        this.context = context;
        this.viewModel = viewModel;

        messages = new ArrayList<>();
        // The image loader is read once from the framework singleton; a loader registered later is
        // not seen by this adapter.
        imageLoader = BoxMss.getInstance(this.context).getListener();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(viewGroup.getContext());
        // Type 1 is the container row. Any other type, including 2 from getItemViewType, gets a
        // message row.
        if (viewType == 1) {
            return new ImageViewHolder(inflate.inflate(R.layout.fcm_notification_list_item_template, viewGroup, false));
        }
        return new MessageViewHolder(inflate.inflate(R.layout.fcm_notification_list_item_message, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // Message rows are recognised by holder class, which matches the view type chosen in
        // getItemViewType.
        if (v instanceof MessageViewHolder) {
            ((MessageViewHolder) v).bind((Message) items.get(position));
            return;
        }

        ImageViewHolder holder = (ImageViewHolder) v;

        try {
            final ViewGroup containerView = (ViewGroup) items.get(position);

            // A view can have only one parent, so the ViewGroup is detached from wherever it was
            // last shown before it is added here. Without this, addView throws
            // IllegalStateException.
            ViewParent parent = containerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(containerView);
            }

            holder.container.addView(containerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Only Message entries get type 2. Everything else is type 1 and is bound as a ViewGroup.
        if (items.get(position) instanceof Message) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
