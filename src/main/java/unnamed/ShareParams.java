/*
 * Carries the settings of one share request, copied field by field from its Builder.
 * ShareHandler.share reads callback and useDialog from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ShareParams
{

    public int type;

    public ShareCallback callback;

    public boolean enabled;

    public String text;

    public List<String> items;

    public boolean useDialog;

    private ShareParams(Builder builder)
    {
        type = builder.type;
        callback = builder.callback;
        enabled = builder.enabled;
        text = builder.text;
        items = builder.items;
        useDialog = builder.useDialog;
    }

    public ShareParams(Builder builder, byte b)
    {
        this(builder);
    }

    public static final class Builder
    {

        /**
         * Package-private, unlike the other builder fields, so only code in this package can turn
         * on the dialog path. Everywhere else it stays false.
         */
        boolean useDialog;

        public boolean enabled;

        public ShareCallback callback;

        public int type;

        public List<String> items;

        public String text;

        public Builder()
        {
            // items starts as an empty list and text as an empty string rather than null. The
            // built params get the same list reference, not a copy.
            this.items = new ArrayList<>();
            this.text = "";
        }
    }
}
