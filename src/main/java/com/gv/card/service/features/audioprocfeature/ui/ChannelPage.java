/*
 * Describes one tab of channels: a name, its groups of channel indexes, and a key factory built
 * from the page's key info. Static factories split an index range into pages and each page into
 * groups. The constructor reads the first and last indexes back from those groups for the tab
 * title.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.features.audioprocfeature.util.AudioProcKeyInfo;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.AudioProcUiParamKeyFactory;

import java.util.ArrayList;
import java.util.List;

public class ChannelPage
{
	private final String name;
	private final List<ChannelGroup> channelGroups;
	private final int indexFirst;
	private final int indexLast;
	private final AudioProcParamKeyFactory keyFactory;
	private final int firstGroupIndex;

	/**
	 * channelGroups must be non-empty, and its first and last groups must each hold at least one
	 * index, else the get calls throw.
	 */
	public ChannelPage( String name, int firstGroupIndex, List<ChannelGroup> channelGroups, AudioProcKeyInfo keyInfo )
	{
		this.name = name;
		this.channelGroups = channelGroups;
		this.keyFactory = new AudioProcUiParamKeyFactory( keyInfo );
		this.firstGroupIndex = firstGroupIndex;

		ChannelGroup groupFirst = channelGroups.get( 0 );
		this.indexFirst = groupFirst.getChannelIndexes().get( 0 );
		ChannelGroup groupLast = channelGroups.get( channelGroups.size() - 1 );
		this.indexLast = groupLast.getChannelIndexes().get( groupLast.getChannelIndexes().size() - 1 );		
	}

	public List<ChannelGroup> getChannelGroups()
	{
		return channelGroups;
	}

	public AudioProcParamKeyFactory getKeyFactory()
	{
		return keyFactory;
	}

	/**
	 * When firstGroupIndex is not -1, both indexes passed are firstGroupIndex + indexFirst, so the
	 * single-channel pattern names just the first channel. Example: page 8-15 with firstGroupIndex
	 * 0 and default patterns gives "name 9". With -1 the title names the range, "name CH9-16".
	 */
	public String getTitle()
	{
		if (firstGroupIndex != -1)
		{
			return MultiChannelGroup.formatGroupTitle( name, firstGroupIndex + indexFirst, firstGroupIndex + indexFirst );
		}
		else
		{
			return MultiChannelGroup.formatGroupTitle( name, indexFirst, indexLast );
		}
	}

	/**
	 * indexFirst and indexLast are inclusive; channelsPerPage must be at least 1, as a step of 0
	 * never leaves the loop.
	 */
	public static List<ChannelPage> createMulti( String name, int firstGroupIndex, int indexFirst, int indexLast, int channelsPerGroup, int channelsPerPage, AudioProcKeyInfo keyInfo, boolean addGroupTitle )
	{
		List<ChannelPage> pageList = new ArrayList<ChannelPage>();
		// The last page is clipped to indexLast: 10 channels at 8 per page gives a second page
		// covering channels 8-9.
		for( int chIndex = indexFirst; chIndex <= indexLast; chIndex += channelsPerPage )
		{
			ChannelPage page = createOne( name, firstGroupIndex, chIndex, Math.min( chIndex + channelsPerPage - 1, indexLast ), channelsPerGroup, keyInfo, addGroupTitle );
			pageList.add( page );
		}
		return pageList;
	}

	public static ChannelPage createOne( String name, int firstGroupIndex, int indexFirst, int indexLast, int channelsPerGroup, AudioProcKeyInfo keyInfo, boolean addGroupTitle )
	{
		List<ChannelGroup> groupList = createChannelGroups( name, indexFirst, indexLast, channelsPerGroup, addGroupTitle );
		return new ChannelPage( name, firstGroupIndex, groupList, keyInfo );
	}

	/**
	 * Groups of 1 become SingleChannelGroup, which honours addGroupTitle; larger groups are always
	 * titled. Example: indexes 0-6 in groups of 4 give groups 0-3 and 4-6. channelsPerGroup must
	 * be at least 1.
	 */
	private static List<ChannelGroup> createChannelGroups( String name, int indexFirst, int indexLast, int channelsPerGroup, boolean addGroupTitle )
	{
		List<ChannelGroup> groupList = new ArrayList<ChannelGroup>();
		for( int chIndex = indexFirst; chIndex <= indexLast; chIndex += channelsPerGroup )
		{
			// The last group is clipped to indexLast too.
			ChannelGroup group = channelsPerGroup == 1 
				? new SingleChannelGroup( name, chIndex, addGroupTitle ) 
				: new MultiChannelGroup( name, chIndex, Math.min( chIndex + channelsPerGroup - 1, indexLast ) );
			groupList.add( group );
		}
		return groupList;
	}

	@Override
	public String toString()
	{
		return getTitle();
	}
}
