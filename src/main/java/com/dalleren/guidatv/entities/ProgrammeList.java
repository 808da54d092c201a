package com.dalleren.guidatv.entities;

import java.util.ArrayList;

/**
 * A list of days, named so it can be used as its own type.
 */
public class ProgrammeList extends ArrayList<Day> {
}
