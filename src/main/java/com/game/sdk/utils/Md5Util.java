/*
 * Builds pieces of the request signature: a random noncestr, the characters of a text in sorted
 * order, and an MD5 as hex. BooRepositoryTest rebuilds the sign header as md5(sortChars(timestamp
 * + noncestr + salt)). Changing any step, or its order, breaks agreement with the server.
 */
package com.game.sdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class Md5Util {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * SecureRandom is used so that a noncestr cannot be predicted from earlier ones.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length random letters and digits, the request's noncestr.
     */
    public static String createRandomStr(int length) {
        // A length of 0 gives "". A negative length makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * The characters of str in ascending order, so that the server can rebuild the signed text
     * from the timestamp, the noncestr and the salt.
     */
    public static String sortChars(String str) {
        char[] chars = str.toCharArray();
        // Sorts by UTF-16 code unit, so digits come before upper case, which comes before lower
        // case. For example, "b1A" becomes "1Ab".
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * 32 lower-case hex digits.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative. %032x restores the leading zeros that
            // BigInteger drops, so a digest whose first byte is 0x0f still prints 32 digits
            // starting with "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
