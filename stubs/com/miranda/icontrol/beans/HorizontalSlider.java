/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import javax.swing.JSlider;

public class HorizontalSlider extends JSlider implements ProxyProcessor {

    private static final long serialVersionUID = 1L;
}
