/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

/** A client of the state tracker. */
public interface StateObserver {

    /** Another client asks for new values of a unit of work this client owns. */
    void requested(StateChangeEvent event);

    /** Values of a unit of work this client is interested in have changed. */
    void updated(StateChangeEvent event);
}
