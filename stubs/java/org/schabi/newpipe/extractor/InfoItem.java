// Stand-in for the stream extractor's list item type; only its kind enum is used (as a cache key part).
package org.schabi.newpipe.extractor;

public abstract class InfoItem {
    public enum InfoType {
        STREAM, PLAYLIST, CHANNEL
    }
}
