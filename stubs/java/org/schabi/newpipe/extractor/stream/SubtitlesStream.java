// Stand-in for the stream extractor's subtitle stream; the stand-in's watch data has none, so it has no members.
package org.schabi.newpipe.extractor.stream;

/**
 * Empty, unlike the library's class, which carries a URL and language.
 */
public class SubtitlesStream {
}
