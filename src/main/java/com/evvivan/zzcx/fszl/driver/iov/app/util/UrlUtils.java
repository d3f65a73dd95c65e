package com.evvivan.zzcx.fszl.driver.iov.app.util;

public final class UrlUtils {

    private static final String IMAGE_URL_THUMBNAIL = "_resize_480x480";

    /**
     * url后面追加后缀名
     * http://www.baidu.com/1.jpg + "_resize_480x480" -> http://www.baidu.com/1_resize_480x480.jpg
     */
    public static String addSuffixOnFilename(String url, String suffix) {
        if (url == null || url.isEmpty() || suffix == null || suffix.isEmpty()) {
            return url;
        }

        int end = url.length();
        int queryPos = url.indexOf('?');
        if (queryPos >= 0) {
            end = queryPos;
        }
        int fragmentPos = url.indexOf('#');
        if (fragmentPos >= 0 && fragmentPos < end) {
            end = fragmentPos;
        }
        int slash = url.lastIndexOf('/', end - 1);
        int pos = url.lastIndexOf('.', end - 1);
        if (pos <= slash) {
            pos = end;
        }
        StringBuilder result = new StringBuilder(url.substring(0, pos));
        result.append(suffix).append(url.substring(pos));
        return result.toString();
    }

    /**
     * 在原始链接后追加缩略图后缀，生成缩略图链接
     *
     * @param originUrl 原始链接
     */
    public static String getThumbnailUrl(String originUrl) {
        String thumbnailUrl = originUrl;
        if (MyTextUtils.isNotBlank(originUrl)) {
            thumbnailUrl = originUrl + IMAGE_URL_THUMBNAIL;
        }

        return thumbnailUrl;
    }

    /**
     * Escapes only what would end or split a query value (%, & and #); other text, such as JSON or
     * Chinese, stays as it is. For example "a&b#1" becomes "a%26b%231", and null becomes "null".
     */
    public static String escapeQueryValue(Object value) {
        return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("#", "%23");
    }

}
