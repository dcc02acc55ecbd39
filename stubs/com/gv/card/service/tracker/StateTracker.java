/*
 * Stand-in for the card-service framework's state tracker, a server that cannot be had here: it
 * holds every parameter's value, knows who owns what and tells interested clients of changes.
 */
package com.gv.card.service.tracker;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds a value per parameter name. Clients that observe get a StateHandler made for them
 * (handlerFor); the others, the card and the GUI, read, set and request through the tracker.
 */
public class StateTracker {

    private final Map<String, Object> values = new HashMap<>();
    private final Map<UnitOfWork, StateObserver> owners = new LinkedHashMap<>();
    private final Map<UnitOfWork, StateObserver> interests = new LinkedHashMap<>();

    public StateHandler handlerFor(StateObserver observer) {
        return new Client(observer);
    }

    public Object get(String name) {
        return values.get(name);
    }

    /** The values held for these names; names not held are left out. */
    public RuntimeMessage get(Collection<String> names) {
        return select(names, values);
    }

    /** Stores each value, then tells every client interested in a unit naming one of them. */
    public void set(RuntimeMessage message) {
        values.putAll(message.getAllParameters());
        for (Map.Entry<UnitOfWork, StateObserver> interest : new ArrayList<>(interests.entrySet())) {
            if (!Collections.disjoint(interest.getKey().getNames(), message.getAllParameters().keySet())) {
                notifyUpdated(interest.getValue(), interest.getKey());
            }
        }
    }

    /**
     * Asks for new values: each goes to the owner of the unit naming it, which decides what to set.
     * Nothing is stored here.
     */
    public void request(RuntimeMessage message) {
        for (Map.Entry<UnitOfWork, StateObserver> owner : new ArrayList<>(owners.entrySet())) {
            RuntimeMessage requested = select(owner.getKey().getNames(), message.getAllParameters());
            if (requested.getParametersCount() > 0) {
                owner.getValue().requested(new StateChangeEvent(owner.getKey().getId(), requested));
            }
        }
    }

    private void notifyUpdated(StateObserver observer, UnitOfWork unit) {
        observer.updated(new StateChangeEvent(unit.getId(), get(unit.getNames())));
    }

    private static RuntimeMessage select(Collection<String> names, Map<String, Object> from) {
        RuntimeMessage message = new RuntimeMessage();
        for (String name : names) {
            if (from.containsKey(name)) {
                message.addParameter(name, from.get(name));
            }
        }
        return message;
    }

    private class Client implements StateHandler {

        private final StateObserver observer;

        Client(StateObserver observer) {
            this.observer = observer;
        }

        @Override
        public Object get(String name) {
            return StateTracker.this.get(name);
        }

        @Override
        public RuntimeMessage get(Set<String> names) {
            return StateTracker.this.get(names);
        }

        @Override
        public void set(RuntimeMessage message) {
            StateTracker.this.set(message);
        }

        @Override
        public void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy) {
            for (UnitOfWork unit : units) {
                owners.put(unit, observer);
            }
        }

        /** Records the interests, then delivers each unit whose values are all held already. */
        @Override
        public void addInterests(Set<UnitOfWork> units, FetchStrategyType strategy) {
            for (UnitOfWork unit : units) {
                interests.put(unit, observer);
            }
            for (UnitOfWork unit : units) {
                if (values.keySet().containsAll(unit.getNames())) {
                    notifyUpdated(observer, unit);
                }
            }
        }
    }
}
