/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.service;

/** A parameter's description as the service publishes it, such as a slider's MTSliderInfo. */
public class MTParameter {

    private final Object value;

    /** Only the value is kept: the other arguments are for the GUI's own display. */
    public MTParameter(Object value, int type, boolean enabled, int precision) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
