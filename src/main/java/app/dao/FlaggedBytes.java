/*
 * Immutable pair of a byte array and a compressed flag, so a reader knows whether to decompress;
 * the array is kept as given, not copied.
 */
package app.dao;

/** Packed bytes and whether their content is compressed. */
public class FlaggedBytes {
    private final boolean compressed;
    private final byte[] bytes;

    public FlaggedBytes(boolean compressed, byte[] bytes) {
        this.compressed = compressed;
        this.bytes = bytes;
    }

    public boolean isCompressed() { return compressed; }
    public byte[] getBytes() { return bytes; }
}
