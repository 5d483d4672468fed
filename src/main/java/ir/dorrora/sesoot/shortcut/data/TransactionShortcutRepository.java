/*
 * Puts the shortcut database behind a process-wide instance. Reads hand back the DAO's LiveData as
 * is, while each write is posted to ThreadExecutor as an AbstractInteractor, so callers never run
 * database work on their own thread. The constructor takes the database singleton and caches one
 * LiveData of all shortcuts, and getShortcutLiveData returns it so every observer shares the same
 * query.
 */
package ir.dorrora.sesoot.shortcut.data;

import androidx.lifecycle.LiveData;

import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

import java.util.List;

public class TransactionShortcutRepository {

    /**
     * Created lazily by getInstance; the constructor is public, and each instance built through it
     * holds its own LiveData.
     */
    private static TransactionShortcutRepository instance;
    private TransactionShortcutDatabase database;
    LiveData<List<TransactionShortcut>> shortcutLiveData;

    public LiveData<List<TransactionShortcut>> getShortcutLiveData() {
        return shortcutLiveData;
    }

    public static TransactionShortcutRepository getInstance() {
        if (instance == null) {
            instance = new TransactionShortcutRepository();
        }
        return instance;
    }

    public TransactionShortcutRepository() {
        database = TransactionShortcutDatabase.getInstance();
        // Each call to getAllTransactionShortcuts asks the DAO for a fresh LiveData; this one is
        // kept and shared.
        shortcutLiveData = getAllTransactionShortcuts();
    }

    public LiveData<List<TransactionShortcut>> getAllTransactionShortcuts() {
        return database.transactionShortcutDao().getAllShortcuts();
    }

    /**
     * Returns before the insert has run; the change reaches callers through shortcutLiveData once
     * the write lands.
     */
    public void insertTransaction(TransactionShortcut shortcut) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.transactionShortcutDao().insertShortcut(shortcut);
            }
        });
    }

    public void deleteTransaction(TransactionShortcut shortcut) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.transactionShortcutDao().deleteShortcut(shortcut);
            }
        });
    }

    /**
     * Runs on the executor like the other writes. The caller supplies the final count, for example
     * 4 after a shortcut used 3 times.
     */
    public void updateShortcutTransactionCounter(int id, int newCount) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.transactionShortcutDao().updateShortcutTransactionCounter(id, newCount);
            }
        });
    }

    public void updateShortcutUserDescription(int id, String userDescription) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.transactionShortcutDao().updateShortcutUserDescription(id, userDescription);
            }
        });
    }
}
