/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

/** Told by a GenericProxyProcessor what arrives for its key. */
public interface ProxyProcessorListener {

    /** A new description of the parameter. */
    void newInfo(String key, Object val);

    /** A new value of the parameter. */
    void newVal(String key, Object val);
}
