/*
 * Wraps another SqlDatabase and forwards each call to it, returning the delegate's results and
 * letting its exceptions through. For transaction calls, every query overload and execSQL, a task
 * is first handed to the executor and then the delegate is called. When that task runs relative to
 * the database work therefore depends only on the executor. compileStatement wraps the delegate's
 * statement in a QueryStatement that shares this callback and executor.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 实现查询回调数据库代理类
 */
final class QueryCallbackDatabase implements SqlDatabase {
    private final SqlDatabase delegate;
    /**
     * Used here only to hand on to each QueryStatement built by compileStatement.
     */
    private final LiveDataOwner.QueryCallback queryCallback;
    /**
     * Receives one task per transaction, query or exec call, from whatever thread makes that call.
     */
    private final Executor queryExecutor;

    QueryCallbackDatabase(SqlDatabase db, LiveDataOwner.QueryCallback queryCallback, Executor executor) {
        this.delegate = db;
        this.queryCallback = queryCallback;
        this.queryExecutor = executor;
    }

    @Override
    public final SqlStatement compileStatement(String sql) {
        return new QueryStatement(this.delegate.compileStatement(sql), queryCallback, sql, queryExecutor);
    }

    @Override
    public final void beginTransaction() {
        // The task is queued before the delegate call, so it is queued even when the delegate then
        // throws.
        queryExecutor.execute(() -> onBeginTransaction());
        delegate.beginTransaction();
    }

    private void onBeginTransaction() {
        Collections.emptyList();
    }

    @Override
    public final void endTransaction() {
        queryExecutor.execute(() -> onEndTransaction());
        delegate.endTransaction();
    }

    private void onEndTransaction() {
        Collections.emptyList();
    }

    @Override
    public final void setTransactionSuccessful() {
        queryExecutor.execute(() -> onSetTransactionSuccessful());
        delegate.setTransactionSuccessful();
    }

    private void onSetTransactionSuccessful() {
        Collections.emptyList();
    }

    @Override
    public final void finishTransaction() {
        queryExecutor.execute(() -> notifyTransactionEnd());
        delegate.finishTransaction();
    }

    private void notifyTransactionEnd() {
        Collections.emptyList();
    }

    /**
     * This method and the status and close methods below forward directly and queue nothing.
     */
    @Override
    public final boolean inTransaction() {
        return this.delegate.inTransaction();
    }


    @Override
    public final Cursor query(String sql) {
        queryExecutor.execute(() -> notifyExecSql(sql));
        return delegate.query(sql);
    }

    private void notifyExecSql(String sql) {
        Collections.emptyList();
    }

    @Override
    public final Cursor query(Poolable query) {
        // Binds the query's arguments into a fresh IndexedValues on the calling thread, so the
        // queued task sees the values as they were at this call.
        IndexedValues args = new IndexedValues();
        query.bindTo(args);
        this.queryExecutor.execute(() -> notifyQueryWithSignal(query, args));
        return this.delegate.query(query);
    }

    @Override
    public final Cursor query(Poolable query, CancellationSignal signal) {
        IndexedValues args = new IndexedValues();
        query.bindTo(args);
        this.queryExecutor.execute(() -> notifyQuery(query, args));
        // The cancellation signal goes only to the delegate.
        return this.delegate.query(query, signal);
    }

    @Override
    public final boolean isReadOnly() {
        return this.delegate.isReadOnly();
    }

    @Override
    public final String getPath() {
        return this.delegate.getPath();
    }

    @Override
    public final boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public final List<Pair<String, String>> getAttachedDbs() {
        return this.delegate.getAttachedDbs();
    }

    @Override
    public final void close() throws IOException {
        // Closes only the delegate and leaves the executor as it is.
        this.delegate.close();
    }

    private void notifyExec(String sql) {
        new ArrayList<>(0);
    }

    private void notifyQuery(Poolable query, IndexedValues args) {
    }

    private void notifyQueryWithSignal(Poolable query, IndexedValues args) {
    }

    @Override
    public final void execSQL(String sql) throws SQLException {
        // An SQLException from the delegate reaches the caller after the task is already queued.
        queryExecutor.execute(() -> notifyExec(sql));
        delegate.execSQL(sql);
    }
}
