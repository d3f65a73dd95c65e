package com.cc680.http.processor;

/**
 * Turns the parsed reply into the value given to the callback. Runs on the parsing thread.
 * JsonDataCallWrapper parses the reply into ResponseT, read from the first implemented interface.
 */
public interface BaseProcessor<ResponseT, ModelT> {

    /**
     * 处理数据
     */
    ModelT onProcessor(ResponseT response);
}
