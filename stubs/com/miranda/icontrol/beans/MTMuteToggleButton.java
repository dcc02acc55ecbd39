/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.JToggleButton;

public class MTMuteToggleButton extends JToggleButton implements ProxyProcessor {

    private static final long serialVersionUID = 1L;

    private boolean sendBoolean;

    public MTMuteToggleButton() {
        super("Mute");
        setMargin(new Insets(0, 0, 0, 0));
    }

    /** Whether the state is sent as a boolean value; a constrained bean property. */
    public void setSendBoolean(boolean sendBoolean) throws PropertyVetoException {
        fireVetoableChange("sendBoolean", this.sendBoolean, sendBoolean);
        this.sendBoolean = sendBoolean;
    }
}
