/*
 * Runs each shortcut database operation off the caller's thread by wrapping the matching
 * ShortcutsDao call in an AbstractInteractor handed to ThreadExecutor. Writes return at once and
 * give no completion signal, so a read issued right after a write is not guaranteed to see it. The
 * two reads deliver their list to an OnOperationListener on the thread that runs the interactor,
 * not on the caller's thread.
 */
package ir.dorrora.sesoot.data.persist.db.shortcuts;

import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

import java.util.List;

public class ShortcutsItemsRepository {
    private static ShortcutsItemsRepository instance;

    /**
     * Static, and assigned by every constructor call; all tasks read it when they run.
     */
    private static ShortcutsDatabase database;

    public ShortcutsItemsRepository() {
        database = ShortcutsDatabase.getInstance();
    }

    public static ShortcutsItemsRepository getInstance() {
        if (instance == null) {
            instance = new ShortcutsItemsRepository();
        }
        return instance;
    }

    public void insertShortcutsSingleItem(ShortcutItems items) {
        insertSingleItem(items);
    }

    public void insertUserShortcutsList(List<ShortcutItems> items) {
        insertItemList(items);
    }

    public void deleteShortcutItem(ShortcutItems items) {
        deleteItem(items);
    }

    public void updateShortcutItem(ShortcutItems items) {
        updateItem(items);
    }

    /**
     * The listener gets the full table, or an empty list when it is empty. A null listener means
     * the query still runs but its result is dropped.
     */
    public void getAllShortcuts(OnOperationListener listener) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                List<ShortcutItems> items = database.getShortcutsDao().getAllShortcuts();
                if (listener != null) {
                    listener.onSuccess(items);
                }

            }
        });
    }

    /**
     * Looks up by item_id, not by primary key; absence shows up as an empty list passed to the
     * listener.
     */
    public void checkExistsItems(int itemId, OnOperationListener listener) {
        queryExistingItems(itemId, listener);
    }

    private void insertItemList(List<ShortcutItems> items) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                // The list reference is captured, so the contents inserted are whatever the list
                // holds when the task runs, not when this method was called.
                database.getShortcutsDao().insertUserShortcuts(items);
            }
        });
    }

    private void insertSingleItem(ShortcutItems item) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.getShortcutsDao().insertShortcuts(item);
            }
        });
    }


    private void deleteItem(ShortcutItems item) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                database.getShortcutsDao().deleteShortcutsItems(item);
            }
        });
    }

    private void updateItem(ShortcutItems item) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                // Matched by primary key, so an item whose id has no row leaves the table
                // unchanged.
                database.getShortcutsDao().updateShortcutItem(item);
            }
        });
    }

    private void queryExistingItems(int itemId, OnOperationListener listener) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                List<ShortcutItems> items = database.getShortcutsDao().checkExistsItems(itemId);
                if (listener != null) {
                    listener.onSuccess(items);
                }

            }
        });
    }


    /**
     * A single callback that receives the query's list, which is empty when nothing matched.
     */
    public interface OnOperationListener {
        void onSuccess(List<ShortcutItems> items);
    }
}
