package com.dalleren.guidatv.entities;

import java.util.LinkedHashMap;

/**
 * A map from string keys to integers that keeps insertion order.
 */
public class ProgrammeCache extends LinkedHashMap<String, Integer> {

	public ProgrammeCache() {
		super();
	}
}
