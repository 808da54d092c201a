/*
 * Names an ArrayList of ProgrammaTV with a fixed serialVersionUID for Java serialization.
 */
package com.dalleren.guidatv.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class ListaAllarmi extends ArrayList<ProgrammaTV> implements Serializable {

    private static final long serialVersionUID = 1L;

}
