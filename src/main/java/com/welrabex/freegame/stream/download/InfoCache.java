/*
 * Holds extracted Info objects in a process-wide LRU cache shared through a single instance.
 * Entries are keyed by service id, URL and info type. Each entry gets an expiry time from
 * ServiceHelper for its service when stored, and expired entries are dropped when they are next
 * read. Every access locks the cache itself, so lookups, inserts and removals from different
 * threads do not interleave.
 */
package com.welrabex.freegame.stream.download;

import android.util.LruCache;

import com.welrabex.freegame.stream.download.util.ServiceHelper;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem.InfoType;

/**
 * Info Cache for services
 */
public final class InfoCache {
	
	private final String TAG = InfoCache.class.getSimpleName();

    private static final int MAX_ITEMS_ON_CACHE = 60;
    private static final InfoCache instance = new InfoCache();

    /**
     * Static and shared by every caller; once 60 entries are held, adding another evicts the least
     * recently used one.
     */
    private static final LruCache<String, InfoCache.CacheData> lruCache = new LruCache<>(MAX_ITEMS_ON_CACHE);

    // //////////////////////////////////////////////////////////////////////////
    // Constructors and management
    // //////////////////////////////////////////////////////////////////////////

    private InfoCache() {
    }

    public static InfoCache getInstance() {
        return instance;
    }

    // //////////////////////////////////////////////////////////////////////////
    // Exposed methods
    // //////////////////////////////////////////////////////////////////////////

    public Info getFromKey(final int serviceId, final String url, final InfoType infoType) {

        // Locked because a read can also remove an expired entry.
        synchronized (lruCache) {
            return getInfo(keyOf(serviceId, url, infoType));
        }
    }

    public void putInfo(final int serviceId, final String url, final Info info, final InfoType infoType) {

        // The lifetime is taken from the Info's own service id, not from the serviceId argument
        // used in the key.
        final long expirationMillis = ServiceHelper.getCacheExpirationMillis(info.getServiceId());

        synchronized (lruCache) {
            lruCache.put(keyOf(serviceId, url, infoType), new CacheData(info, expirationMillis));
        }
    }

    public void removeInfo(final int serviceId, final String url, final InfoType infoType) {
        synchronized (lruCache) {
            lruCache.remove(keyOf(serviceId, url, infoType));
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // Utils
    // //////////////////////////////////////////////////////////////////////////

    private static String keyOf(final int serviceId, final String url, final InfoType infoType) {
        // Plain concatenation: service 0, URL "u" and type STREAM give "0uSTREAM".
        return serviceId + url + infoType.toString();
    }

    private static Info getInfo(final String key) {
        final CacheData data = lruCache.get(key);
        if (data == null) {
            return null;
        }
        // Expiry is checked only here, so stale entries stay in the cache until looked up or
        // evicted.
        if (data.isExpired()) {
            lruCache.remove(key);
            return null;
        }
        return data.info;
    }

    private static final class CacheData {
        private final long expireTimestamp;
        private final Info info;

        private CacheData(final Info info, final long expirationMillis) {
            // The expiry is fixed at insert time; a 60000 ms lifetime means the entry counts as
            // expired once more than a minute has passed.
            this.expireTimestamp = System.currentTimeMillis() + expirationMillis;
            this.info = info;
        }

        private boolean isExpired() {
            return System.currentTimeMillis() > expireTimestamp;
        }
    }
}
