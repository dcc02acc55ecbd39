/*
 * Builds AudioProcFeatureUI inside an owner panel made by AudioProcExample.createOwner over eight
 * seeded channels, with no feature running. Each test then walks the Swing component tree to check
 * page and sub-tab titles, channel group titles, bean types and bindings, the Audio Path dialog,
 * non-PCM title marks and tab enabling. The owner and key roles are rebuilt for each test, so a
 * test's filter changes stay in that test.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.features.audioprocfeature.example.AudioProcExample;
import com.gv.card.service.features.audioprocfeature.example.AudioProcExample.CardKey;
import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcUiParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.gv.card.service.tracker.StateTracker;
import com.miranda.icontrol.beans.HorizontalSlider;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTMuteToggleButton;
import com.miranda.icontrol.beans.MTSliderH;
import com.miranda.icontrol.beans.MTTabbedPane;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AudioProcFeatureUITest {

    private final AudioProcKeyInfo keyInfo = AudioProcExample.keyInfo();
    private final MTGenericPanel owner;

    public AudioProcFeatureUITest() {
        StateTracker tracker = new StateTracker();
        AudioProcExample.seedCard(tracker, keyInfo, 8);
        owner = AudioProcExample.createOwner(tracker, keyInfo, 8);
    }

    /**
     * The search is depth-first, parent before children, and it also descends into matches.
     * Index-based reads like panes.get(9) therefore depend on this order.
     */
    private static <T> List<T> find(Container parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    private static List<String> tabTitles(MTTabbedPane tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        return titles;
    }

    /**
     * Group titles are the border titles of the group panes, in tree order.
     */
    private static List<String> groupTitles(Container parent) {
        List<String> titles = new ArrayList<>();
        for (MTGenericPanel.InsetBorderedPanel pane : find(parent, MTGenericPanel.InsetBorderedPanel.class)) {
            titles.add(pane.border.getTitle());
        }
        return titles;
    }

    private AudioProcFeatureUI continuous(int channels, boolean showNonPcmWarning, boolean showAudioPathButton) {
        // With 1 and 4, each page holds four single-channel groups; eight channels give the pages
        // Name 1 and Name 5.
        return AudioProcFeatureUI.createWithContinuousPages(owner, "Name", keyInfo, channels, 1, 4, showNonPcmWarning, showAudioPathButton);
    }

    @Test
    public void continuousPagesHoldSubTabsAndBindEachChannelsBeans() {
        MTTabbedPane pages = find(continuous(8, false, false), MTTabbedPane.class).get(0);
        assertEquals(Arrays.asList("Name 1", "Name 5"), tabTitles(pages));
        MTTabbedPane secondPage = (MTTabbedPane) pages.getComponentAt(1);
        assertEquals(Arrays.asList("Levels", "Fixed Delay", "Silence"), tabTitles(secondPage));
        // Group titles are one-based, so the second page's groups show channels 5 to 8.
        assertEquals(Arrays.asList("Name CH5", "Name CH6", "Name CH7", "Name CH8"), groupTitles((Container) secondPage.getComponentAt(0)));

        AudioProcParamKeyFactory keys = new AudioProcUiParamKeyFactory(keyInfo);
        // beans[i] is the expected bean class for the ChannelParam with ordinal i, so this array
        // must follow that enum's order and length.
        Class<?>[] beans = { MTSliderH.class, MTMuteToggleButton.class, MTCheckBox.class, HorizontalSlider.class, HorizontalSlider.class,
            MTCheckBox.class, MTComboBox.class, HorizontalSlider.class };
        for (ChannelParam param : ChannelParam.values()) {
            // Index 5 is CH6, which belongs on the second page.
            Component bean = (Component) owner.getBoundItem(keys.getParamKey(5, param).name());
            assertTrue(param.name(), beans[param.ordinal()].isInstance(bean));
            assertTrue(param.name(), SwingUtilities.isDescendingFrom(bean, secondPage));
            // Each bean's direct parent is its channel's group pane.
            assertEquals(param.name(), "Name CH6", ((MTGenericPanel.InsetBorderedPanel) bean.getParent()).border.getTitle());
        }
        // The 60 is the seeded duration max that createOwner copied into the owner.
        assertEquals(60, ((HorizontalSlider) owner.getBoundItem(keys.getParamKey(5, ChannelParam.SILENCE_DURATION).name())).getMaximum());
    }

    @Test
    public void subTabsFollowTheKeyInfosFilters() {
        // Changed after the owner was built, and it still takes effect because the UI reads these
        // filters when it is created.
        keyInfo.setDelayFilter(null).setSilenceFilter(null);
        MTTabbedPane pages = find(continuous(4, false, false), MTTabbedPane.class).get(0);
        assertEquals(Arrays.asList("Levels"), tabTitles((MTTabbedPane) pages.getComponentAt(0)));
    }

    @Test
    public void discretePagesGroupTwoChannels() {
        AudioProcFeatureUI ui = AudioProcFeatureUI.createWithDiscretePages(owner, new String[] { "In", "Out" },
                new AudioProcKeyInfo[] { keyInfo, keyInfo }, new int[] { 4, 2 }, 2, false, false);
        MTTabbedPane pages = find(ui, MTTabbedPane.class).get(0);
        assertEquals(Arrays.asList("In 1", "Out 1"), tabTitles(pages));
        MTTabbedPane in = (MTTabbedPane) pages.getComponentAt(0);
        // Page tab 1 is Fixed Delay: four channels in groups of two give CH1-2 and CH3-4; the two
        // Out channels give one group.
        assertEquals(Arrays.asList("In CH1-2", "In CH3-4"), groupTitles((Container) in.getComponentAt(1)));
        assertEquals(Arrays.asList("Out CH1-2"), groupTitles((Container) ((MTTabbedPane) pages.getComponentAt(1)).getComponentAt(2)));
    }

    @Test
    public void audioPathButtonOpensTheNonModalDialog() throws Exception {
        AudioProcFeatureUI ui = continuous(4, false, true);
        JButton button = find(ui, JButton.class).get(0);
        assertEquals("Audio Path ?", button.getText());
        // The click runs on the event thread and returns with the dialog shown, which a modal
        // dialog would block.
        SwingUtilities.invokeAndWait(button::doClick);
        JDialog dialog = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isVisible()) {
                dialog = (JDialog) window;
            }
        }
        assertNotNull(dialog);
        assertEquals("Audio Processing Pipeline", dialog.getTitle());
        assertFalse(dialog.isModal());
        // A positive icon width shows the pipeline image was loaded.
        assertTrue(find(dialog.getContentPane(), JLabel.class).get(0).getIcon().getIconWidth() > 0);
        // Disposed on the event thread so the window does not stay among Window.getWindows for
        // later tests.
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    public void nonPcmStatusesMarkChannelTitles() {
        AudioProcFeatureUI ui = continuous(4, true, false);
        Key dataType = KeyWorker.filter(CardKey.STATUS, null).token(CardKey.DATA_TYPE);
        ui.setAudioDataTypeKey(dataType);
        owner.deliver(dataType.name(), new ArrayList<>(Arrays.asList("PCM", "DOLBY E", "N/A", "NPCM")));
        List<MTGenericPanel.InsetBorderedPanel> panes = find(ui, MTGenericPanel.InsetBorderedPanel.class);
        // "DOLBY E" and "NPCM" mark their channels; "PCM" and "N/A" do not.
        List<String> marked = Arrays.asList("Name CH1", "Name CH2 (non-PCM Signal)", "Name CH3", "Name CH4 (non-PCM Signal)");
        // get(0) is the page pane, so get(1) is the first page's sub-tabs; both Levels and Fixed
        // Delay carry the marks.
        assertEquals(marked, groupTitles((Container) find(ui, MTTabbedPane.class).get(1).getComponentAt(0)));
        assertEquals(marked, groupTitles((Container) find(ui, MTTabbedPane.class).get(1).getComponentAt(1)));
        assertEquals(Color.BLUE, panes.get(1).border.getTitleColor());
        // Panes 0 to 3 are Levels, 4 to 7 Fixed Delay and 8 to 11 Silence, so pane 9 is CH2 under
        // Silence, which stays unmarked.
        assertEquals("Name CH2", panes.get(9).border.getTitle());

        // A delivery under another name changes nothing, so CH2 stays blue.
        owner.deliver("other key", new ArrayList<>(Arrays.asList("PCM", "PCM", "PCM", "PCM")));
        assertEquals(Color.BLUE, panes.get(1).border.getTitleColor());
        owner.deliver(dataType.name(), new ArrayList<>(Arrays.asList("N/A", "PCM", "PCM", "PCM")));
        assertEquals("Name CH2", panes.get(1).border.getTitle());
        // A later delivery under the key clears earlier marks and restores the normal title
        // colour; pane 7 is CH4 in Fixed Delay.
        assertEquals(MTBeanConstants.TEXTFIELD_FORECOLOR, panes.get(1).border.getTitleColor());
        assertEquals("Name CH4", panes.get(7).border.getTitle());
    }

    @Test
    public void nonPcmStatusesMarkLevelTitlesWithoutADelayTab() {
        keyInfo.setDelayFilter(null);
        AudioProcFeatureUI ui = continuous(4, true, false);
        Key dataType = KeyWorker.filter(CardKey.STATUS, null).token(CardKey.DATA_TYPE);
        ui.setAudioDataTypeKey(dataType);
        owner.deliver(dataType.name(), new ArrayList<>(Arrays.asList("PCM", "DOLBY E", "PCM", "PCM")));
        // Without a Fixed Delay tab, the Levels titles are still marked.
        assertEquals("Name CH2 (non-PCM Signal)", groupTitles(find(ui, MTTabbedPane.class).get(1)).get(1));
    }

    @Test
    public void enableTabAtTurnsAPagesTabOffAndOn() {
        AudioProcFeatureUI ui = continuous(8, false, false);
        MTTabbedPane pages = find(ui, MTTabbedPane.class).get(0);
        ui.enableTabAt(1, false);
        assertFalse(pages.isEnabledAt(1));
        assertTrue(pages.isEnabledAt(0));
        ui.enableTabAt(1, true);
        assertTrue(pages.isEnabledAt(1));
    }
}
