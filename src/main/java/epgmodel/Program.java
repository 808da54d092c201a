/*
 * Immutable value for one grid block: every field is final and set only by the single constructor,
 * and callers read the times, the title and the key back through getters.
 */
package epgmodel;

/**
 * A block of the EPG grid: one programme from start to end (epoch milliseconds), with the key that
 * finds it again in a channel's guide (ProgrammaTV.getKeyProgramma).
 */
public class Program {
    private final long start;
    private final long end;
    private final String title;
    private final int position;
    private final String description;
    private final String subtitle;
    private final String programKey;

    public Program(long start, long end, String title, int position, String description, String subtitle, String programKey) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.position = position;
        this.description = description;
        this.subtitle = subtitle;
        this.programKey = programKey;
    }

    /**
     * Times are epoch milliseconds, so a one-hour programme has getEnd() - getStart() equal to
     * 3_600_000.
     */
    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getProgramKey() {
        return programKey;
    }
}
