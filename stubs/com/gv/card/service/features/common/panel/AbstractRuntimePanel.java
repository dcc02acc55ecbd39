/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.features.common.panel;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** A feature's panel shown at run time inside the GUI's owner panel. */
public abstract class AbstractRuntimePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final MTGenericPanelInterface owner;

    private final List<ProxyProcessor> proxyProcessors = new ArrayList<>();

    protected AbstractRuntimePanel(MTGenericPanelInterface owner) {
        this.owner = owner;
    }

    public MTGenericPanelInterface getOwner() {
        return owner;
    }

    public void addProxyProcessor(ProxyProcessor proxyProcessor) {
        proxyProcessors.add(proxyProcessor);
    }

    public void addProxyProcessors(List<ProxyProcessor> processors) {
        proxyProcessors.addAll(processors);
    }

    public List<ProxyProcessor> getProxyProcessors() {
        return proxyProcessors;
    }

    /**
     * Hands the keys to the GUI's refresh thread, which polls their values; that thread is the
     * GUI's and is not part of this stand-in, so nothing is polled here.
     */
    protected void bindItemsToProxyProcessor(List<Key> keys) {
    }

    /** Called by the panel once its items are built, to bind those that are refreshed. */
    protected abstract void registerItemsForRefresh();
}
