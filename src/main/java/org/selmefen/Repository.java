/*
 * Placements and ads are kept in separate maps, so the same id can name one of each. Saving again
 * under an id replaces the entry, and a null id throws, because ConcurrentHashMap takes no null
 * keys.
 */
package org.selmefen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps placements and ad metadata by id in memory */
class Repository {
    private final Map<String, AdPlacement> placements = new ConcurrentHashMap<>();
    private final Map<String, AdMetadata> ads = new ConcurrentHashMap<>();

    /** Returns the placement or ad metadata kept under id, or null */
    <T> T load(String id, Class<T> type) {
        // AdPlacement.class reads the placements; any other type reads the ads. type.cast throws
        // if the stored ad is not of the requested type.
        return type.cast((type == AdPlacement.class ? placements : ads).get(id));
    }

    void save(AdPlacement placement) {
        placements.put(placement.id, placement);
    }

    void save(AdMetadata adMetadata) {
        ads.put(adMetadata.getId(), adMetadata);
    }

    void setAdState(AdMetadata adMetadata, String adId, int state) {
        adMetadata.state = state;
    }
}
