/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parameter names and their values, in the order they were added. */
public class RuntimeMessage {

    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public int getIntParameter(String name) {
        return ((Number) parameters.get(name)).intValue();
    }

    public double getDoubleParameter(String name) {
        return ((Number) parameters.get(name)).doubleValue();
    }

    public List<String> getParamNames() {
        return new ArrayList<>(parameters.keySet());
    }

    public Map<String, Object> getAllParameters() {
        return parameters;
    }

    public int getParametersCount() {
        return parameters.size();
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
