/*
 * Gives the UI access to stored messages through MessageBoxSource. Read queries come back either
 * as LiveData, cached on first request, or as Observables; writes and deletes are set to run on
 * the io scheduler and deliver on the Android main thread. Marking a message read sets the flag on
 * the passed Message object and then re-inserts it, which replaces the row that has the same id.
 * markAllAsRead chains one such write per message so the writes run one at a time.
 */
package com.bradalio.framework.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.internal.operators.completable.CompletableConcatArray;
import io.reactivex.internal.operators.completable.CompletableFromUnsafeSource;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import androidx.lifecycle.ViewModel;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class FcmNotificationViewModel extends ViewModel {

    private final MessageBoxSource messageSource;
    /**
     * Both LiveData fields are filled on first request and then returned as they are, so every
     * later caller shares that one query.
     */
    private LiveData<List<Message>> allMessages;
    private LiveData<Integer> countMessageByStatus;

    FcmNotificationViewModel(MessageBoxSource repository) {
        this.messageSource = repository;
    }

    public Observable<Integer> countMessage() {
        return messageSource.countMessage();
    }

    public LiveData<Integer> countMessageByStatus(int status) {
        if (countMessageByStatus == null) {
            countMessageByStatus = messageSource.countMessageByStatus(status);
        }
        return countMessageByStatus;
    }

    public LiveData<List<Message>> getAllMessage() {
        if (allMessages == null) {
            allMessages = messageSource.getAllMessage();
        }
        return allMessages;
    }

    public Observable<Message> getMessageById(long messageId) {
        // Nothing runs until subscription. The lookup then runs on an io thread, and the Message,
        // or an error if no row has that id, arrives on the main thread.
        return messageSource.getMessageById(messageId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the row id of the insert: a message with id 0 gets a new id, and any other id replaces
     * the row with that id.
     */
    public Observable<Long> addMessage(Message message) {
        return messageSource
                .insertOrUpdateMessage(message)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The read flag is set on the object now, when the Completable is built, even if it is never
     * subscribed. The insert waits for subscription, and its emitted id is dropped so that only
     * completion or error remains.
     */
    private Completable updateMessageStatus(Message message) {
        message.setRead(true);
        return messageSource
                .insertOrUpdateMessage(message)
                .flatMapCompletable(aLong -> RxJavaPlugins.onAssembly(CompletableEmpty.INSTANCE));
    }


    /**
     * Starts the write at once and returns nothing, so callers get no completion signal to wait
     * on.
     */
    public void updateStatusRead(Message message) {
        message.setRead(true);
        messageSource
                .insertOrUpdateMessage(message)
                .flatMapCompletable(aLong -> RxJavaPlugins.onAssembly(CompletableEmpty.INSTANCE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Every message has its flag set during this loop, before any write runs. The writes then run
     * in list order on an io thread, and the subscriber is told on the main thread once all of
     * them finish; the concatenation stops at the first write that fails.
     */
    public void markAllAsRead(List<Message> messages, CompletableObserver subscriber) {
        int size = messages.size();
        Completable[] completables = new Completable[size];
        for (int i = 0; i < size; i++) {
            completables[i] = updateMessageStatus(messages.get(i));
        }

        // Runs the status updates one after another
        ObjectHelper.requireNonNull(completables, "sources is null");
        Completable concatenated;
        // An empty list completes at once without touching the database.
        if (size == 0) {
            concatenated = RxJavaPlugins.onAssembly(CompletableEmpty.INSTANCE);
        } else if (size == 1) {
            Completable single = completables[0];
            ObjectHelper.requireNonNull(single, "source is null");
            concatenated = single instanceof Completable
                    ? RxJavaPlugins.onAssembly((Completable) single)
                    : RxJavaPlugins.onAssembly(new CompletableFromUnsafeSource(single));
        } else {
            concatenated = RxJavaPlugins.onAssembly(new CompletableConcatArray(completables));
        }

        concatenated
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Completable deleteMessage(Message message) {
        return messageSource.deleteMessage(message).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable deleteAllMessage() {
        return messageSource.deleteAllMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
