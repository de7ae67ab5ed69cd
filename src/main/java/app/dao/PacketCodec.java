/*
 * Serializes a key/value Record into a length-prefixed byte packet and reads it back. encode may
 * compress the value. In encrypted mode it also encrypts the value with a per-instance random key
 * and writes a derived key chunk before it. decode undoes these steps in reverse order. Every
 * chunk is preceded by its length as five decimal digits. Decoding needs the same encrypted flag,
 * and decryption is given this instance's own key, not the packed derived key.
 */
package app.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PacketCodec {
    /**
     * Set at construction; it changes the packet layout, so encode and decode must agree on it.
     */
    private boolean encrypted;
    private String key;

    public PacketCodec(boolean encrypted) {
        this.encrypted = encrypted;
        // A random 24-character key is made once per instance and passed to the cipher on both
        // encode and decode.
        key = RandomStrings.generate(24);
    }

    /**
     * The returned flag records whether compression actually happened, and decode relies on it to
     * decide whether to decompress.
     */
    public FlaggedBytes encode(Record record, boolean compress, String cryptData) {
        boolean compressed = compress;

        if (record == null) {
            return null;
        }

        // getBytes here and new String in decode both use the platform default charset.
        byte[] nameBytes = record.getKey().getBytes();
        byte[] contentBytes = record.getValue().getBytes();

        if (compressed) {
            try {
                contentBytes = Compressor.compress(contentBytes);
            } catch (Exception e) {
                // A compression failure falls back to the raw bytes and clears the flag instead of
                // failing.
                compressed = false;
            }
        }

        byte[] returnData;
        if (encrypted) {
            byte[] derivedKey = deriveKey(key, CryptoKeys.SALT);
            byte[] encryptedContent = encryptBlock(key, contentBytes, cryptData);
            // Encrypted layout: the name chunk, then the derived key chunk, then the encrypted
            // content chunk, each with its five-digit length.
            returnData = packChunks(nameBytes, derivedKey, encryptedContent);
        } else {
            // Plain layout: the name chunk, then the content chunk. For example, key "ab" and
            // value "xyz" pack as "00002ab00003xyz".
            returnData = packChunks(nameBytes, contentBytes);
        }

        return new FlaggedBytes(compressed, returnData);
    }

    public Record decode(FlaggedBytes flaggedBytes, String codecData) {

        ByteArrayInputStream bais = null;
        String k = null;
        String v = null;
        try {
            bais = new ByteArrayInputStream(flaggedBytes.getBytes());
            // The first five bytes hold the key length as decimal digits.
            byte[] keyLengthBytes = new byte[5];
            bais.read(keyLengthBytes);
            String keyLengthStr = new String(keyLengthBytes);
            int keyLength = parseLength(keyLengthStr);
            // 获取 key
            byte[] keyBytes = new byte[keyLength];
            bais.read(keyBytes);
            k = new String(keyBytes);

            // 读取value 长度
            byte[] lengthBytes = new byte[5];
            bais.read(lengthBytes);
            if (encrypted) {
                // skip the derived key chunk that encode packs before the content
                bais.skip(parseLength(new String(lengthBytes)));
                // The buffer is reused to read the content length that follows the skipped chunk.
                bais.read(lengthBytes);
            }
            String valueLengthStr = new String(lengthBytes);
            int valueLength = parseLength(valueLengthStr);
            // A zero-length value leaves v null, so a Record with a null value is returned.
            if (valueLength > 0) {
                byte[] valueBytes = new byte[valueLength];
                bais.read(valueBytes);
                // Steps run in the reverse of encode: decrypt first, then decompress.
                if (encrypted) {
                    valueBytes = decryptBlock(key, valueBytes, codecData);

                }
                if (flaggedBytes.isCompressed()) {
                    valueBytes = Compressor.decompress(valueBytes);
                }
                v = new String(valueBytes);
            }
        } catch (Exception e) {
            // Any read, parse or cipher failure is reported, and k and v keep whatever was read
            // before it.
            ErrorReporter.report(e);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception ex) {
                }
            }
        }

        // Returns null only when neither the key nor the value was recovered; a key whose value
        // failed still yields a Record.
        if (k == null && v == null) {
            return null;
        }
        return new Record(k, v);

    }


    private static byte[] deriveKey(String base, String salt) {
        return KeyDerivation.derive(base, salt);
    }

    private static byte[] encryptBlock(String key, byte[] data, String extra) {
        return AesCipher.encrypt(key, data, extra);
    }

    private static byte[] decryptBlock(String key, byte[] data, String extra) {
        return AesCipher.decrypt(key, data, extra);
    }


    /**
     * Writes each chunk as its five-digit length followed by its bytes; returns null when there
     * are no chunks or a write fails.
     */
    private static byte[] packChunks(byte[]... chunks) {
        if (chunks != null && chunks.length != 0) {
            ByteArrayOutputStream byteStream = null;
            DataOutputStream dataStream = null;
            byte[] packed = null;
            try {
                byteStream = new ByteArrayOutputStream();
                dataStream = new DataOutputStream(byteStream);
                for (byte[] chunk : chunks) {
                    dataStream.write(formatLength(chunk.length).getBytes());
                    dataStream.write(chunk);
                }
                dataStream.flush();
                packed = byteStream.toByteArray();
            } catch (Exception e) {
                ErrorReporter.report(e);
            } finally {
                if (byteStream != null) {
                    try {
                        byteStream.close();
                    } catch (Exception e) {
                    }
                }

                if (dataStream != null) {
                    try {
                        dataStream.close();
                    } catch (Exception ex) {
                    }
                }
            }

            return packed;
        } else {
            return null;
        }
    }


    private static String formatLength(int length) {
        // Pads to five digits, so 42 gives "00042". The fixed five-byte length fields that decode
        // reads hold values up to 99999.
        return String.format(Locale.getDefault(), "%05d", length);
    }

    private static int parseLength(String s) {
        // Throws NumberFormatException on text that is not digits; decode catches it and reports
        // it.
        return Integer.parseInt(s);
    }
}
