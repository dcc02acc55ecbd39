/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/** A client's access to the state tracker. */
public interface StateHandler {

    enum PushStrategyType { SET, FORCE_SET }

    enum FetchStrategyType { IMMEDIATE }

    Object get(String name);

    /** The values held for these names; names not held are left out. */
    RuntimeMessage get(Set<String> names);

    void set(RuntimeMessage message);

    void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy);

    void addInterests(Set<UnitOfWork> units, FetchStrategyType strategy);
}
