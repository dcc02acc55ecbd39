/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.features.common;

import com.miranda.icontrol.service.MTSliderInfo;

public final class FeatureUtils {

    private FeatureUtils() {
    }

    /** Sets the unit, nominal value and fast step of the slider; its range is kept. */
    public static void updateSliderInfo(MTSliderInfo sliderInfo, String unit, int nominalValue, int fastStep) {
        sliderInfo.unit = unit;
        sliderInfo.nominalValue = nominalValue;
        sliderInfo.fastStep = fastStep;
    }
}
