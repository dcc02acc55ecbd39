package com.gv.card.service.features.audioprocfeature.util;

import com.gv.card.service.commons.key.Key;

/**
 * Interface implemented by classes that create configuration keys for various
 * audio parameters.
 */
public interface AudioProcParamKeyFactory {
    
    /**
     * Gets the parameter key for instance #chIndex and parameter param
     * 
     * @param chIndex
     *            the instance number
     * @param param
     *            The parameter of the channel
     * @return Key instance
     */
    Key getParamKey(int chIndex, ChannelParam param);
}
