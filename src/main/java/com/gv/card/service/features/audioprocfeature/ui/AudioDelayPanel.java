package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.miranda.icontrol.beans.HorizontalSlider;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.List;

import javax.swing.JPanel;

/**
 * Audio Processing panel with coarse and fine delay sliders for each channel.
 * 
 * See the parent class for documentation regarding the constructor.
 */
public class AudioDelayPanel extends AudioProcBasePanel {
	private static final long serialVersionUID = 1L;

	public AudioDelayPanel(MTGenericPanelInterface owner,
			List<ChannelGroup> chGroups, AudioProcParamKeyFactory keyFactory) {
		super(owner, chGroups, keyFactory);
	}

	@Override
	protected void buildChannelFields(JPanel channelPane, List<Integer> chIndexes) {
		int row = 0;
		// A single channel gets both sliders full width, coarse on row 0 and fine on row 1, which
		// matches the 2 rows the base class reserves for a one-channel group.
		if (chIndexes.size() == 1) { // single channel: sliders on two full-width rows
			Key paramKey;
			int index = chIndexes.get(0); // there will only ever be one
											// channel in the list
			paramKey = getParamKey(index, ChannelParam.DELAY_COARSE);
			HorizontalSlider delayCoarse = new HorizontalSlider();
			channelPane.add(delayCoarse, new MTGridLayoutConstraint(row, 0, 1, MAX_COLS));
			bindComponent(delayCoarse, paramKey.name(), paramKey.info());
			paramKey = getParamKey(index, ChannelParam.DELAY_FINE);
			HorizontalSlider delayFine = new HorizontalSlider();
			channelPane.add(delayFine, new MTGridLayoutConstraint(row + 1, 0, 1, MAX_COLS));
			bindComponent(delayFine, paramKey.name(), paramKey.info());
		} else { // several channels: one row per channel
			// Each channel takes one row, with coarse delay in the left half (columns 0 to 9) and
			// fine delay in the right half (columns 10 to 19).
			for (int index : chIndexes) {
				Key paramKey = getParamKey(index,
						ChannelParam.DELAY_COARSE);
				HorizontalSlider delayCoarse = new HorizontalSlider();
				// setting the capacity to half for gridview default card settings
				channelPane.add(delayCoarse, new MTGridLayoutConstraint(row, 0,
						ROW_SIZE, MAX_COLS / 2));
				bindComponent(delayCoarse, paramKey.name(),
						paramKey.info());
				paramKey = getParamKey(index,
						ChannelParam.DELAY_FINE);
				HorizontalSlider delayFine = new HorizontalSlider();
				// setting the capacity to half for gridview default card settings
				channelPane.add(delayFine, new MTGridLayoutConstraint(row,
						MAX_COLS / 2, ROW_SIZE, MAX_COLS / 2));
				bindComponent(delayFine, paramKey.name(),
						paramKey.info());
				// Only the multi-channel branch advances the row, one ROW_SIZE per channel.
				row++;
			}
		}
	}
}
