/*
 * Fills a channel pane with one grid row per channel, each holding a gain slider, a mute toggle
 * and a phase checkbox. Every field is bound through the base class to that channel's parameter
 * key. After binding, display and send options are set on the three fields. A vetoed property is
 * logged, and the row still advances.
 */
package com.gv.card.service.features.audioprocfeature.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.audioprocfeature.util.AudioProcParamKeyFactory;
import com.gv.card.service.features.audioprocfeature.util.ChannelParam;
import com.miranda.icontrol.beans.MTCheckBox;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTMuteToggleButton;
import com.miranda.icontrol.beans.MTSliderH;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Audio Processing panel with gain, mute and phase fields for each channel.
 * 
 * See the parent class for documentation regarding the constructor.
 */
public class AudioLevelPanel extends AudioProcBasePanel {
	private static final Logger log = Logger.getLogger(AudioLevelPanel.class);
	private static final long serialVersionUID = 1L;

	public AudioLevelPanel(MTGenericPanelInterface owner, List<ChannelGroup> chGroups,
			AudioProcParamKeyFactory keyFactory) {
		super(owner, chGroups, keyFactory);
	}

	@Override
	protected void buildChannelFields(JPanel channelPane, List<Integer> chIndexes) {
		int row = 0;
		for (int index : chIndexes) {
			Key paramKey = getParamKey(index,
					ChannelParam.LEVEL_GAIN);
			MTSliderH gainField = new MTSliderH();
			// Gain starts at column 1 and spans MAX_COLS - 7 columns, which with MAX_COLS 20
			// covers columns 1 to 13.
			channelPane.add(gainField, new MTGridLayoutConstraint(row, 1,
					ROW_SIZE, MAX_COLS - 7));
			bindComponent(gainField, paramKey.name(),
					paramKey.info());

			paramKey = getParamKey(index,
					ChannelParam.LEVEL_MUTE);
			MTMuteToggleButton muteField = new MTMuteToggleButton();
			// Mute sits one column wide at column 14 (MAX_COLS - 6), and column 15 stays empty.
			channelPane.add(muteField, new MTGridLayoutConstraint(row, MAX_COLS
					- 6, 1, 1));
			bindComponent(muteField, paramKey.name(),
					paramKey.info());

			paramKey =getParamKey(index,
					ChannelParam.LEVEL_PHASE);
			MTCheckBox phaseField = new MTCheckBox();
			// Phase starts at column 16, and its width MAX_COLS - (MAX_COLS - 4) is 4, so it
			// reaches the last column, 19.
			channelPane.add(phaseField, new MTGridLayoutConstraint(row, MAX_COLS
					- 4, 1, MAX_COLS - (MAX_COLS - 4)));
			bindComponent(phaseField, paramKey.name(),
					paramKey.info());

			// These options are set only after binding, and a veto from any one setter skips the
			// setters after it for that channel.
			try {
				gainField.setFramed(false);
				muteField.setSendBoolean(true);
				phaseField.setSendString(true);
				phaseField.setFramed(false);
			} catch (PropertyVetoException e) {
				log.warn("buildChannelFields - Failed to setup fields at index "
						+ index, e);
			}
			row++;
		}
	}
}
