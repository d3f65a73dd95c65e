// Stand-in for the Android repackage of commons-codec's StringUtils (not served): hands on to commons-codec.
package org.apache.android.commons.codec.binary;

/**
 * String to bytes, as commons-codec does it.
 */
public class StringUtils {

    public static byte[] getBytesUtf8(String string) {
        return org.apache.commons.codec.binary.StringUtils.getBytesUtf8(string);
    }
}
