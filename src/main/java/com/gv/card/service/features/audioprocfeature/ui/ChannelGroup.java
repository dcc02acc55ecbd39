/*
 * Gives the channel indexes of one group and the title shown above them.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import java.util.List;

public interface ChannelGroup 
{
	public List<Integer> getChannelIndexes();

	public String getGroupTitle();
}
