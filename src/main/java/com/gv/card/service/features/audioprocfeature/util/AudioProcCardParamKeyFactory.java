/*
 * Builds the card-level key map for one audio channel, with one key per ChannelParam, from the
 * filters, config indexes and tokens held in an AudioProcKeyInfo. The inherited getParamKey calls
 * createParamKeys the first time a channel index is requested and caches the returned map in
 * channelMap. Each channel's keys are therefore built once per factory instance. A parameter group
 * gets keys only when its filter is set; otherwise it is left out of the map.
 */
package com.gv.card.service.features.audioprocfeature.util;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation of {@link AudioProcParamKeyFactory} for Card-level parameters.
 */
public class AudioProcCardParamKeyFactory extends
        AudioProcParamKeyFactoryBase {

    /**
     * The key info is kept by reference, so setters called on it later still affect any channel
     * whose keys have not yet been built.
     */
    public AudioProcCardParamKeyFactory(AudioProcKeyInfo keyInfo) {
        super(keyInfo);
    }
    
    /**
     * Every key is built the same way: the group's filter, then the group's config index paired
     * with chIndex, then the parameter's token. The LinkedHashMap keeps the entries in insertion
     * order: level, delay, silence.
     */
    @Override
    protected Map<ChannelParam, Key> createParamKeys(int chIndex) {
        Map<ChannelParam, Key> paramKeys = new LinkedHashMap<ChannelParam, Key>();
        
        // A null level filter leaves out LEVEL_GAIN, LEVEL_MUTE and LEVEL_PHASE, so getParamKey
        // returns null for them. The indexes and tokens are not checked.
        if(keyInfo.getLevelFilter() != null) {
            paramKeys.put(ChannelParam.LEVEL_GAIN,
                    KeyWorker.filter(keyInfo.getLevelFilter(), null)
                            .index(keyInfo.getAudioLevelConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioLevelGainToken()));
            paramKeys.put(ChannelParam.LEVEL_MUTE,
                    KeyWorker.filter(keyInfo.getLevelFilter(), null)
                            .index(keyInfo.getAudioLevelConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioLevelMuteToken()));
            paramKeys.put(ChannelParam.LEVEL_PHASE, 
                    KeyWorker.filter(keyInfo.getLevelFilter(), null)
                            .index(keyInfo.getAudioLevelConfigIndex(), chIndex)
                            .token(keyInfo.getAudioLevelPhaseInvertToken()));
        }
        
        // Both delay keys share the delay config index and are skipped together when no delay
        // filter is set.
        if(keyInfo.getDelayFilter() != null) {
            paramKeys.put(ChannelParam.DELAY_COARSE,
                    KeyWorker.filter(keyInfo.getDelayFilter(), null)
                            .index(keyInfo.getAudioDelayConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioDelayCoarseToken()));
            paramKeys.put(ChannelParam.DELAY_FINE,
                    KeyWorker.filter(keyInfo.getDelayFilter(), null)
                            .index(keyInfo.getAudioDelayConfigIndex(), chIndex)
                            .token(keyInfo.getAudioDelayFineToken()));
        }
        
        // For example, with only a silence filter set, the map holds three entries:
        // SILENCE_DETECT, SILENCE_THRESHOLD and SILENCE_DURATION.
        if(keyInfo.getSilenceFilter() != null) {
            paramKeys.put(ChannelParam.SILENCE_DETECT,
                    KeyWorker.filter(keyInfo.getSilenceFilter(), null)
                            .index(keyInfo.getAudioSilenceConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioSilenceDetectToken()));
            paramKeys.put(ChannelParam.SILENCE_THRESHOLD,
                    KeyWorker.filter(keyInfo.getSilenceFilter(), null)
                            .index(keyInfo.getAudioSilenceConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioSilenceThresholdToken()));
            paramKeys.put(ChannelParam.SILENCE_DURATION,
                    KeyWorker.filter(keyInfo.getSilenceFilter(), null)
                            .index(keyInfo.getAudioSilenceConfigIndex(),
                                    chIndex)
                            .token(keyInfo.getAudioSilenceDurationToken()));
        }
        
        // Subclasses may change this map before getParamKey caches it, as the UI factory does for
        // LEVEL_GAIN.
        return paramKeys;
    }
    
}
