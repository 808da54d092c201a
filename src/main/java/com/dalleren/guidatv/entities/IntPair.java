/*
 * Mutable holder for two ints, both zero until set, read and written only through plain getters
 * and setters.
 */
package com.dalleren.guidatv.entities;

public class IntPair {
    private int first;
    private int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

}
