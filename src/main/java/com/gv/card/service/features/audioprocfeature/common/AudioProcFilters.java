/*
 * Enumerates the level filters of the audio processing feature, each turning its short string into
 * a filter name that carries a shared feature prefix.
 */
package com.gv.card.service.features.audioprocfeature.common;

import com.gv.card.service.commons.key.Filter;

public enum AudioProcFilters implements Filter {
	// Audio Filter
	AUDIO_EMBED_LEVEL("AudioEmbedInputLevel"),
	AUDIO_UPMIX1_LEVEL("AudioUpmix1Level"), 
	AUDIO_UPMIX2_LEVEL("AudioUpmix2Level"),
	AUDIO_DOWNMIX1_LEVEL("AudioDownmix1Level"),
	AUDIO_DOWNMIX2_LEVEL("AudioDownmix2Level"),
	AUDIO_DECODER1_LEVEL("AudioDecoder1Level"),
	AUDIO_DECODER2_LEVEL("AudioDecoder2Level");
	
	private String filter;
	private AudioProcFilters(String filter) {
		this.filter = filter;
	}
	public static final String PREFIX = "AudioProcFeature-";
	/**
	 * Example: AUDIO_UPMIX1_LEVEL yields "AudioProcFeature-AudioUpmix1Level".
	 */
	public String filterName() {
		return PREFIX + this.filter;
	}
}
