/*
 * A mutable parameter object for Ufc.Encrypt. Ufc reads only the source and the crypt type;
 * purpose and index have setters but no getters.
 */
package com.nrzs.data.en;

/** What Ufc works on: the text, crypt type (1 encrypt, 2 decrypt), purpose and key index. */
public class Abcd {
    private String source;
    private int cryptType;
    private int purpose;
    private int index;

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public int getCryptType() { return cryptType; }
    public void setCryptType(int cryptType) { this.cryptType = cryptType; }
    public void setPurpose(int purpose) { this.purpose = purpose; }
    public void setIndex(int index) { this.index = index; }
}
