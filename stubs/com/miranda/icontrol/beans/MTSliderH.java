/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import javax.swing.BorderFactory;
import javax.swing.JSlider;

/** A horizontal slider bean. */
public class MTSliderH extends JSlider implements ProxyProcessor {

    private static final long serialVersionUID = 1L;

    /** Draws a frame around the slider, or none. */
    public void setFramed(boolean framed) {
        setBorder(framed ? BorderFactory.createEtchedBorder() : null);
    }
}
