package com.bradalio.framework.database;

import android.content.Context;

/**
 * Builds the message box source and view-model factory over the one inbox database.
 */
public class Injection {

    public static MessageBoxSource provideMessageSource(Context context) {
        MessegeBoxDatabase database = MessegeBoxDatabase.getInstance(context);
        return new MessageBoxSource(database.messageDao());
    }

    public static ViewModelFactory provideViewModelFactory(Context context) {
        return new ViewModelFactory(provideMessageSource(context));
    }
}
