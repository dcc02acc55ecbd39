/*
 * Checks the parameter key factories: a null filter in the key roles leaves that group's keys
 * null, and the UI factory gives each channel its own decibel gain key while sharing every other
 * key shown with the card factory. It falls back to the card's raw gain key when the UI level
 * filter is null.
 */
package com.gv.card.service.features.audioprocfeature.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.features.audioprocfeature.common.AudioProcFilters;
import com.gv.card.service.features.audioprocfeature.common.AudioProcIndexEnum;
import com.gv.card.service.features.audioprocfeature.common.AudioProcTokens;
import com.gv.card.service.features.audioprocfeature.example.AudioProcExample;

import org.junit.Test;

public class AudioProcParamKeyFactoryTest {

    @Test
    public void nullFilterLeavesItsGroupsKeysOut() {
        // The setters mutate the key roles and return them, so they chain.
        AudioProcKeyInfo keyInfo = AudioProcExample.keyInfo().setSilenceFilter(null).setDelayFilter(null);
        AudioProcParamKeyFactory card = new AudioProcCardParamKeyFactory(keyInfo);
        for (ChannelParam param : ChannelParam.values()) {
            // This sorts parameters by their "LEVEL_" name prefix; only the level keys survive
            // once the delay and silence filters are null.
            if (param.name().startsWith("LEVEL_")) {
                assertNotNull(param.name(), card.getParamKey(3, param));
            }
            else {
                assertNull(param.name(), card.getParamKey(3, param));
            }
        }
        // With both level filters null, even the UI gain key is null.
        assertNull(new AudioProcUiParamKeyFactory(keyInfo.setLevelFilter(null).setUiLevelFilter(null)).getParamKey(3, ChannelParam.LEVEL_GAIN));
    }

    @Test
    public void uiFactorySwapsInTheDecibelGainKey() {
        AudioProcKeyInfo keyInfo = AudioProcExample.keyInfo();
        AudioProcParamKeyFactory card = new AudioProcCardParamKeyFactory(keyInfo);
        AudioProcParamKeyFactory ui = new AudioProcUiParamKeyFactory(keyInfo);
        // The UI gain key is built from AUDIO_EMBED_LEVEL, the level config index for the channel
        // and the decibel gain token.
        assertEquals(KeyWorker.filter(AudioProcFilters.AUDIO_EMBED_LEVEL, null).index(AudioProcIndexEnum.AUDIO_LEVEL_CONFIG, 3)
                .token(AudioProcTokens.AUDIO_LEVEL_GAIN_DECIBELS).name(), ui.getParamKey(3, ChannelParam.LEVEL_GAIN).name());
        assertNotEquals(card.getParamKey(3, ChannelParam.LEVEL_GAIN).name(), ui.getParamKey(3, ChannelParam.LEVEL_GAIN).name());
        assertNotEquals(ui.getParamKey(2, ChannelParam.LEVEL_GAIN).name(), ui.getParamKey(3, ChannelParam.LEVEL_GAIN).name());
        // Only the gain differs: mute names and coarse delay info keys are the same in both
        // factories.
        assertEquals(card.getParamKey(3, ChannelParam.LEVEL_MUTE).name(), ui.getParamKey(3, ChannelParam.LEVEL_MUTE).name());
        assertEquals(card.getParamKey(3, ChannelParam.DELAY_COARSE).info(), ui.getParamKey(3, ChannelParam.DELAY_COARSE).info());

        keyInfo.setUiLevelFilter(null);
        // Without a UI level filter, a factory built afterwards gives the card's raw gain key.
        assertEquals(card.getParamKey(4, ChannelParam.LEVEL_GAIN).name(),
                new AudioProcUiParamKeyFactory(keyInfo).getParamKey(4, ChannelParam.LEVEL_GAIN).name());
    }
}
