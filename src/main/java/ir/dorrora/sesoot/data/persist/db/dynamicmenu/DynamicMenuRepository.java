/*
 * Runs reads and writes of DynamicMenuItems on ThreadExecutor, off the caller's thread. Results
 * arrive on that worker thread through OnOperationListener, or through the Runnable passed to
 * insertAllDynamicMenuItems. The DAO is reached through the shared DynamicMenuItemsDatabase
 * instance.
 */
package ir.dorrora.sesoot.data.persist.db.dynamicmenu;

import ir.dorrora.sesoot.ui.base.threading.base.AbstractInteractor;
import ir.dorrora.sesoot.ui.base.threading.impl.ThreadExecutor;

import java.util.List;

public class DynamicMenuRepository {

    private static DynamicMenuRepository instance;
    /**
     * Static, and every constructor call sets it again to the same DynamicMenuItemsDatabase
     * instance.
     */
    private static DynamicMenuItemsDatabase database;

    public static DynamicMenuRepository getInstance() {
        if (instance == null) {
            instance = new DynamicMenuRepository();
        }
        return instance;
    }

    public DynamicMenuRepository() {
        database = DynamicMenuItemsDatabase.getInstance();
    }

    public void getAllDynamicMenuItems(OnOperationListener listener) {
        queryAllItems(listener);
    }

    public void insertAllDynamicMenuItems(List<DynamicMenuItems> items) {
        insertItems(items, null);
    }

    /**
     * Stores the items, then runs onStored on the executor thread, so that a read started from
     * there sees them.
     */
    public void insertAllDynamicMenuItems(List<DynamicMenuItems> items, Runnable onStored) {
        insertItems(items, onStored);
    }

    private void queryAllItems(OnOperationListener callback) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                List<DynamicMenuItems> items = database.getDynamicMenuDao().getAllDynamicMenuItems();
                // With a null listener the query still runs, but its result is dropped.
                if (callback != null) {
                    callback.onSuccess(items);
                }
            }
        });
    }


    private void insertItems(List<DynamicMenuItems> items, Runnable onStored) {
        ThreadExecutor.getInstance().execute(new AbstractInteractor() {
            @Override
            public void run() {
                // An empty list skips the DAO call, but onStored still runs.
                if (!items.isEmpty()) {
                    database.getDynamicMenuDao().insertAllDynamicItems(items);
                }
                if (onStored != null) {
                    onStored.run();
                }
            }
        });
    }


    public interface OnOperationListener {
        void onSuccess(List<DynamicMenuItems> dynamicMenuItems);
    }
}
