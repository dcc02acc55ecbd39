/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.key;

/** Starts building a parameter key. */
public final class KeyWorker {

    private KeyWorker() {
    }

    /** @param scope not used by this stand-in; its callers always pass null */
    public static Key filter(Filter filter, Object scope) {
        return new Key(filter.filterName());
    }
}
