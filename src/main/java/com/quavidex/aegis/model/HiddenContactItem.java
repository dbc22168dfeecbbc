/*
 * Holds one hidden contact's number, name, count, time, note and kind as values set once in the
 * constructor; ThreatLevelType declares three levels.
 */
package com.quavidex.aegis.model;

public class HiddenContactItem {
    private final String name;
    private final String number;
    private final String time;
    private int count = 1;
    private final String note;
    private final String kind;

    /**
     * Takes number before name, the reverse of the field order; the initial count of 1 is always
     * overwritten by the argument.
     */
    public HiddenContactItem(final String number, final String name, final int count, final String time, final String note, final String kind) {
        this.name = name;
        this.number = number;
        this.count = count;
        this.time = time;
        this.note = note;
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getNote() {
        return note;
    }

    public int getCount() {
        return count;
    }

    public enum ThreatLevelType {
        LOW,
        MEDIUM,
        SEVERE
    }
}
