/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import java.beans.PropertyVetoException;

import javax.swing.JCheckBox;

public class MTCheckBox extends JCheckBox implements ProxyProcessor {

    private static final long serialVersionUID = 1L;

    private boolean sendBoolean;
    private boolean sendString;

    /** Whether the state is sent as a boolean value; a constrained bean property. */
    public void setSendBoolean(boolean sendBoolean) throws PropertyVetoException {
        fireVetoableChange("sendBoolean", this.sendBoolean, sendBoolean);
        this.sendBoolean = sendBoolean;
    }

    /** Whether the state is sent as a string value; a constrained bean property. */
    public void setSendString(boolean sendString) throws PropertyVetoException {
        fireVetoableChange("sendString", this.sendString, sendString);
        this.sendString = sendString;
    }

    /** Draws a frame around the check box, or none. */
    public void setFramed(boolean framed) {
        setBorderPainted(framed);
    }
}
