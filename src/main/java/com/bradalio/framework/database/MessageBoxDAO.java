/*
 * Declares the operations on the message table: a total count, a count by read status and the full
 * list as observable queries, a lookup by id, a blocking insert that returns the row id, and
 * deferred deletes.
 */
package com.bradalio.framework.database;

import androidx.lifecycle.LiveData;

import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Observable;


public interface MessageBoxDAO {

    Observable<Integer> countMessage();

    LiveData<Integer> countMessageByStatus(int status);

    LiveData<List<Message>> getAllMessage();

    Observable<Message> getMessageById(long messageId);

    long insertMessage(Message message);

    Completable deleteMessage(Message message);

    Completable deleteAllMessage();
}
