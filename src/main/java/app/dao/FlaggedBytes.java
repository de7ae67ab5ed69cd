package app.dao;

/** Packed bytes and whether their content is compressed. */
public class FlaggedBytes {
    private final boolean flag;
    private final byte[] bytes;

    public FlaggedBytes(boolean flag, byte[] bytes) {
        this.flag = flag;
        this.bytes = bytes;
    }

    public boolean getFlag() { return flag; }
    public byte[] getBytes() { return bytes; }
}
