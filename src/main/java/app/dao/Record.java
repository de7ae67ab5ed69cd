/*
 * Immutable pair of key and value strings, both set once in the constructor; either may be null.
 */
package app.dao;

public class Record {
    private final String key;
    private final String value;

    public Record(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}
