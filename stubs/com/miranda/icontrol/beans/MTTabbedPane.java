/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

import javax.swing.JTabbedPane;

public class MTTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;
}
