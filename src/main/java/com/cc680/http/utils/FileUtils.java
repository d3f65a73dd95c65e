package com.cc680.http.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * File helpers for the HTTP layer.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 把文件包装成multipart的一部分
     *
     * @param name 表单字段名
     * @param file 要上传的文件
     */
    public static MultipartBody.Part getFilePart(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }
}
