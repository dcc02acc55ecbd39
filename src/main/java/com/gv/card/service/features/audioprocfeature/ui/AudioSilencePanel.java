/*
 * Builds the Silence tab of an audio processing page. For each channel index it adds one row with
 * a detect check box, a threshold combo box and a duration field, each bound to that channel's
 * parameter key through the owner's insertItem. It then sets display and send options on the first
 * two.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class AudioSilencePanel extends AudioProcBasePanel
{
	private static final Logger log = Logger.getLogger( AudioSilencePanel.class );
	private static final long serialVersionUID = 1L;
	
	public AudioSilencePanel( MTGenericPanelInterface owner, List<ChannelGroup> chGroups, AudioProcParamKeyFactory keyFactory )
	{
		super( owner, chGroups, keyFactory );
	}
	
	@Override
	protected void buildChannelFields( JPanel channelPane, List<Integer> chIndexes )
	{
		final MTGenericPanelInterface owner = getOwner();
    	// Rows count from 0 in chIndexes order, one per channel, whatever the index values are;
    	// indexes 4 and 5 go to rows 0 and 1.
    	int row = 0;
    	for (final int index : chIndexes)
    	{
        	/*
        	 * Detect Silence Check Box
        	 */        	
        	Key paramKey = getParamKey( index, ChannelParam.SILENCE_DETECT );
        	// The cast assumes insertItem builds a check box for the detect key; the threshold
        	// cast below likewise assumes a combo box.
        	MTCheckBox detectField = (MTCheckBox) owner.insertItem( channelPane, paramKey.name(), paramKey.info(), row, 0, ROW_SIZE, 4, 2 );

            /*
             * Threshold ComboBox
             */
        	paramKey = getParamKey( index, ChannelParam.SILENCE_THRESHOLD );
        	MTComboBox thresholdField = (MTComboBox) owner.insertItem( channelPane, paramKey.name(), paramKey.info(), row, 4, ROW_SIZE, 5, 7 );
        	
        	/*
        	 * Duration Numeric Field
        	 */
        	paramKey = getParamKey( index, ChannelParam.SILENCE_DURATION );
        	owner.insertItem( channelPane, paramKey.name(), paramKey.info(), row, 9, ROW_SIZE, 11, 26 );
        	
        	// A veto on one setter skips the rest of that channel's setup and is only logged; the
        	// row still advances and later channels are built as usual.
        	try
        	{
        		detectField.setSendBoolean(true);
            	detectField.setFramed(false);
        		
            	thresholdField.setTitle("Threshold");
            	thresholdField.setSendString(true);
        		thresholdField.setUseInset(true, true);
        		thresholdField.setAutoSize(true);
        		thresholdField.setCellsForComponents(0, 0);
        	} 
        	catch ( PropertyVetoException e )
        	{
        		log.warn( "buildChannelFields - Failed to setup fields at index " + index, e );
        	}
        	
        	row++;
    	}
	}
}
