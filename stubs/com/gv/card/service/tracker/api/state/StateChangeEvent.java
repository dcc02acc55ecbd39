/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

/** Tells a client that a unit of work's parameters were requested or updated. */
public class StateChangeEvent {

    private final String id;
    private final RuntimeMessage state;

    public StateChangeEvent(String id, RuntimeMessage state) {
        this.id = id;
        this.state = state;
    }

    /** The id of the unit of work. */
    public String getId() {
        return id;
    }

    public RuntimeMessage getState() {
        return state;
    }

    @Override
    public String toString() {
        return "StateChangeEvent " + id + " " + state;
    }
}
