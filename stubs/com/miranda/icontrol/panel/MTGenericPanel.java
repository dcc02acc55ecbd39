/* Stand-in for the control GUI framework, the host that shows the panel; it cannot be had here. */
package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.HorizontalSlider;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTSliderInfo;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The GUI's generic panel: it hosts a runtime panel, is given the parameters' descriptions and
 * delivers the values that the service sends. It is its own proxy to the service.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface {

    private static final long serialVersionUID = 1L;

    private final Map<String, ProxyProcessor> boundItems = new HashMap<>();
    private final Map<String, MTParameter> descriptions = new HashMap<>();
    private final List<ProxyProcessor> components = new ArrayList<>();

    public MTGenericPanel() {
        super(new BorderLayout());
    }

    /** The description of a parameter, under its key's info name, as the service publishes it. */
    public void setInfo(String keyInfo, MTParameter description) {
        descriptions.put(keyInfo, description);
    }

    @Override
    public void bindItem(ProxyProcessor item, String keyName, String keyInfo, boolean refresh) {
        boundItems.put(keyName, item);
    }

    /** The item bound to that key, or null. */
    public ProxyProcessor getBoundItem(String keyName) {
        return boundItems.get(keyName);
    }

    @Override
    public List<ProxyProcessor> getComponentsList() {
        return components;
    }

    @Override
    public Object getProxy() {
        return this;
    }

    /** An on/off description gives a check box, a list of choices a combo box, a slider range a slider. */
    @Override
    public JComponent insertItem(JPanel parent, String keyName, String keyInfo, int row, int col, int rowSpan, int colSpan, int style) {
        Object description = descriptions.get(keyInfo).getValue();
        JComponent item;
        if (description instanceof Boolean) {
            item = new MTCheckBox();
        }
        else if (description instanceof Object[]) {
            item = new MTComboBox((Object[]) description);
        }
        else {
            MTSliderInfo sliderInfo = (MTSliderInfo) description;
            HorizontalSlider slider = new HorizontalSlider();
            slider.setMinimum((int) sliderInfo.min);
            slider.setMaximum((int) sliderInfo.max);
            slider.setValue((int) sliderInfo.nominalValue);
            item = slider;
        }
        parent.add(item, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        bindItem((ProxyProcessor) item, keyName, keyInfo, false);
        components.add((ProxyProcessor) item);
        return item;
    }

    /** A value the service sent for that key: each processor listening for it through this panel gets it. */
    public void deliver(String keyName, Object value) {
        for (ProxyProcessor item : new ArrayList<>(components)) {
            if (item instanceof GenericProxyProcessor) {
                ((GenericProxyProcessor) item).newVal(this, keyName, value);
            }
        }
    }

    /** A titled pane laid out as an even rows x cols grid, added to parent on the given cells. */
    public static InsetBorderedPanel createGroupPane(JPanel parent, String title, int rows, int cols, int row, int col, int rowSpan, int colSpan) {
        InsetBorderedPanel pane = new InsetBorderedPanel(title);
        pane.setLayout(new MTGridLayout(rows, cols));
        parent.add(pane, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return pane;
    }

    /** A panel drawn with a titled border. */
    public static class InsetBorderedPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        public final TitledBorder border;

        InsetBorderedPanel(String title) {
            border = BorderFactory.createTitledBorder(title);
            setBorder(border);
        }
    }
}
