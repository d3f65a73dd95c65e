// Stand-in for the Android repackage of commons-codec's DigestUtils (not served): hands on to commons-codec.
package org.apache.android.commons.codec.digest;

/**
 * Digests, as commons-codec makes them.
 */
public class DigestUtils {

    /**
     * MD5 of the bytes as 32 hex digits.
     */
    public static String md5Hex(byte[] data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
