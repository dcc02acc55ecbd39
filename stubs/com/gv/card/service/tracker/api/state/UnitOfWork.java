/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.tracker.api.state;

import java.util.List;

/** A named set of parameters that a client owns or is interested in as one. */
public class UnitOfWork {

    private final String id;
    private final List<String> names;

    public UnitOfWork(String id, List<String> names) {
        this.id = id;
        this.names = names;
    }

    public String getId() {
        return id;
    }

    public List<String> getNames() {
        return names;
    }

    @Override
    public String toString() {
        return id + names;
    }
}
