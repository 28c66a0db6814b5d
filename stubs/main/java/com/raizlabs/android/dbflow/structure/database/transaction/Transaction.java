// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), structure.database.transaction.Transaction; that library is not served by any registry.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * An ITransaction bound to a database, run by execute() on the database's background thread
 * inside one SQLite transaction. The success or error callback is then called on the main
 * thread. A failure with no error callback is thrown on the background thread.
 */
public final class Transaction {

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Error errorCallback;
    private final Success successCallback;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
        this.errorCallback = builder.errorCallback;
        this.successCallback = builder.successCallback;
    }

    public ITransaction transaction() {
        return transaction;
    }

    public void execute() {
        databaseDefinition.queue(new Runnable() {
            @Override
            public void run() {
                executeSync();
            }
        });
    }

    public void executeSync() {
        try {
            databaseDefinition.executeTransaction(transaction);
        } catch (final Throwable throwable) {
            if (errorCallback == null) {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
            // In this stub, callbacks always go to the main thread. DBFlow's Builder can instead
            // set runCallbacksOnSameThread, which calls them on the thread that ran the
            // transaction.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    errorCallback.onError(Transaction.this, throwable);
                }
            });
            return;
        }
        if (successCallback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    successCallback.onSuccess(Transaction.this);
                }
            });
        }
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        Error errorCallback;
        Success successCallback;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder error(Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder success(Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
