/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.ProxyProcessor;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The GUI panel that hosts a runtime panel and links its items to the service's parameters. */
public interface MTGenericPanelInterface {

    /** Binds an item to the parameter of that key. */
    void bindItem(ProxyProcessor item, String keyName, String keyInfo, boolean refresh);

    /** The items that values are delivered to. */
    List<ProxyProcessor> getComponentsList();

    /** The connection to the service. */
    Object getProxy();

    /** Builds the item that the parameter's description calls for, places it on parent's cells and binds it. */
    JComponent insertItem(JPanel parent, String keyName, String keyInfo, int row, int col, int rowSpan, int colSpan, int style);
}
