/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.features.common;

/** Units shown on sliders. */
public enum UnitsEnum {
    MILLISECONDS("ms"),
    SAMPLES("samples"),
    SECONDS("s"),
    DECIBELS("dB");

    private final String unit;

    UnitsEnum(String unit) {
        this.unit = unit;
    }

    public String unitName() {
        return unit;
    }
}
