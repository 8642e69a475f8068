/*
 * Passes each call through to MessageBoxDAO unchanged, except that it wraps the blocking insert in
 * an Observable so that the caller can choose the thread it runs on with subscribeOn.
 */
package com.bradalio.framework.database;

import androidx.lifecycle.LiveData;

import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Observable;


public class MessageBoxSource {

    private final MessageBoxDAO messageDao;

    MessageBoxSource(MessageBoxDAO messageDao) {
        this.messageDao = messageDao;
    }

    Observable<Integer> countMessage() {
        return messageDao.countMessage();
    }

    LiveData<Integer> countMessageByStatus(int status) {
        return messageDao.countMessageByStatus(status);
    }

    LiveData<List<Message>> getAllMessage() {
        return messageDao.getAllMessage();
    }

    Observable<Message> getMessageById(long messageId) {
        return messageDao.getMessageById(messageId);
    }

    /**
     * The insert runs on the subscribing thread at subscription time, emits the row id and completes. Because
     * of OR REPLACE, an existing id is updated.
     */
    Observable<Long> insertOrUpdateMessage(Message message) {
        // Emits one id and then completes. If insertMessage throws, Observable.create passes the
        // exception to onError rather than to the caller.
        return Observable.create(emitter -> {
            emitter.onNext(insertMessage(message));
            emitter.onComplete();
        });
    }


    /**
     * Blocking: the insert runs on the calling thread and returns the row id directly.
     */
    public long insertMessage(Message message) {
        return messageDao.insertMessage(message);
    }

    Completable deleteMessage(Message message) {
        return messageDao.deleteMessage(message);
    }

    Completable deleteAllMessage() {
        return messageDao.deleteAllMessage();
    }

}
