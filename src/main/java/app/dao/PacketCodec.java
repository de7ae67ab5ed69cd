package app.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PacketCodec {
    private boolean encrypted;
    private String key;

    public PacketCodec(boolean encrypted) {
        this.encrypted = encrypted;
        key = RandomStrings.generate(24);
    }

    public FlaggedBytes encode(Record record, boolean flag, String cryptData) {
        boolean actualFlag = flag;

        if (record == null) {
            return null;
        }

        byte[] nameBytes = record.getKey().getBytes();
        byte[] contentBytes = record.getValue().getBytes();

        if (actualFlag) {
            try {
                contentBytes = Compressor.compress(contentBytes);
            } catch (Exception e) {
                actualFlag = false;
            }
        }

        byte[] returnData;
        if (encrypted) {
            byte[] derivedKey = deriveKey(key, CryptoKeys.SALT);
            byte[] encryptedContent = encryptBlock(key, contentBytes, cryptData);
            returnData = packChunks(nameBytes, derivedKey, encryptedContent);
        } else {
            returnData = packChunks(nameBytes, contentBytes);
        }

        return new FlaggedBytes(actualFlag, returnData);
    }

    public Record decode(FlaggedBytes flaggedBytes, String codecData) {

        ByteArrayInputStream bais = null;
        String k = null;
        String v = null;
        try {
            bais = new ByteArrayInputStream(flaggedBytes.getBytes());
            byte[] bytes = new byte[5];
            bais.read(bytes);
            String keyLengthStr = new String(bytes);
            int keyLength = parseLength(keyLengthStr);
            // 获取 key
            byte[] bytes1 = new byte[keyLength];
            bais.read(bytes1);
            k = new String(bytes1);

            // 读取value 长度
            byte[] bytes2 = new byte[5];
            bais.read(bytes2);
            if (encrypted) {
                // skip the derived key chunk that encode packs before the content
                bais.skip(parseLength(new String(bytes2)));
                bais.read(bytes2);
            }
            String valueStr = new String(bytes2);
            int length = parseLength(valueStr);
            if (length > 0) {
                byte[] bytes3 = new byte[length];
                bais.read(bytes3);
                if (encrypted) {
                    bytes3 = decryptBlock(key, bytes3, codecData);

                }
                if (flaggedBytes.getFlag()) {
                    bytes3 = Compressor.decompress(bytes3);
                }
                v = new String(bytes3);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception ex) {
                }
            }
        }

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
        return String.format(Locale.getDefault(), "%05d", new Object[]{Integer.valueOf(length)});
    }

    private static int parseLength(String s) {
        return Integer.parseInt(s);
    }
}
