package com.cc680.http.response;

/**
 * Body of a non-2xx reply: {msg}.
 */
public class ResponseError {

    /**
     * 错误信息
     */
    public String msg;
}
