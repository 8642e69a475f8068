/*
 * Implements MessageBoxDAO with Room against the Message table. Writes go through statement
 * adapters built once in the constructor and run inside a transaction. Reads each build a
 * PooledStatement and a Callable that maps cursor rows to Message objects. RxRoom or the
 * invalidation tracker wraps that Callable so the query runs again whenever the Message table
 * changes, which includes the inserts and deletes made here.
 */
package com.bradalio.framework.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import unnamed.PooledStatement;
import unnamed.QueryHandler;
import io.reactivex.Completable;
import io.reactivex.Observable;

public final class MessageBoxDAO_Impl implements MessageBoxDAO {
  private final RoomDatabase __db;

  /**
   * Writes a whole Message with INSERT OR REPLACE, so it serves both for new rows and for updates
   * by id.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Deletes one row, matched by id alone.
   */
  private final QueryHandler<Message> __deletionAdapterOfMessage;

  /**
   * Statement for clearing the table, acquired and released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;

  public MessageBoxDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next id. For example, id
        // 0 binds as NULL and a new id such as 7 comes back, while id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `Message` (`id`,`title`,`icon`,`banner`,`body`,`button`,`deepLink`,`showLabel`,`param`,`isRead`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Bind positions 1 to 11 follow the column list in createQuery; a change to one needs the
        // same change to the other.
        stmt.bindLong(1, value.getId());
        // A null text field is bound as SQL NULL, because a null cannot be passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        if (value.getBanner() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBanner());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getButton() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getButton());
        }
        if (value.getDeepLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeepLink());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read queries turn any nonzero value back into
        // true.
        _tmp = value.isShowLabel() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.getParam() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParam());
        }
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The time is stored as a plain long with no conversion.
        stmt.bindLong(11, value.getTime());
      }
    };
    this.__deletionAdapterOfMessage = new QueryHandler<Message>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed Message matters here; its other fields are ignored.
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Message";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final Message message) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached. Any exception skips
    // that call, so endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // This is the rowid of the written row. When an existing id is replaced, that same id is
      // returned.
      final long _result = __insertionAdapterOfMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteMessage(final Message message) {
    // fromCallable defers the delete until subscription and runs it on the subscribing thread; a
    // thrown exception becomes onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the id-bound DELETE for this message; a message whose id matches no row deletes
          // nothing and still completes.
          __deletionAdapterOfMessage.handle(message);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllMessage() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back even when execute fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
        __db.beginTransaction();
        try {
          _stmt.execute();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllMessage.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<Integer> countMessage() {
    // COUNT always yields exactly one row, with 0 for an empty table.
    final String _sql = "SELECT COUNT(id) FROM Message";
    // Created once per call and shared by every rerun of the Callable below; it is recycled only
    // when that Callable is finalized.
    final PooledStatement _statement = PooledStatement.obtain(_sql, 0);

    // The Observable runs the count at subscription and again after every change to the Message
    // table, emitting each new total.
    return RxRoom.createObservable(__db, new String[]{"Message"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            // A missing or NULL result is turned into an error, which ends the Observable.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.name);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Returns the pooled statement once the Callable is garbage collected, since no other point
      // releases it.
      protected void finalize() {
        _statement.recycle();
      }
    });
  }

  @Override
  public LiveData<Integer> countMessageByStatus(int status) {
    // isRead is stored as 1 or 0, so a status of 1 counts read messages and 0 counts unread ones;
    // any other value counts none.
    final String _sql = "SELECT COUNT(id) FROM Message WHERE isRead = ?";
    final PooledStatement _statement = PooledStatement.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);

    // The LiveData recomputes on changes to Message while it has observers; false means the query
    // runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Unlike countMessage, an empty result is passed on as null rather than thrown.
          return _result;
        } finally {
          _cursor.close();
        }
      }
      protected void finalize() {
        _statement.recycle();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getAllMessage() {
    // Newest first by time, and messages with equal time come in ascending id order.
    final String _sql = "SELECT * FROM Message ORDER BY time DESC, id";
    final PooledStatement _statement = PooledStatement.obtain(_sql, 0);

    return __db.getInvalidationTracker().createLiveData(new String[]{"Message"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name and the call throws if one is missing, so the column
          // order of SELECT * does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
          final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
          final int _cursorIndexOfShowLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "showLabel");
          final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Message _item;
            // Each row becomes a fresh Message, filled through its setters in column order.
            _item = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _item.setBanner(_tmpBanner);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
            final String _tmpButton;
            if (_cursor.isNull(_cursorIndexOfButton)) {
              _tmpButton = null;
            } else {
              _tmpButton = _cursor.getString(_cursorIndexOfButton);
            }
            _item.setButton(_tmpButton);
            final String _tmpDeepLink;
            if (_cursor.isNull(_cursorIndexOfDeepLink)) {
              _tmpDeepLink = null;
            } else {
              _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
            }
            _item.setDeepLink(_tmpDeepLink);
            final boolean _tmpShowLabel;
            final int _tmp;
            // Nonzero means true, which matches the 1 or 0 written by the insert adapter.
            _tmp = _cursor.getInt(_cursorIndexOfShowLabel);
            _tmpShowLabel = _tmp != 0;
            _item.setShowLabel(_tmpShowLabel);
            final String _tmpParam;
            if (_cursor.isNull(_cursorIndexOfParam)) {
              _tmpParam = null;
            } else {
              _tmpParam = _cursor.getString(_cursorIndexOfParam);
            }
            _item.setParam(_tmpParam);
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            _item.setRead(_tmpIsRead);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      protected void finalize() {
        _statement.recycle();
      }
    });
  }

  @Override
  public Observable<Message> getMessageById(long messageId) {
    final String _sql = "SELECT * FROM Message WHERE id = ?";
    final PooledStatement _statement = PooledStatement.obtain(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);

    // Reruns on every change to Message, so the observer receives updated copies of the row. Once
    // the row is gone, the next run throws and ends the stream.
    return RxRoom.createObservable(__db, new String[]{"Message"}, new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
          final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
          final int _cursorIndexOfShowLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "showLabel");
          final int _cursorIndexOfParam = CursorUtil.getColumnIndexOrThrow(_cursor, "param");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final Message _result;
          // Only the first row is read; id is the primary key, so at most one row matches.
          if(_cursor.moveToFirst()) {
            _result = new Message();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.setIcon(_tmpIcon);
            final String _tmpBanner;
            if (_cursor.isNull(_cursorIndexOfBanner)) {
              _tmpBanner = null;
            } else {
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
            }
            _result.setBanner(_tmpBanner);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _result.setBody(_tmpBody);
            final String _tmpButton;
            if (_cursor.isNull(_cursorIndexOfButton)) {
              _tmpButton = null;
            } else {
              _tmpButton = _cursor.getString(_cursorIndexOfButton);
            }
            _result.setButton(_tmpButton);
            final String _tmpDeepLink;
            if (_cursor.isNull(_cursorIndexOfDeepLink)) {
              _tmpDeepLink = null;
            } else {
              _tmpDeepLink = _cursor.getString(_cursorIndexOfDeepLink);
            }
            _result.setDeepLink(_tmpDeepLink);
            final boolean _tmpShowLabel;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowLabel);
            _tmpShowLabel = _tmp != 0;
            _result.setShowLabel(_tmpShowLabel);
            final String _tmpParam;
            if (_cursor.isNull(_cursorIndexOfParam)) {
              _tmpParam = null;
            } else {
              _tmpParam = _cursor.getString(_cursorIndexOfParam);
            }
            _result.setParam(_tmpParam);
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            _result.setRead(_tmpIsRead);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _result.setTime(_tmpTime);
          } else {
            _result = null;
          }
          // A missing row becomes EmptyResultSetException instead of a null emission, which RxJava
          // would not allow.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.name);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // As in the other queries, the statement is recycled only on garbage collection of the
      // Callable.
      protected void finalize() {
        _statement.recycle();
      }
    });
  }

  /**
   * No type converters are needed, because every column maps to a primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
