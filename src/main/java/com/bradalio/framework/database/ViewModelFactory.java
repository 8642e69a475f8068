/*
 * Hands ViewModelProvider a FcmNotificationViewModel built over the single MessageBoxSource passed
 * in, and rejects any other requested class.
 */
package com.bradalio.framework.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the message box view model over the given source.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final MessageBoxSource messageSource;

    public ViewModelFactory(MessageBoxSource messageSource) {
        this.messageSource = messageSource;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for FcmNotificationViewModel or any supertype, so a request for ViewModel.class
        // also gets one; a sibling class falls through to the exception.
        if (modelClass.isAssignableFrom(FcmNotificationViewModel.class)) {
            return (T) new FcmNotificationViewModel(messageSource);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
