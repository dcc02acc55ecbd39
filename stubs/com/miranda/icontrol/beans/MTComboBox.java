/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A titled list of choices. */
public class MTComboBox extends JPanel implements ProxyProcessor {

    private static final long serialVersionUID = 1L;

    private final JLabel title = new JLabel();
    private boolean sendString;

    public MTComboBox(Object[] choices) {
        super(new BorderLayout(4, 0));
        add(title, BorderLayout.WEST);
        add(new JComboBox<>(choices), BorderLayout.CENTER);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Whether the choice is sent as a string value; a constrained bean property. */
    public void setSendString(boolean sendString) throws PropertyVetoException {
        fireVetoableChange("sendString", this.sendString, sendString);
        this.sendString = sendString;
    }

    /** Leaves a small inset at the sides and at the top and bottom. */
    public void setUseInset(boolean sides, boolean topAndBottom) {
        int h = sides ? 4 : 0;
        int v = topAndBottom ? 2 : 0;
        setBorder(BorderFactory.createEmptyBorder(v, h, v, h));
    }

    /** Whether the GUI sizes the bean to its content; this stand-in lays it out in its cells. */
    public void setAutoSize(boolean autoSize) {
    }

    /** The cells the GUI gives the title and the list; 0 lets it choose, as this stand-in does. */
    public void setCellsForComponents(int titleCells, int listCells) {
    }
}
