/*
 * Names the single audio level configuration index, which indexName returns as is, with no prefix
 * added.
 */
package com.gv.card.service.features.audioprocfeature.common;

import com.gv.card.service.commons.key.Index;

public enum AudioProcIndexEnum implements Index {
	AUDIO_LEVEL_CONFIG("AudioLevelConfig");	
	private String index;
	private AudioProcIndexEnum(String index) {
		this.index = index;
	}

	public String indexName() {
		return index;
	}
}
