/*
 * Keeps API responses in memory in an LruCache behind a lazily created singleton, keyed by URL and
 * request body. addToCache stores a response string, and get returns it or the text "NA" when
 * nothing matches. cleanCache releases the cache and the singleton so the next getInstance starts
 * empty. Keys record their creation time, which feeds both their hash and a 24-hour expiry test.
 */
package ir.dorrora.sesoot.data.remote.client.cacheable;

import ir.dorrora.sesoot.data.cache.BaseKey;
import ir.dorrora.sesoot.data.cache.BaseValue;
import ir.dorrora.sesoot.data.cache.LruCache;

import java.util.Calendar;

public class RemoteApiCache {
    private static RemoteApiCache instance;
    private LruCache<CacheKey, CacheValue> cache;

    private RemoteApiCache() {
        cache = new LruCache<>(8);
    }

    public static RemoteApiCache getInstance() {
        if (instance == null)
            instance = new RemoteApiCache();
        return instance;
    }

    public void addToCache(String url, String body, String response) {
        CacheKey key = new CacheKey(url, body);
        CacheValue value = new CacheValue(response);
        cache.put(key, value);
    }

    /**
     * Builds a new CacheKey for each lookup; a missing entry yields "NA", so callers must compare
     * against that text, not null.
     */
    public String get(String url, String body) {
        if (cache.get(new CacheKey(url, body)) != null)
            return cache.get(new CacheKey(url, body)).getValue();
        else
            return "NA";
    }

    /**
     * The old instance is left with a null cache, so callers must call getInstance again instead
     * of reusing a reference they hold.
     */
    public void cleanCache() {
        cache.cleanUp();
        cache = null;
        instance = null;
    }

    private class CacheKey extends BaseKey {

        private String primary;
        private String secondary;
        private long createdAt;

        public CacheKey(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
            this.createdAt = System.currentTimeMillis();
        }

        @Override
        public int hashCode() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(createdAt);

            // Adds the day of month, zero-based month and year of createdAt to the hashes of url
            // and body, so keys for the same request built on the same calendar day hash alike.
            return calendar.get(Calendar.DAY_OF_MONTH) +
                    calendar.get(Calendar.MONTH) +
                    calendar.get(Calendar.YEAR) +
                    primary.hashCode() +
                    secondary.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // Only url and body are compared; a null or non-CacheKey argument makes the cast or
            // field access throw, which is caught and answered false.
            try {
                CacheKey compare = (CacheKey) obj;
                return primary.equals(compare.primary) &&
                        secondary.equals(compare.secondary);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean isExpired() {
            // 24 * 60 * 60 * 1000 = 86400000 ms, so a key counts as expired once more than one day
            // has passed since it was created.
            if (System.currentTimeMillis() - createdAt > 24 * 60 * 60 * 1000)
                return true;
            else
                return false;
        }

    }

    private class CacheValue extends BaseValue {
        private String value;

        public CacheValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }


    }
}
