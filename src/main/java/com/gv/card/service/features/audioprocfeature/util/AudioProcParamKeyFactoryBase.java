package com.gv.card.service.features.audioprocfeature.util;

import com.gv.card.service.commons.key.Key;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract class for {@link AudioProcParamKeyFactory} implementations. Contains
 * fields common to both UI and Card parameters.
 */
public abstract class AudioProcParamKeyFactoryBase implements
        AudioProcParamKeyFactory {

    private static final Logger log = Logger.getLogger(AudioProcParamKeyFactoryBase.class);
    
    protected final Map<Integer, Map<ChannelParam, Key>> channelMap;
    
    protected final AudioProcKeyInfo keyInfo;
    
    
    /**
     * The key info is shared rather than copied, so setters called on it later change the keys
     * built afterwards.
     */
    public AudioProcParamKeyFactoryBase(AudioProcKeyInfo keyInfo) {
        channelMap = new LinkedHashMap<Integer, Map<ChannelParam, Key>>();
        this.keyInfo = keyInfo;
    }
    
    /**
     * Creates the parameter key map for channel #chIndex
     * 
     * Can be overridden to add more parameters as required
     * 
     * @param chIndex
     *            The instance number of the channel
     * @return The newly created parameter map
     */
    protected abstract Map<ChannelParam, Key> createParamKeys(int chIndex);
    
    /**
     * Returns null when the param has no key for this channel, for example when its group's filter
     * is unset.
     */
    @Override
    public Key getParamKey(int chIndex, ChannelParam param) {
        // A channel not found in channelMap gets a map built by createParamKeys.
        Map<ChannelParam, Key> paramMap = channelMap.get(chIndex);
        if(paramMap == null) {
            if(log.isDebugEnabled()) {
                log.debug("getParamKey - Creating mappings for #"
                        +chIndex);
            }
            paramMap = createParamKeys(chIndex);
            channelMap.put(chIndex, paramMap);
        }
        return paramMap.get(param);
    }

}
