/*
 * Names the decibel gain token; equalsName tests exact, case-sensitive equality, so a null
 * argument gives false.
 */
package com.gv.card.service.features.audioprocfeature.common;

import com.gv.card.service.commons.key.Token;

public enum AudioProcTokens implements Token {
	AUDIO_LEVEL_GAIN_DECIBELS("audioLevelGainDecibels");
	private String token;
	private AudioProcTokens(String token) {
		this.token = token;
	}
	
	@Override
	public String tokenName() {
		 return token;
	}

	@Override
	public boolean equalsName(String str) {
		return (token.equals(str));
	} 
	
}
