package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.gv.card.service.features.common.panel.AbstractRuntimePanel;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base class for Audio Processing (AP) metacode panels.
 */
public abstract class AudioProcBasePanel extends AbstractRuntimePanel {
	private static final long serialVersionUID = 1L;
	public static final int ROW_SIZE = 1; // grid rows used per channel
	public static final int MAX_COLS = 20; // grid columns of the panel
	
	private final AudioProcParamKeyFactory keyFactory;
	
	/**
	 * Insertion ordered, so the panels come back in the same order as the channel groups.
	 */
	private Map<MTGenericPanel.InsetBorderedPanel, String> channelPanelsToTitlesMap = new LinkedHashMap<MTGenericPanel.InsetBorderedPanel, String>();
	
	/**
	 * Grid rows of this panel; addNonPCMWarningMessage uses it to place the warning on the last
	 * two rows.
	 */
	private int rowCount;
	
	private List<Key> itemKeysForRefresh = new ArrayList<Key>();

	/**
	 * Builds the panel for the given channel groups.
	 * 
	 * @param owner
	 *            the panel to which these Audio Processing field groups belong
	 * @param chGroups
	 *            a list of information describing the input/output channel
	 *            groups to display
	 * @param keyFactory
	 *            factory providing the parameter keys of each channel
	 */
	public AudioProcBasePanel(MTGenericPanelInterface owner,
			List<ChannelGroup> chGroups, AudioProcParamKeyFactory keyFactory) {
		super(owner);
		this.keyFactory = keyFactory;

		// Runs from the constructor before any subclass field initializers, so buildChannelFields
		// must not depend on subclass fields.
		init(chGroups);
	}

	/**
	 * Binds the items registered for refresh to the ProxyProcessor.
	 */
	protected void registerItemsForRefresh() {
		bindItemsToProxyProcessor(getItemKeysForRefresh());
	}

	/**
	 * Obtains the keys for items registered in the refresh thread.
	 */
	protected List<Key> getItemKeysForRefresh() {
		return itemKeysForRefresh;
	}
	/**
	 *  Add the 'non-PCM signal' warning on GUI
	 */
	void addNonPCMWarningMessage(String desc) {		
		JLabel pcmWarningLabel = new JLabel(desc);
		pcmWarningLabel.setFont(MTBeanConstants.fnt10);
		/*
		 * here panel width is MAX_COLS 
		 * pcm warning message will span 2 rows
		 */
		add(pcmWarningLabel, new MTGridLayoutConstraint(rowCount-2, 0, 2,
				MAX_COLS));
	}
	
	/**
	 * Obtains a map of the bordered panels with their titles for caption management.
	 */
	public Map<MTGenericPanel.InsetBorderedPanel, String> getChannelPanelsToTitlesMap() {
		return channelPanelsToTitlesMap;
	}

	/**
	 * Initialization of UI fields and runtime item references. Calls
	 * initUi(chGroups), which adds UI components on this panel, and then
	 * calls registerItemsForRefresh() to bind items to the refresh mechanism.
	 * 
	 * @param chGroups
	 *            The list of channel groups, which is used to determine which
	 *            channels are present and how they should be rendered on the GUI.
	 */
	private void init(List<ChannelGroup> chGroups) {
		initUi(chGroups);
		registerItemsForRefresh();
	}

	/**
	 * Initialize the UI components for the Audio Processing Component panel.
	 * This will use the provided channel group and configuration information to
	 * set up how panels will be displayed.
	 * 
	 * @param chGroup
	 *            List of channel group information, where each item is a group
	 *            of channels, and how those channels should be rendered on the
	 *            GUI.
	 */
	private void initUi(List<ChannelGroup> chGroup) {
		int totalRows = 0;
		int grpCols = MAX_COLS;
		int colSpan = MAX_COLS; // Subpane height goes across whole panel

		for (ChannelGroup groupInfo : chGroup) {
			totalRows += groupInfo.getChannelIndexes().size() * ROW_SIZE;
		}
		rowCount = totalRows;
		int rowSpanPerGroup = 1;
		// Only totals of 2, 4 and 6 channels get a fixed taller grid; for example 4 channels gives
		// 20 rows and each channel spans 4 rows. Any other total uses one grid row per channel
		// with a span of 1.
		switch (totalRows) {
		/* Following cases are added to get the desired look on Grid view
		default Settings */
		case 2: // 2 channel setting
			rowCount = MAX_COLS;
			rowSpanPerGroup = 3;
			break;
		case 4: // 4 channel setting
			rowCount = MAX_COLS;
			rowSpanPerGroup = 4;
			break;
		case 6: // 6 channel setting
			// For 6 channels the span is 6 times 3, or 18 rows, in a grid of 21 rows.
			rowCount = MAX_COLS + 1;
			rowSpanPerGroup = 3;
			break;
		default: // all other channel counts
			break;
		}
		int rowPos = 0;
		int colPos = 0;
		setLayout(new MTGridLayout(rowCount, MAX_COLS));

		for (ChannelGroup groupInfo : chGroup) {
			String title = groupInfo.getGroupTitle();
			List<Integer> chIndexes = groupInfo.getChannelIndexes();
			/*
			 * Here number of rows for the border panel is calculated.
			 * For '1' channel setting we have 2 rows.
			 */
			int grpRows = (chIndexes.size() * ROW_SIZE) == 1 ? 2 : chIndexes.size() * ROW_SIZE;
			/*
			 * rowSpan = number of channels * rowSpanPerGroup
			 */
			int rowSpan = chIndexes.size() * rowSpanPerGroup * ROW_SIZE;
			MTGenericPanel.InsetBorderedPanel channelPane = MTGenericPanel
					.createGroupPane(this, title, grpRows, grpCols, rowPos,
							colPos, rowSpan, colSpan);
			channelPanelsToTitlesMap.put(channelPane, title);
			buildChannelFields(channelPane, chIndexes);
			// Groups are stacked vertically, each starting where the previous group's span ends,
			// and every group spans the full width.
			rowPos += rowSpan;
		}
	}

	protected Key getParamKey(int chIndex, ChannelParam param) {
		return keyFactory.getParamKey(chIndex, param);
	}

	/**
	 * Build the UI fields for the given channel indexes.
	 * 
	 * @param channelPane The pane in which channel fields should be added.
	 * @param chIndexes A list of channel indexes to be contained in channelPane.
	 */
	protected abstract void buildChannelFields(JPanel channelPane, List<Integer> chIndexes);

	/**
	 * Binds the component to its key on the owner, adds it to the owner's component list, and
	 * registers it as a proxy processor on this panel.
	 */
	protected void bindComponent(ProxyProcessor component, String keyName,
			String keyInfo) {
		getOwner().bindItem(component, keyName, keyInfo, false);
		getOwner().getComponentsList().add(component);
		addProxyProcessor(component);
	}
}
