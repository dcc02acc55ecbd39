/*
 * Names the eight per-channel audio parameters that the key factories map to keys.
 */
package com.gv.card.service.features.audioprocfeature.util;

public enum ChannelParam {
    LEVEL_GAIN,
    LEVEL_MUTE,
    LEVEL_PHASE,
    DELAY_COARSE,
    DELAY_FINE,
    SILENCE_DETECT,
    SILENCE_THRESHOLD,
    SILENCE_DURATION
}
