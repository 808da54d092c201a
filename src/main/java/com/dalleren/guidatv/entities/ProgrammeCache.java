package com.dalleren.guidatv.entities;

import java.util.LinkedHashMap;

/**
 * A map from channel ids to channels that keeps insertion order.
 */
public class ProgrammeCache extends LinkedHashMap<Integer, Canale> {

	public ProgrammeCache() {
		super();
	}
}
