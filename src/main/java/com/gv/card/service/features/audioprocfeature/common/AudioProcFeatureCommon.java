package com.gv.card.service.features.audioprocfeature.common;

/**
 * String labels for the detected audio type of a channel, with "N/A" used when there is no signal.
 */
public class AudioProcFeatureCommon {

	public static final String AUDIO_TYPE_NO_SIGNAL = "N/A";
	public static final String AUDIO_TYPE_PCM = "PCM"; // currently set to PCM
	public static final String AUDIO_TYPE_NON_PCM = "NPCM"; // currently set to NPCM
	public static final String AUDIO_TYPE_DOLBY_E = "DOLBY E"; // currently set to DOLBY E
	public static final String AUDIO_TYPE_DOLBY_DIGITAL = "DOLBY D"; 
	public static final String AUDIO_TYPE_DOLBY_DIGITAL_PLUS = "DOLBY D+";
	/**
	 * Appended to a type label to flag a non-PCM input; starts with a space so it can follow the
	 * label directly.
	 */
	public static final String NON_PCM_SIGNALE_WARNING = " (non-PCM Signal)";
}
