package com.gv.card.service.features.audioprocfeature.ui;

/**
 * Base of the channel groups: a group of channels under a group name.
 */
public abstract class ChannelGroupBase implements ChannelGroup
{
	/**
	 * The group name, which appears in front of the channel numbers in titles.
	 */
	protected final String name;

	protected ChannelGroupBase( String name )
	{
		this.name = name;
	}
}
