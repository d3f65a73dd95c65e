package com.cc680.http;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit interface behind BackendServerManager. Every url is relative to the base url or absolute.
 */
public interface BackendServerService {

    /**
     * POST请求,参数以JSON格式放在Body中
     */
    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * GET请求,参数拼接在网址后面
     */
    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    /**
     * PUT请求,参数以JSON格式放在Body中
     */
    @PUT
    Call<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * DELETE请求,参数拼接在网址后面
     */
    @DELETE
    Call<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

    /**
     * 上传文件和数据(multipart)
     */
    @Multipart
    @POST
    Call<ResponseBody> fileUpload(@Url String url, @HeaderMap Map<String, String> headers,
                                  @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 下载文件,不把整个内容读进内存
     */
    @Streaming
    @GET
    Call<ResponseBody> fileDownload(@Url String url);
}
