/*
 * Turns a UUID string into an int by adding its hashCode to the sum of the character codes of its
 * MD5 digest, written in decimal and left-padded with zeros to at least 32 digits.
 */
package com.prisalin.buddycare.utils.undefined;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public enum UniqueInteger {
    ;

    public static int getUniqueIntegerFromUuid(String uuid) throws NoSuchAlgorithmException {
        int num = uuid.hashCode();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(uuid.getBytes());
            byte[] digest = md.digest();
            // Signum 1 reads the 16 digest bytes as a non-negative number, so the decimal text
            // never starts with a minus sign.
            BigInteger bigInt = new BigInteger(1, digest);
            StringBuilder hashText = new StringBuilder(bigInt.toString(10));
            // Now we need to zero pad it if we actually want the full 32 chars.
            while (hashText.length() < 32) {
                hashText.insert(0, "0");
            }
            int sum = 0;
            for (int i = 0; i < hashText.length(); i++) {
                // This adds character codes, not digit values: "05" contributes 48 + 53 = 101.
                sum += hashText.charAt(i);
            }
            // Int addition wraps on overflow, so the result can be any int, including a negative
            // one.
            num += sum;
        } catch (NoSuchAlgorithmException e) {}
        return num;
    }
}
