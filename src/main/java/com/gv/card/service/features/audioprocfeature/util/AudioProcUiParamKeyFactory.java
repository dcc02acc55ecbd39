/*
 * Builds UI-level channel keys by taking the card-level map and, when a UI level filter is set,
 * replacing only LEVEL_GAIN. The replacement key uses the UI filter with the fixed
 * AUDIO_LEVEL_CONFIG index and the AUDIO_LEVEL_GAIN_DECIBELS token. It ignores the key info's own
 * level index and gain token.
 */
package com.gv.card.service.features.audioprocfeature.util;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.features.audioprocfeature.common.AudioProcIndexEnum;
import com.gv.card.service.features.audioprocfeature.common.AudioProcTokens;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link AudioProcParamKeyFactory} for UI-level parameters.
 * Builds on the card parameter keys, but with a different filter and token
 * for the level gain.
 */
public class AudioProcUiParamKeyFactory extends AudioProcCardParamKeyFactory {
    
    private static final Logger log = Logger.getLogger(AudioProcUiParamKeyFactory.class);

    public AudioProcUiParamKeyFactory(AudioProcKeyInfo keyInfo) {
        super(keyInfo);
    }
    
    @Override
    protected Map<ChannelParam, Key> createParamKeys(int chIndex) {
        Map<ChannelParam, Key> paramKeys = super.createParamKeys(chIndex);
        // If the card map already has LEVEL_GAIN, put keeps that entry's first position in the
        // map. If the level filter was null, LEVEL_GAIN is added after any delay and silence keys.
        if(keyInfo.getUiLevelFilter() != null) {
            paramKeys.put(ChannelParam.LEVEL_GAIN,
                    KeyWorker.filter(keyInfo.getUiLevelFilter(), null)
                            .index(AudioProcIndexEnum.AUDIO_LEVEL_CONFIG,
                                    chIndex)
                            .token(AudioProcTokens.AUDIO_LEVEL_GAIN_DECIBELS));
        }
        if(log.isDebugEnabled()) {
            log.debug("createParamKeys - Param keys at [" + chIndex + "] : "
                    + paramKeys);
        }
        return paramKeys;
    }
    
}
