/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

/** An item that the owner panel binds to a parameter and through which the parameter's values pass. */
public interface ProxyProcessor {
}
