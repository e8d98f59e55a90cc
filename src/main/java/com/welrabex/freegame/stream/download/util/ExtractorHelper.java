/*
 * Turns a blocking extractor call into a Single that checks InfoCache first. Entries are keyed by
 * service id, URL and the STREAM type, so a reload with forceLoad overwrites the entry that later
 * calls will read.
 */
package com.welrabex.freegame.stream.download.util;

import com.welrabex.freegame.stream.download.InfoCache;

import io.reactivex.Single;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem.InfoType;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public class ExtractorHelper {

    /**
     * Nothing runs until subscription, so the caller's scheduler applies. A cached info is returned
     * unless forceLoad is set; a fresh one always replaces the cached entry.
     */
    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url, final boolean forceLoad) {
        return Single.fromCallable(() -> {
            // An entry of another Info type under the same key fails the instanceof check below,
            // which triggers a fresh load.
            Info cached = forceLoad ? null : InfoCache.getInstance().getFromKey(serviceId, url, InfoType.STREAM);
            if (cached instanceof StreamInfo) {
                return (StreamInfo) cached;
            }
            // A blocking network call. Because it runs on the subscribing scheduler, callers must
            // subscribe off the main thread.
            StreamInfo info = StreamInfo.getInfo(url);
            InfoCache.getInstance().putInfo(serviceId, url, info, InfoType.STREAM);
            return info;
        });
    }
}
