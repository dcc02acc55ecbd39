/*
 * Holds the filters, tokens and indexes that the audio parameter key factories read when they
 * build per-channel keys. It is a mutable bean: each setter stores its argument and returns the
 * same instance, so a whole configuration can be written as one chain of set calls. Nothing is
 * validated or defaulted, and any value left unset stays null. The card factory treats a null
 * level, delay or silence filter as meaning that group has no keys, but it reads tokens and
 * indexes without checking them.
 */
package com.gv.card.service.features.audioprocfeature.util;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.features.audioprocfeature.common.AudioProcFilters;

/**
 * Each parameter group pairs one filter and one config index with several tokens. Level uses
 * levelFilter and audioLevelConfig with the gain, mute and phase-invert tokens. Delay uses
 * delayFilter and audioDelayConfig with the coarse and fine tokens. Silence uses silenceFilter and
 * audioSilenceConfig with the detect, threshold and duration tokens.
 */
public class AudioProcKeyInfo {
    /**
     * The UI factory reads this in place of levelFilter, and only for the gain key. It is stored
     * as AudioProcFilters, which the getter hands out as a Filter.
     */
    private AudioProcFilters uiLevelFilter;
    private Filter levelFilter;
    private Filter delayFilter;
    private Filter silenceFilter;
    private Filter delayParamFilter;
    private Filter delayStatusFilter;
    private Token audioLevelGain;
    private Token minCoarseDelay;
    private Token maxCoarseDelay;
    private Token audioLevelMute;
    private Token audioLevelPhaseInvert;
    private Token audioDelayCoarse;
    private Token audioDelayFine;
    private Token audioSilenceDuration;
    private Token audioSilenceThreshold;
    private Token audioSilenceDetect;
    /**
     * Each config index is combined with a channel number when a key is built, so one Index value
     * serves every channel of its group.
     */
    private Index audioDelayConfig;
    private Index audioSilenceConfig;
    private Index audioLevelConfig;
    
    public Filter getLevelFilter() {
        return levelFilter;
    }
    
    /**
     * Passing null removes all three level keys from card-level maps built afterwards; the setter
     * does not reject it.
     */
    public AudioProcKeyInfo setLevelFilter(Filter levelFilter) {
        this.levelFilter = levelFilter;
        return this;
    }
    
    public Filter getDelayFilter() {
        return delayFilter;
    }
    
    /**
     * Passing null removes both DELAY_COARSE and DELAY_FINE from card-level maps built afterwards.
     */
    public AudioProcKeyInfo setDelayFilter(Filter delayFilter) {
        this.delayFilter = delayFilter;
        return this;
    }
    
    public Filter getSilenceFilter() {
        return silenceFilter;
    }
    
    /**
     * Passing null removes all three silence keys from card-level maps built afterwards.
     */
    public AudioProcKeyInfo setSilenceFilter(Filter silenceFilter) {
        this.silenceFilter = silenceFilter;
        return this;
    }

    public Token getAudioLevelGainToken() {
        return audioLevelGain;
    }

    public AudioProcKeyInfo setAudioLevelGainToken(Token audioLevelGain) {
        this.audioLevelGain = audioLevelGain;
        return this;
    }

    public Token getMinCoarseDelayToken() {
        return minCoarseDelay;
    }

    public AudioProcKeyInfo setMinCoarseDelayToken(Token minCoarseDelay) {
        this.minCoarseDelay = minCoarseDelay;
        return this;
    }
    
    public Token getMaxCoarseDelayToken() {
        return maxCoarseDelay;
    }

    public AudioProcKeyInfo setMaxCoarseDelayToken(Token maxCoarseDelay) {
        this.maxCoarseDelay = maxCoarseDelay;
        return this;
    }    

    public Token getAudioLevelMuteToken() {
        return audioLevelMute;
    }

    public AudioProcKeyInfo setAudioLevelMuteToken(Token audioLevelMute) {
        this.audioLevelMute = audioLevelMute;
        return this;
    }
    
    public Token getAudioLevelPhaseInvertToken() {
        return audioLevelPhaseInvert;
    }
    
    public AudioProcKeyInfo setAudioLevelPhaseInvertToken(Token audioLevelPhaseInvert) {
        this.audioLevelPhaseInvert = audioLevelPhaseInvert;
        return this;
    }

    public Token getAudioDelayCoarseToken() {
        return audioDelayCoarse;
    }

    public AudioProcKeyInfo setAudioDelayCoarseToken(Token audioDelayCoarse) {
        this.audioDelayCoarse = audioDelayCoarse;
        return this;
    }

    public Token getAudioDelayFineToken() {
        return audioDelayFine;
    }

    /**
     * Stores the token that getAudioDelayFineToken returns and that the card factory uses for the
     * DELAY_FINE key.
     */
    public AudioProcKeyInfo setAudioDelayFinToken(Token audioDelayFine) {
        this.audioDelayFine = audioDelayFine;
        return this;
    }

    public Token getAudioSilenceDurationToken() {
        return audioSilenceDuration;
    }

    public AudioProcKeyInfo setAudioSilenceDurationToken(Token audioSilenceDuration) {
        this.audioSilenceDuration = audioSilenceDuration;
        return this;
    }

    public Token getAudioSilenceThresholdToken() {
        return audioSilenceThreshold;
    }

    public AudioProcKeyInfo setAudioSilenceThresholdToken(Token audioSilenceThreshold) {
        this.audioSilenceThreshold = audioSilenceThreshold;
        return this;
    }

    public Token getAudioSilenceDetectToken() {
        return audioSilenceDetect;
    }

    public AudioProcKeyInfo setAudioSilenceDetectToken(Token audioSilenceDetect) {
        this.audioSilenceDetect = audioSilenceDetect;
        return this;
    }

    public Index getAudioDelayConfigIndex() {
        return audioDelayConfig;
    }

    public AudioProcKeyInfo setAudioDelayConfigIndex(Index audioDelayConfig) {
        this.audioDelayConfig = audioDelayConfig;
        return this;
    }

    public Index getAudioSilenceConfigIndex() {
        return audioSilenceConfig;
    }

    public AudioProcKeyInfo setAudioSilenceConfigIndex(Index audioSilenceConfig) {
        this.audioSilenceConfig = audioSilenceConfig;
        return this;
    }
    
    public Index getAudioLevelConfigIndex() {
        return audioLevelConfig;
    }

    /**
     * This index is used for every card-level level key. UI-level maps ignore it for LEVEL_GAIN
     * whenever a UI level filter is set.
     */
    public AudioProcKeyInfo setAudioLevelConfigIndex(Index audioLevelConfig) {
        this.audioLevelConfig = audioLevelConfig;
        return this;
    }
    
    public Filter getUiLevelFilter() {
        return uiLevelFilter;
    }

    /**
     * When this is set, UI-level maps replace LEVEL_GAIN with a key built from this filter and
     * fixed index and token constants. The level config index and gain token held here are not
     * used for that key.
     */
    public AudioProcKeyInfo setUiLevelFilter(AudioProcFilters uiLevelFilter) {
        this.uiLevelFilter = uiLevelFilter;
        return this;
    }

    public Filter getDelayParamFilter() {
        return delayParamFilter;
    }

    public AudioProcKeyInfo setDelayParamFilter(Filter delayParamFilter) {
        this.delayParamFilter = delayParamFilter;
        return this;
    }
    
    public Filter getDelayStatusFilter() {
        return delayStatusFilter;
    }

    public AudioProcKeyInfo setDelayStatusFilter(Filter delayStatusFilter) {
        this.delayStatusFilter = delayStatusFilter;
        return this;
    }
   
}
