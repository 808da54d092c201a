/*
 * Immutable pair of a display name and an integer id, both set once in the constructor and only
 * read afterwards.
 */
package epgmodel;

/**
 * A row of the EPG grid: a channel's name and its id.
 */
public class Channel {
    private final String name;
    private final int id;

    public Channel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
