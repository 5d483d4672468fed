/*
 * Exercises the shortcut and dynamic-menu repositories the way app code calls them: writes return
 * at once, and reads hand their rows to a listener on another thread. Each read helper turns a
 * listener call into a blocking one with a CountDownLatch and an AtomicReference. Because writes
 * land later, the tests poll with short sleeps until the rows show the expected state, then
 * assert. The shortcut test checks that an insert sharing an existing tile's first constructor
 * value replaces that tile, and the menu test checks that an item with an existing id replaces it.
 */
package ir.dorrora.sesoot.data.persist.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import ir.dorrora.sesoot.host.PhoneTestRunner;

import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuItems;
import ir.dorrora.sesoot.data.persist.db.dynamicmenu.DynamicMenuRepository;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutItems;
import ir.dorrora.sesoot.data.persist.db.shortcuts.ShortcutsItemsRepository;

/**
 * The Room stores behind My App's tiles and the home's dynamic menu, used as the repositories use
 * them (background executor, results through the listener).
 */
@RunWith(PhoneTestRunner.class)
public class RepositoriesTest {

    /**
     * Writes run on the executor's pool in no fixed order with the reads, so a read is repeated
     * until it shows the expected number of rows.
     */
    private static List<ShortcutItems> shortcuts(int expected, ShortcutQuery query) throws InterruptedException {
        // The first read comes before any sleep, so a table already in the expected state returns
        // at once; otherwise up to 100 more reads 50 ms apart, about 5 s of sleeping, are made.
        List<ShortcutItems> items = shortcuts(query);
        for (int i = 0; i < 100 && items.size() != expected; i++) {
            Thread.sleep(50);
            items = shortcuts(query);
        }
        // If the count never matched, the assertion fails with the size of the last read.
        assertEquals(expected, items.size());
        return items;
    }

    private static List<ShortcutItems> shortcuts(ShortcutQuery query) throws InterruptedException {
        // The latch starts at one and the listener counts it down; the AtomicReference carries the
        // list from the listener's thread to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ShortcutItems>> result = new AtomicReference<>();
        query.run(items -> {
            result.set(items);
            done.countDown();
        });
        // A listener that never fires makes await return false after 10 s, failing the test
        // instead of returning null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    /**
     * Same blocking pattern for the dynamic menu but with no polling, so its callers loop
     * themselves.
     */
    private static List<DynamicMenuItems> dynamicItems() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<DynamicMenuItems>> result = new AtomicReference<>();
        DynamicMenuRepository.getInstance().getAllDynamicMenuItems(items -> {
            result.set(items);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void shortcutTilesAreAddedFoundReplacedAndDeleted() throws Exception {
        ShortcutsItemsRepository repository = ShortcutsItemsRepository.getInstance();
        repository.insertUserShortcutsList(Arrays.asList(
                new ShortcutItems(1, 112, "charge", 0), new ShortcutItems(2, 110, "internet", 0)));
        shortcuts(2, repository::getAllShortcuts);
        // This tile shares the first constructor value 2 with the "internet" tile, so once it
        // lands item 110 is gone and the count stays at two.
        repository.insertShortcutsSingleItem(new ShortcutItems(2, 113, "bill", 0));

        // Polling for item 113 is what waits for the single insert: the total count is two both
        // before and after it, so counting alone could not tell.
        shortcuts(1, listener -> repository.checkExistsItems(113, listener));
        shortcuts(2, repository::getAllShortcuts);
        // A single read with no polling: item 110 must already be gone.
        assertEquals(0, shortcuts(listener -> repository.checkExistsItems(110, listener)).size());

        // The tile is rebuilt from the same values it was inserted with, not read back from the
        // table.
        repository.deleteShortcutItem(new ShortcutItems(1, 112, "charge", 0));
        List<ShortcutItems> left = shortcuts(1, repository::getAllShortcuts);
        assertEquals(113, left.get(0).getItemId());
    }

    @Test
    public void dynamicMenuItemsReplaceThoseWithTheSameId() throws Exception {
        DynamicMenuRepository repository = DynamicMenuRepository.getInstance();
        repository.insertAllDynamicMenuItems(Arrays.asList(item("a", "first"), item("b", "second")));
        // The wait below still expects two rows after this empty batch.
        repository.insertAllDynamicMenuItems(new ArrayList<>());
        // Each pass blocks on a read of up to 10 s; nothing is asserted here, and the final checks
        // catch a table that never reached two rows.
        for (int i = 0; i < 100 && dynamicItems().size() < 2; i++) {
            Thread.sleep(50);
        }
        repository.insertAllDynamicMenuItems(Arrays.asList(item("a", "renamed")));

        String title = null;
        // The title stays null until row "a" is found; the loop stops as soon as it reads
        // "renamed".
        for (int i = 0; i < 100 && !"renamed".equals(title); i++) {
            Thread.sleep(50);
            List<DynamicMenuItems> all = dynamicItems();
            for (DynamicMenuItems stored : all) {
                if (stored.getId().equals("a")) {
                    title = stored.getTitle();
                }
            }
        }
        assertEquals("renamed", title);
        // The rename replaced row "a" rather than adding one, so there are still two rows.
        assertEquals(2, dynamicItems().size());
    }

    private static DynamicMenuItems item(String id, String title) {
        DynamicMenuItems item = new DynamicMenuItems();
        item.setId(id);
        item.setTitle(title);
        // The URL ends with the id, so each item gets a distinct one.
        item.setUrl("https://localhost:1443/page/" + id);
        return item;
    }

    /**
     * Lets a method reference such as getAllShortcuts and a lambda wrapping checkExistsItems share
     * the same polling helper.
     */
    private interface ShortcutQuery {
        void run(ShortcutsItemsRepository.OnOperationListener listener);
    }
}
