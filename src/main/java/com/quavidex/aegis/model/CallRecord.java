/*
 * Mutable holder for one call entry's label, phone, name, message, count and timestamp, read and
 * written through plain getters and setters with no validation or copying.
 */
package com.quavidex.aegis.model;

public class CallRecord {
    private String label;
    private String phone;
    /**
     * Starts at zero until setCount runs; any int is accepted, including negatives.
     */
    private int count;
    private String message;
    /**
     * Starts at zero; the unit is whatever the caller passes to setTimestamp.
     */
    private long timestamp;
    private String name;

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }
}
