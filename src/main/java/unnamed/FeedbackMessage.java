/*
 * Holds one chat row for a multi-type list. itemType picks the row layout through getItemType,
 * while the flags and other fields carry send, reply and display state that the input controller
 * and presenter read and change.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackMessage implements MultiItemEntity {
    public static final Companion Companion = new Companion((byte) 0);
    public int status;
    public int position;
    public long createTime;
    public boolean hasReply;
    public boolean isSending;
    public boolean isTimeGap;
    public boolean isLatest;
    public long issueReportId;
    public boolean isEnabled;
    public boolean isRead;
    /** A question picked from the list: text-only questions need no screenshot. */
    public boolean isTextOnly;
    public boolean isQuestion;
    long sortKey;
    public int itemType;
    public String content;
    public String reply;
    public String extra;
    public FeedbackExtra detail;

    /**
     * The text fields start as empty strings and detail as a fresh FeedbackExtra, so none of them
     * is null right after construction.
     */
    public FeedbackMessage(int itemType) {
        this.itemType = itemType;
        content = "";
        reply = "";
        extra = "";
        detail = new FeedbackExtra();
    }

    /**
     * These setters reject null by throwing from checkParameterIsNotNull; the public fields
     * themselves can still be assigned directly.
     */
    public final void setReply(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.reply = str;
    }

    public final void setExtra(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.extra = str;
    }

    public final void setContent(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.content = str;
    }

    /**
     * The multi-item adapter reads this value to choose the row's view type; the input controller
     * uses 0 for typed messages.
     */
    public final int getItemType() {
        return itemType;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
