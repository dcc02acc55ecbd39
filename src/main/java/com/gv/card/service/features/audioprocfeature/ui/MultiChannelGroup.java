/*
 * Holds a run of consecutive channel indexes and a title built from a pattern, and also formats
 * such titles for other callers. The patterns come from system properties read once when the class
 * loads, with defaults used when they are unset.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import java.util.LinkedList;
import java.util.List;

public class MultiChannelGroup extends ChannelGroupBase
{
	private static final String TOKEN_CH_FIRST = "${channelFirst}";
	private static final String TOKEN_CH_LAST = "${channelLast}";
	
	private static final String TITLE_PATTERN = System.getProperty( "densite.audioprocfeature.multiChannelGroupTitlePattern", "${groupName} CH" + TOKEN_CH_FIRST + "-" + TOKEN_CH_LAST );
	/**
	 * Reads the same system property as SingleChannelGroup's pattern, but substitutes
	 * TOKEN_CH_FIRST, not that class's channel token.
	 */
	private static final String TITLE_SINGLE_CHANNEL_PATTERN = System.getProperty( "densite.audioprocfeature.singleChannelGroupTitlePattern", "${groupName} " + TOKEN_CH_FIRST );
	
	private final LinkedList<Integer> indexes = new LinkedList<Integer>();
	private final String title;
	
	public MultiChannelGroup( String name, int indexFirst, int indexLast )
	{
		super( name );
		for( int chIndex = indexFirst; chIndex <= indexLast; chIndex++ )
		{
			indexes.add( Integer.valueOf( chIndex ) );
		}
		this.title = formatGroupTitle( name, indexFirst, indexLast );
	}

	/**
	 * Indexes are 0-based and shown 1-based, and equal indexes switch to the single-channel
	 * pattern. With the defaults, ("Main", 0, 3) gives "Main CH1-4" and ("Main", 5, 5) gives "Main
	 * 6".
	 */
	public static String formatGroupTitle( final String groupName, final int indexFirst, final int indexLast )
	{
		String tmpTitle = TITLE_PATTERN;
		if (indexFirst == indexLast)
		{
			tmpTitle = TITLE_SINGLE_CHANNEL_PATTERN;
		}

		tmpTitle = tmpTitle.replace( "${groupName}", groupName );
		tmpTitle = tmpTitle.replace( TOKEN_CH_FIRST, String.valueOf( indexFirst + 1 ) );
		tmpTitle = tmpTitle.replace( TOKEN_CH_LAST, String.valueOf( indexLast + 1 ) );
		
		return tmpTitle;
	}
	
	@Override
	public List<Integer> getChannelIndexes()
	{
		// Returns the group's own list, not a copy.
		return indexes;
	}

	@Override
	public String getGroupTitle()
	{
		return title;
	}
}
