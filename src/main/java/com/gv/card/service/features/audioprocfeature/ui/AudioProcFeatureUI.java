/*
 * Builds a tabbed audio processing panel with one tab per channel page and an optional Audio Path
 * help button. Each page tab holds nested Levels, Fixed Delay and Silence tabs, as the key info's
 * filters allow. Static factories split a channel count into pages and pass them to the
 * constructor, which lays out the UI and then calls the refresh hook. The level and delay channel
 * panels are collected, with their titles, in two ordered maps. Once setAudioDataTypeKey installs
 * a listener, each status list it receives retitles those panels in order and flags non-PCM
 * channels in blue.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.common.panel.AbstractRuntimePanel;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTTabbedPane;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AudioProcFeatureUI extends AbstractRuntimePanel
{ 
	private static final long serialVersionUID = 1L;

	private static final String AUDIO_PATH_BUTTON_TEXT = "Audio Path ?";

	/**
	 * Row count passed on by the factory overloads that take no totalRows argument.
	 */
	public static final int DEAFULT_TOTAL_ROWS = 23;

	public static final String TITLE = "Audio Processing";  
    
    /**
     * Holds the level channel panels of every page, in the order they were built, each mapped to
     * its plain title. newVal pairs the i-th status with the i-th key, so insertion order must
     * match the channel order of the status list; LinkedHashMap keeps that order.
     */
    private Map<MTGenericPanel.InsetBorderedPanel, String> audioLevelChannelsPannelToTitleMap = new LinkedHashMap<MTGenericPanel.InsetBorderedPanel, String>();
    /**
     * Same as the level map, for the Fixed Delay panels; stays empty when the key info has no
     * delay filter.
     */
    private Map<MTGenericPanel.InsetBorderedPanel, String> audioDelayChannelsPannelToTitleMap = new LinkedHashMap<MTGenericPanel.InsetBorderedPanel, String>();
    /**
     * Key whose values carry the per-channel audio type statuses; null until setAudioDataTypeKey
     * is called, and no listener exists before then.
     */
    private Key audioDataTypeKey;
	
	private MTTabbedPane tabs;

    /**
     * initUi must run before registerItemsForRefresh, so an override of the hook sees the tabs and
     * both title maps already filled.
     */
    public AudioProcFeatureUI( MTGenericPanelInterface owner, List<ChannelPage> channelPages, int totalRows, boolean showNonPcmWarning, AudioProcKeyInfo keyInfo, boolean showAudioPathButton )
    {
    	super( owner );
        initUi( channelPages, totalRows, showNonPcmWarning, keyInfo, showAudioPathButton );
        registerItemsForRefresh();
    }

	private void initUi( List<ChannelPage> channelPages, int totalRows, boolean showNonPcmWarning, AudioProcKeyInfo keyInfo, boolean showAudioPathButton )
	{
		final JPanel tabPannel = new JPanel();

	    setLayout( new MTGridLayout( totalRows, 1 ) );
	    
	    if (showAudioPathButton)
	    {
		    final JPanel audioPathPanel = createAudioPathButtonPanel( this );
		    add( audioPathPanel, new MTGridLayoutConstraint( 0, 0, 1, 1 ) );
	    }
	    
	    // The tab panel's constraint does not depend on showAudioPathButton, so without the button
	    // nothing occupies the slot given to it above.
	    add( tabPannel, new MTGridLayoutConstraint( 1, 0, totalRows - 1, 1 ) );
		
	    tabs = new MTTabbedPane();
		// Tab order follows channelPages order, which also fixes the order of panels in the title
		// maps and so which status updates which panel.
		for( final ChannelPage page : channelPages )
		{
			final JComponent settingsPanel = createChannelConfigPanel( page, showNonPcmWarning, keyInfo );
			tabs.addTab( page.getTitle(), settingsPanel );
		}
		tabPannel.setLayout( new BorderLayout() );
		tabPannel.add( tabs );
	}

	private JPanel createAudioPathButtonPanel( final JPanel parent )
	{
		final JPanel buttonPanel = new JPanel();
	    buttonPanel.setLayout( new MTGridLayout( 1, 10 ) );
		
		final JButton audioPathButton = new JButton( AUDIO_PATH_BUTTON_TEXT );
		audioPathButton.setFont( MTBeanConstants.fnt10 );
		audioPathButton.addActionListener( new ActionListener()
		{
			@Override
            public void actionPerformed( ActionEvent ae )
			{
				AudioPathHelp.getDialog( parent ).setVisible( true );
			}
		} );
		buttonPanel.add( audioPathButton, new MTGridLayoutConstraint( 0, 8, 1, 2 ) );
		return buttonPanel;
	}

	/**
	 * index counts tabs in the order pages were added. When a tab is disabled while its component
	 * holds focus, focus is moved on so it does not stay on a disabled tab. Only the tab's own
	 * component is checked, not its children.
	 */
	public void enableTabAt( int index, boolean enabled )
	{
		tabs.setEnabledAt( index, enabled );
		if( enabled == false && tabs.getComponentAt( index ).hasFocus() )
		{
			tabs.getComponentAt( index ).transferFocus();
		}
	}

	/**
	 * Builds one page's nested tabs from that page's key factory and groups, but chooses which
	 * tabs to add from keyInfo, the UI-wide key info rather than the page's own. With no filter
	 * set, the returned pane has no tabs.
	 */
	private JComponent createChannelConfigPanel( ChannelPage page, boolean showNonPcmWarning, AudioProcKeyInfo keyInfo )
	{
		final AudioProcParamKeyFactory keyFactory = page.getKeyFactory();
		final List<ChannelGroup> channelGroups = page.getChannelGroups();

		final MTTabbedPane settingsTabs = new MTTabbedPane();
		if (keyInfo.getLevelFilter() != null)
		{
			final AudioProcBasePanel audioLevelPanel = new AudioLevelPanel( owner, channelGroups, keyFactory );
			// Level and delay panels hand their proxy processors to this panel and record their
			// channel panels for retitling; the Silence panel below does neither.
			addProxyProcessors( audioLevelPanel.getProxyProcessors() );
			// putAll appends this page's panels after those of earlier pages; a panel already
			// present would keep its first position.
			audioLevelChannelsPannelToTitleMap.putAll(audioLevelPanel.getChannelPanelsToTitlesMap());
			settingsTabs.addTab( "Levels", audioLevelPanel );
			if (showNonPcmWarning)
				audioLevelPanel.addNonPCMWarningMessage("<html><p align=\"left\"><font color=\"BLUE\">On non-PCM " +
					"signals like Dolby E, you must set Left and Right channels to mute or -96db to avoid corrupting " +
					"your stream</font></p></html>");
		}

		if (keyInfo.getDelayFilter() != null)
		{
			final AudioProcBasePanel audioDelayPanel = new AudioDelayPanel( owner, channelGroups, keyFactory );			
			addProxyProcessors( audioDelayPanel.getProxyProcessors() );
			audioDelayChannelsPannelToTitleMap.putAll(audioDelayPanel.getChannelPanelsToTitlesMap());
			settingsTabs.addTab( "Fixed Delay", audioDelayPanel );
			if (showNonPcmWarning)
				audioDelayPanel.addNonPCMWarningMessage("<html><p align=\"left\"><font color=\"BLUE\">On non-PCM " +
					"signals like Dolby E, you must set Left and Right channels to the same fixed delay to avoid " +
					"corrupting your stream</font></p></html>");
		}

		if (keyInfo.getSilenceFilter() != null)
		{
			final AudioSilencePanel audioSilencePanel = new AudioSilencePanel( owner, channelGroups, keyFactory );
			settingsTabs.addTab( "Silence", audioSilencePanel );
		}

		return settingsTabs;
	}

	/**
	 * Numbers channels 0 to channelCount - 1, splits them into pages of channelsPerPage, and cuts
	 * each page into groups of channelsPerGroup. Example: 16 channels, 8 per page and 2 per group
	 * give pages for channels 0-7 and 8-15, each with four groups. channelCount 0 gives no pages.
	 */
	public static AudioProcFeatureUI createWithContinuousPages( MTGenericPanelInterface owner, String pageName, int firstGroupIndex, AudioProcKeyInfo keyInfo, int channelCount, int channelsPerGroup, int channelsPerPage, int totalRows, boolean showNonPcmWarning, boolean addGroupTitle, boolean showAudioPathButton )
	{
		List<ChannelPage> pageList = 
			ChannelPage.createMulti( pageName, firstGroupIndex, 0, channelCount - 1, channelsPerGroup, 
				channelsPerPage, keyInfo, addGroupTitle );
		return new AudioProcFeatureUI( owner, pageList, totalRows, showNonPcmWarning, keyInfo, showAudioPathButton );
	}
	
	/**
	 * Same, with firstGroupIndex 0.
	 */
	public static AudioProcFeatureUI createWithContinuousPages( MTGenericPanelInterface owner, String pageName, AudioProcKeyInfo keyInfo, int channelCount, int channelsPerGroup, int channelsPerPage, int totalRows, boolean showNonPcmWarning, boolean addGroupTitle, boolean showAudioPathButton )
	{
		return createWithContinuousPages( owner, pageName, 0, keyInfo, channelCount, channelsPerGroup, channelsPerPage, totalRows, showNonPcmWarning, addGroupTitle, showAudioPathButton );
	}

	/**
	 * Uses DEAFULT_TOTAL_ROWS and always gives groups titles.
	 */
	public static AudioProcFeatureUI createWithContinuousPages( MTGenericPanelInterface owner, String pageName, AudioProcKeyInfo keyInfo, int channelCount, int channelsPerGroup, int channelsPerPage, boolean showNonPcmWarning, boolean showAudioPathButton )
	{
		return createWithContinuousPages( owner, pageName, keyInfo, channelCount, channelsPerGroup, channelsPerPage, DEAFULT_TOTAL_ROWS, showNonPcmWarning, true, showAudioPathButton );
	}

	/**
	 * Makes one page per entry of pageNames, each with its own key info and channel count, and
	 * numbers each page's channels from 0. keyInfos and channelCounts must be at least as long as
	 * pageNames. keyInfos needs an entry even when pageNames is empty. A count below 1 gives a
	 * page with no groups, and its constructor then fails on the empty list.
	 */
	public static AudioProcFeatureUI createWithDiscretePages( MTGenericPanelInterface owner, String[] pageNames, AudioProcKeyInfo[] keyInfos, int[] channelCounts, int channelsPerGroup, int totalRows, boolean showNonPcmWarning, boolean showAudioPathButton )
	{
		List<ChannelPage> pageList = new ArrayList<ChannelPage>();
		for( int i = 0; i < pageNames.length; i++ )
		{
			String name = pageNames[i];
			AudioProcKeyInfo keyInfo = keyInfos[i];
			int chCount = channelCounts[i];
			pageList.add( ChannelPage.createOne( name, 0, 0, chCount - 1, channelsPerGroup, keyInfo, true ) );
		}
		// Only keyInfos[0] decides which settings tabs appear, on every page; the other entries go
		// only into their own page's key factory.
		return new AudioProcFeatureUI( owner, pageList, totalRows, showNonPcmWarning, keyInfos[0], showAudioPathButton );
	}

	public static AudioProcFeatureUI createWithDiscretePages( MTGenericPanelInterface owner, String[] pageNames, AudioProcKeyInfo[] keyInfos, int[] channelCounts, int channelsPerGroup, boolean showNonPcmWarning, boolean showAudioPathButton )
	{
		return createWithDiscretePages( owner, pageNames, keyInfos, channelCounts, channelsPerGroup, DEAFULT_TOTAL_ROWS, showNonPcmWarning, showAudioPathButton );
	}
    
    /**
     * Each call with a non-null key adds another listener to the owner's component list; earlier
     * listeners are not removed, and a null key adds none.
     */
    public void setAudioDataTypeKey(Key audioDataTypeKey) 
    {
    	this.audioDataTypeKey = audioDataTypeKey;
    	createProxyListener();
    }
    
    private void createProxyListener()
    {
    	if (audioDataTypeKey != null)
    	{
    		ProxyProcessorImpl proxyProcessor = new ProxyProcessorImpl();
        	// The processor listens under the key's name and is wired to the owner's proxy before
        	// it is added to the owner's components.
        	GenericProxyProcessor pp = new GenericProxyProcessor( audioDataTypeKey.name(), proxyProcessor );
            pp.setProxy( owner.getProxy() );
            owner.getComponentsList().add( pp );
    	}
    }

    /**
     * Hook run once from the constructor after the UI is built; empty here.
     */
    protected void registerItemsForRefresh()
    {
    }

    /**
     * Receives values for the audio data type key and retitles the level and delay channel panels
     * from them.
     */
    private class ProxyProcessorImpl implements ProxyProcessorListener
    {
    	/**
    	 * A status equal to PCM_VALUE or NO_SIGNAL_VALUE keeps the plain title; any other string
    	 * adds NON_PCM_SIGNALE_WARNING.
    	 */
    	private final String PCM_VALUE = "PCM";
    	private final String NO_SIGNAL_VALUE = "N/A";
    	private final String NON_PCM_SIGNALE_WARNING = " (non-PCM Signal)";

		@Override
		public void newInfo( String key, Object val )
		{
		}

		@SuppressWarnings( "unchecked" )
		@Override
		public void newVal( String key, Object val )
		{			
			if (key == null)
				return;
			
			// Values that are not an ArrayList are ignored. The list's elements are cast as
			// Strings, so a non-String element fails in the loop below.
			if (val instanceof ArrayList)
			{
				List<String> pcmStatuses = (ArrayList<String>)val;

	        	// A map shorter than the status list, or empty when its filter is missing, takes
	        	// only the statuses it has panels for.
	        	Iterator<MTGenericPanel.InsetBorderedPanel> audioLevelPanelsIt = audioLevelChannelsPannelToTitleMap.keySet().iterator();
	        	Iterator<MTGenericPanel.InsetBorderedPanel> audioDelayPanelsIt = audioDelayChannelsPannelToTitleMap.keySet().iterator();
				// Pairing is by position only: status i retitles the i-th level panel and the i-th
				// delay panel, counted across all pages.
				for (final String status : pcmStatuses) 
				{
					if (audioLevelPanelsIt.hasNext())
						updateTitle(status, audioLevelPanelsIt.next(), audioLevelChannelsPannelToTitleMap);
					if (audioDelayPanelsIt.hasNext())
						updateTitle(status, audioDelayPanelsIt.next(), audioDelayChannelsPannelToTitleMap);
				}
			}
		}

		/**
		 * updates display of channel title if it is on a non-PCM signal
		 * @param status of channel
		 * @param panel to be updated
		 * @param channelsPannelsToTitleMap contains the panels to channel titles
		 */
		private void updateTitle(final String status, MTGenericPanel.InsetBorderedPanel panel, Map<MTGenericPanel.InsetBorderedPanel, String> channelsPannelsToTitleMap) 
		{
			// The plain title is read from the map each time rather than from the border, so
			// repeated non-PCM updates never stack the suffix. Example: a stored title "Main
			// CH1-2" with status "AES" becomes "Main CH1-2 (non-PCM Signal)" in blue, and a later
			// "PCM" restores "Main CH1-2". status must not be null, since equals is called on it.
			String title = channelsPannelsToTitleMap.get(panel);
			if (!status.equals(PCM_VALUE) && !status.equals(NO_SIGNAL_VALUE))
			{
				panel.border.setTitleColor(Color.BLUE);
				panel.border.setTitle(title+NON_PCM_SIGNALE_WARNING);
			}
			else
			{ 
				panel.border.setTitleColor(MTBeanConstants.TEXTFIELD_FORECOLOR);
				panel.border.setTitle(title);
			}
			
			// Repaint so the changed border title shows.
			panel.repaint();
		}
    }
}
