package com.syterel.office.spreadsheet.xls;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Decrypts the Workbook stream of a BIFF workbook protected with RC4
 * encryption (record FILEPASS, version 1.1), using the default password
 * "VelvetSweatshop". Workbooks protected with a user password cannot be
 * decrypted and are reported via null.
 */
final class XlsDecryptor {

    private static final String DEFAULT_PASSWORD = "VelvetSweatshop";

    // RC4 re-keys every 1024 bytes of the stream.
    private static final int BLOCK_SIZE = 1024;

    private XlsDecryptor() {
    }

    /**
     * Returns the decrypted Workbook stream, or null when the stream is not an
     * RC4-encrypted BIFF workbook or the default password does not match.
     */
    static byte[] tryDecrypt(byte[] stream) {
        int filePassOffset = findFilePass(stream);

        if (filePassOffset < 0) {
            return null;
        }

        // FILEPASS payload: wEncryptionType (2), major (2), minor (2),
        // salt (16), encrypted verifier (16), encrypted verifier hash (16).
        int p = filePassOffset + 4;

        if (p + 2 > stream.length) {
            return null;
        }

        int encryptionType = (stream[p] & 0xFF) | ((stream[p + 1] & 0xFF) << 8);

        if (encryptionType != 0x0001) {
            return null;
        }

        if (p + 6 > stream.length) {
            return null;
        }

        int versionMajor = (stream[p + 2] & 0xFF) | ((stream[p + 3] & 0xFF) << 8);
        int versionMinor = (stream[p + 4] & 0xFF) | ((stream[p + 5] & 0xFF) << 8);

        if (versionMajor != 0x0001 || versionMinor != 0x0001) {
            return null;
        }

        // The body must hold 54 bytes from p: 6 header bytes plus three 16-byte fields at p+6,
        // p+22 and p+38.
        if (p + 6 + 0x10 + 0x10 + 0x10 > stream.length) {
            return null;
        }

        byte[] salt = new byte[16];
        byte[] encryptedVerifier = new byte[16];
        byte[] encryptedVerifierHash = new byte[16];

        System.arraycopy(stream, p + 6, salt, 0, 16);
        System.arraycopy(stream, p + 22, encryptedVerifier, 0, 16);
        System.arraycopy(stream, p + 38, encryptedVerifierHash, 0, 16);

        byte[] baseKey = deriveBaseKey(DEFAULT_PASSWORD, salt);

        if (baseKey == null) {
            return null;
        }

        if (!verifyPassword(baseKey, encryptedVerifier, encryptedVerifierHash)) {
            return null;
        }

        return decryptStream(stream, baseKey);
    }

    private static int findFilePass(byte[] stream) {
        // Scan the leading records of the globals substream for FILEPASS (47).
        int pos = 0;

        while (pos + 4 <= stream.length) {
            int sid = (stream[pos] & 0xFF) | ((stream[pos + 1] & 0xFF) << 8);
            int len = (stream[pos + 2] & 0xFF) | ((stream[pos + 3] & 0xFF) << 8);

            if (sid == BiffSid.FILE_PASS) {
                return pos;
            }

            // Give up at SST (252) or BOUNDSHEET (133), or after the first 4 KB.
            if (sid == BiffSid.SST || sid == BiffSid.BOUND_SHEET) {
                return -1;
            }

            // Checked after the FILEPASS test, so the scan ends at the first non-FILEPASS record
            // starting past offset 4096.
            if (pos > 4096) {
                return -1;
            }

            // A zero-length record still advances by its 4-byte header, so the loop always ends.
            pos += 4 + len;
        }

        return -1;
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] deriveBaseKey(String password, byte[] salt) {
        // Password hash: MD5 over the UTF-16LE encoded password.
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_16LE);

        MessageDigest digest = md5();

        if (digest == null) {
            return null;
        }

        byte[] passwordHash = digest.digest(passwordBytes);

        // Intermediate buffer: the first 5 bytes of the password hash followed
        // by the salt, repeated 16 times. The first 5 bytes of its MD5 are the
        // base key.
        byte[] intermediate = new byte[21 * 16];

        for (int i = 0; i < 16; i++) {
            System.arraycopy(passwordHash, 0, intermediate, i * 21, 5);
            System.arraycopy(salt, 0, intermediate, i * 21 + 5, 16);
        }

        digest.reset();
        byte[] intermediateHash = digest.digest(intermediate);

        byte[] baseKey = new byte[5];
        System.arraycopy(intermediateHash, 0, baseKey, 0, 5);

        return baseKey;
    }

    private static byte[] blockKey(byte[] baseKey, int block) {
        // RC4 key for a stream block: MD5(baseKey ++ uint32le(block)).
        byte[] input = new byte[baseKey.length + 4];
        System.arraycopy(baseKey, 0, input, 0, baseKey.length);

        input[baseKey.length] = (byte) (block & 0xFF);
        input[baseKey.length + 1] = (byte) ((block >> 8) & 0xFF);
        input[baseKey.length + 2] = (byte) ((block >> 16) & 0xFF);
        input[baseKey.length + 3] = (byte) ((block >> 24) & 0xFF);

        MessageDigest digest = md5();

        if (digest == null) {
            return new byte[16];
        }

        // The full 16-byte MD5 output becomes the RC4 key.
        return digest.digest(input);
    }

    private static boolean verifyPassword(byte[] baseKey, byte[] encryptedVerifier, byte[] encryptedVerifierHash) {
        Rc4 rc4 = new Rc4(blockKey(baseKey, 0));

        // The order matters: the verifier takes keystream bytes 0-15 and the hash continues with
        // bytes 16-31 of the same state.
        byte[] verifier = rc4.transform(encryptedVerifier);
        byte[] verifierHash = rc4.transform(encryptedVerifierHash);

        MessageDigest digest = md5();

        if (digest == null) {
            return false;
        }

        byte[] computed = digest.digest(verifier);

        for (int i = 0; i < 16; i++) {
            if (computed[i] != verifierHash[i]) {
                return false;
            }
        }

        return true;
    }

    private static byte[] decryptStream(byte[] stream, byte[] baseKey) {
        // First pass: mark which stream offsets are encrypted. Record headers
        // and the bodies of the records listed in isPlaintextData are in the
        // clear; all other record bodies are encrypted.
        boolean[] encrypted = new boolean[stream.length];

        int pos = 0;

        while (pos + 4 <= stream.length) {
            int sid = (stream[pos] & 0xFF) | ((stream[pos + 1] & 0xFF) << 8);
            int len = (stream[pos + 2] & 0xFF) | ((stream[pos + 3] & 0xFF) << 8);

            int dataStart = pos + 4;
            // Clamped so that a final record whose declared length runs past the stream flags only
            // the bytes that exist.
            int dataEnd = Math.min(dataStart + len, stream.length);

            if (!isPlaintextData(sid)) {
                // BOUNDSHEET (133): the first 4 bytes of its body are stored in
                // the clear.
                int encStart = (sid == BiffSid.BOUND_SHEET) ? dataStart + 4 : dataStart;

                for (int o = encStart; o < dataEnd; o++) {
                    encrypted[o] = true;
                }
            }

            pos = dataEnd;
        }

        // Second pass: a single RC4 keystream state decrypts the stream, re-keyed
        // every BLOCK_SIZE bytes; plaintext (non-flagged) bytes only advance the
        // keystream.
        byte[] result = stream.clone();

        Rc4 rc4 = null;
        int currentBlock = -1;

        for (int o = 0; o < stream.length; o++) {
            // The key depends only on the absolute offset: offset 2500 lies in block 2 at
            // keystream position 452.
            int block = o / BLOCK_SIZE;

            if (block != currentBlock) {
                rc4 = new Rc4(blockKey(baseKey, block));
                currentBlock = block;
            }

            // Advanced for every byte, including unflagged ones, so the keystream position stays
            // equal to offset modulo 1024.
            int keyByte = rc4.nextKeyStreamByte();

            if (encrypted[o]) {
                result[o] = (byte) ((stream[o] & 0xFF) ^ keyByte);
            }
        }

        return result;
    }

    // Records whose bodies are stored unencrypted (including FILEPASS and BOF).
    private static boolean isPlaintextData(int sid) {
        switch (sid) {
            // FILEPASS's body holds the salt and verifier and must stay readable.
            case BiffSid.FILE_PASS:
            case 225:
            case 312:
            case 404:
            case 405:
            case 406:
            case BiffSid.BOF:
                return true;

            default:
                return false;
        }
    }

    /** Plain RC4 keystream generator. */
    private static final class Rc4 {

        private final int[] state = new int[256];

        /**
         * Both indices start at 0, as RC4 keystream generation requires.
         */
        private int x;

        private int y;

        Rc4(byte[] key) {
            for (int i = 0; i < 256; i++) {
                state[i] = i;
            }

            int j = 0;

            for (int i = 0; i < 256; i++) {
                // key must hold at least one byte; a shorter key repeats cyclically across the 256
                // steps.
                j = (j + state[i] + (key[i % key.length] & 0xFF)) & 0xFF;

                int temp = state[i];
                state[i] = state[j];
                state[j] = temp;
            }
        }

        int nextKeyStreamByte() {
            x = (x + 1) & 0xFF;
            y = (y + state[x]) & 0xFF;

            int temp = state[x];
            state[x] = state[y];
            state[y] = temp;

            return state[(state[x] + state[y]) & 0xFF];
        }

        byte[] transform(byte[] input) {
            byte[] output = new byte[input.length];

            for (int i = 0; i < input.length; i++) {
                output[i] = (byte) ((input[i] & 0xFF) ^ nextKeyStreamByte());
            }

            return output;
        }
    }
}
