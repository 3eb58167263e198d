package com.dortefen.activity.searcher;

import java.util.List;

/**
 * The log values of a brand's track: the source first, then the track's entries.
 */
public class SearchTrackUtils {
    public static String[] buildTrackParams(String from, List track) {
        int size = track == null ? 0 : track.size();
        String[] params = new String[size + 1];
        params[0] = from;
        for (int i = 0; i < size; i++) {
            params[i + 1] = String.valueOf(track.get(i));
        }
        return params;
    }

    public static String[] formatTrack(String from, List track) {
        return buildTrackParams(from, track);
    }
}
