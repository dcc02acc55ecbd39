/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/** A feature of the card service: a client of the state tracker that the service starts. */
public abstract class AbstractFeature implements StateObserver {

    private final StateHandler stateHandler;

    /** @param stateHandler gives the state tracker's handler for this feature */
    protected AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
        this.stateHandler = stateHandler.apply(this);
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /** Called by the service once the feature is built. */
    public abstract void init();

    public abstract String getInfo();
}
