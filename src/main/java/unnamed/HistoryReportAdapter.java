/*
 * Lists a user's past feedback reports in a RecyclerView, each bound to a HistoryItemView with a
 * numbered title, content, modification time and a new-item flag. A tap clears the flag in memory
 * and on screen, then hands the report's number, id, time and content to the listener. Partial
 * rebinds with a Boolean payload only toggle the flag without rebinding the whole row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.data.model.FBUserHistoryModel;

import java.util.ArrayList;
import java.util.List;

public final class HistoryReportAdapter extends RecyclerView.Adapter {
    public List<FBUserHistoryModel.ReportBean> reports;
    private Context context;
    public OnReportClickListener listener;

    public interface OnReportClickListener {
        void onReportClick(int i, long i2, long j, String str);
    }

    static final class ReportHolder extends RecyclerView.ViewHolder {
        HistoryItemView reportItemView;

        ReportHolder(HistoryItemView historyItemView) {
            super(historyItemView);
            this.reportItemView = historyItemView;
        }
    }

    public HistoryReportAdapter(Context context, List<FBUserHistoryModel.ReportBean> list) {
        // The adapter keeps its own list, so later changes to the caller's list do not change the
        // rows; a null list gives an empty adapter.
        this.reports = new ArrayList<>();
        this.context = context;
        if (list != null) {
            this.reports.addAll(list);
        }
    }

    @Override
    public final int getItemCount() {
        return this.reports.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition, List payloads) {
        // With no payload RecyclerView wants a full bind; otherwise only the first payload is
        // used, and a non-Boolean one changes nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, adapterPosition);
            return;
        }
        Object payload = payloads.get(0);
        if (payload instanceof Boolean) {
            ((ReportHolder) viewHolder).reportItemView.showNewFlag(((Boolean) payload).booleanValue());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int adapterPosition) {
        final ReportHolder holder = (ReportHolder) viewHolder;
        final FBUserHistoryModel.ReportBean report = this.reports.get(adapterPosition);
        if (report != null) {
            HistoryItemView itemView = holder.reportItemView;
            this.reports.size();
            // Rows are numbered from one, so position 0 gets the title string followed by 1.
            int number = adapterPosition + 1;
            if (report != null) {
                itemView.titleView.setText(itemView.getResources().getString(R.string.feedback_str_question_detail) + number);
                itemView.contentView.setText(report.getContent());
                itemView.timeView.setText(AppUtils.formatFullDateTime(report.getGmtModified()));
                // Only an isNew value of 1 shows the flag; any other value hides it.
                itemView.newFlagView.setVisibility(report.getIsNew() == 1 ? View.VISIBLE : View.GONE);
            }
            holder.reportItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Without a listener the tap is ignored and the flag stays; the number passed
                    // is the one captured at bind time.
                    if (HistoryReportAdapter.this.listener != null) {
                        report.setIsNew(0);
                        holder.reportItemView.showNewFlag(false);
                        HistoryReportAdapter.this.listener.onReportClick(adapterPosition + 1, report.getId(), report.getGmtModified(), report.getContent());
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ReportHolder(new HistoryItemView(this.context));
    }
}
