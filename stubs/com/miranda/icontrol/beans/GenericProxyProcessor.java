/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.beans;

/** A proxy processor with no component: it hands what arrives for its key to a listener. */
public class GenericProxyProcessor implements ProxyProcessor {

    private final String key;
    private final ProxyProcessorListener listener;
    private Object proxy;

    public GenericProxyProcessor(String key, ProxyProcessorListener listener) {
        this.key = key;
        this.listener = listener;
    }

    /** The connection to the service that this processor listens on. */
    public void setProxy(Object proxy) {
        this.proxy = proxy;
    }

    /** A value for key arrived through proxy: the listener gets it if this processor listens there for that key. */
    public void newVal(Object from, String key, Object val) {
        if (from == proxy && this.key.equals(key)) {
            listener.newVal(key, val);
        }
    }
}
