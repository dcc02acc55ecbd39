/*
 * Holds one channel index and an optional title made from a pattern read once from a system
 * property.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import java.util.Arrays;
import java.util.List;

public class SingleChannelGroup extends ChannelGroupBase
{
	private static final String TOKEN_CH_NUMBER = "${channelNumber}";
	
	private static final String TITLE_PATTERN = System.getProperty( "densite.audioprocfeature.singleChannelGroupTitlePattern", "${groupName} CH" + TOKEN_CH_NUMBER );
	
	private final List<Integer> indexes;
	private final String title;
	
	/**
	 * With the default pattern, ("Main", 2, true) gives "Main CH3"; with addGroupTitle false the
	 * title is empty.
	 */
	public SingleChannelGroup( String name, int index, boolean addGroupTitle )
	{
		super( name );
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove indexes.
		indexes = Arrays.asList( new Integer[] {index} );
		if (addGroupTitle)
		{
			String tmpTitle = TITLE_PATTERN;
			tmpTitle = tmpTitle.replace( "${groupName}", name );
			tmpTitle = tmpTitle.replace( TOKEN_CH_NUMBER, String.valueOf( index + 1 ) );
			this.title = tmpTitle;
		}
		else
		{
			this.title = "";
		}
	}

	@Override
	public List<Integer> getChannelIndexes()
	{
		return indexes;
	}

	@Override
	public String getGroupTitle()
	{
		return title;
	}
}
