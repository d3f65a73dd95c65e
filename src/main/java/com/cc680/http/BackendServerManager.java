package com.cc680.http;

import com.cc680.http.call.CallWrapper;
import com.cc680.http.call.DownloadCallWrapper;
import com.cc680.http.call.JsonDataCallWrapper;
import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds one Retrofit service built by init and turns each request into a started CallWrapper.
 * Every request method creates the Call, wraps it and calls request() before returning. With
 * isAsync false, all callbacks have already run on the calling thread when the wrapper comes back,
 * so the returned wrapper is mainly for cancel(). post and put write a JSON Content-Type into the
 * caller's headers map, so that map must be non-null and modifiable, and it keeps the entry
 * afterwards. get and delete send headers unchanged, and fileDownload sends none.
 */
public final class BackendServerManager {

    /**
     * 单例模式
     */
    private volatile static BackendServerManager mInstance;

    /**
     * 实例化HttpApi
     */
    private final BackendServerService mServerService;

    /**
     * 后台接口的网址
     */
    private final String mBaseUrl;

    /**
     * 私有的构造函数
     */
    private BackendServerManager(String baseUrl, boolean isDebugMode) {
        // 后台接口的网址
        mBaseUrl = baseUrl;
        // 创建OkHttpClient.Builder对象
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 连接超时
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // 写入超时
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        // 读取超时
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        // 是否Debug模式
        if (isDebugMode) {
            // 创建HttpLoggingInterceptor
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // 设置Log的级别
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        /*

        NONE - No logs.
        BASIC - Logs request and response lines.
        HEADERS - Logs request and response lines and their respective headers.
        BODY - Logs request and response lines and their respective headers and bodies (if present).

         */

            // 添加Interceptor
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }
        // Retrofit
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // 设置OkHttpClient
        retrofit.client(httpClientBuilder.build());
        // 设置网址
        retrofit.baseUrl(baseUrl);
        // 支持String等基本类型
        retrofit.addConverterFactory(ScalarsConverterFactory.create());
        // 解析JSON格式数据
        retrofit.addConverterFactory(GsonConverterFactory.create());
        // 支持RxJava2返回类型
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // 创建HttpApi对象
        mServerService = retrofit.build().create(BackendServerService.class);
    }

    /**
     * 必须先调用此方法来进行初始化
     *
     * @param baseUrl     接口的网址
     * @param isDebugMode Debug模式的话,会有更多的日志输出
     */
    public synchronized static void init(String baseUrl, boolean isDebugMode) {
        // Each call builds a new OkHttpClient and service and replaces the instance. Later
        // getInstance() calls see the new base URL and debug setting, while wrappers already
        // started keep their old Call. Retrofit tries converter factories in the order they were
        // added. Scalars come before Gson so String and primitive types are handled there, because
        // Gson would accept any type. Timeouts are 15 s to connect and 20 s each for reads and
        // writes. BODY logging is added only in debug mode and prints full request and response
        // bodies. If Retrofit rejects baseUrl, the constructor throws and the previous instance
        // stays.
        mInstance = new BackendServerManager(baseUrl, isDebugMode);
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static BackendServerManager getInstance() {
        // Not synchronized: the volatile field makes an instance published by init visible here.
        // Until init has run, this throws instead of returning null.
        if (mInstance == null) {
            throw new RuntimeException("You need to first call init method!");
        }
        return mInstance;
    }

    /**
     * 获取后台API的网址
     *
     * @return 接口的网址
     */
    public String getBaseUrl() {
        // Returned exactly as passed to init.
        return mBaseUrl;
    }

    /**
     * POST请求
     *
     * @param isAsync     true:异步请求，false:同步请求
     * @param url         接口的网址,紧跟baseUrl的后面
     * @param headers     自定义Http协议的Header
     * @param params      请求所需的参数
     * @param processor   数据处理器
     * @param callback    接口请求的生命周期回调
     * @param <ResponseT> 接口返回的数据类型
     * @param <ModelT>    处理后的数据类型
     */
    public <ResponseT, ModelT> CallWrapper post(boolean isAsync,
                                                String url,
                                                Map<String, String> headers,
                                                Map<String, Object> params,
                                                BaseProcessor<ResponseT, ModelT> processor,
                                                BaseCallback<ModelT> callback) {
        // 设置JSON的Content-Type
        headers.put("Content-Type", "application/json");
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.post(url, headers, params);
        // 创建CallWrapper对象
        CallWrapper wrapper = new JsonDataCallWrapper(isAsync, call, processor, callback);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

    /**
     * GET请求
     *
     * @param isAsync     true:异步请求，false:同步请求
     * @param url         接口的网址,紧跟baseUrl的后面
     * @param headers     自定义Http协议的Header
     * @param params      请求所需的参数
     * @param processor   数据处理器
     * @param callback    接口请求的生命周期回调
     * @param <ResponseT> 接口返回的数据类型
     * @param <ModelT>    处理后的数据类型
     */
    public <ResponseT, ModelT> CallWrapper get(boolean isAsync,
                                               String url,
                                               Map<String, String> headers,
                                               Map<String, Object> params,
                                               BaseProcessor<ResponseT, ModelT> processor,
                                               BaseCallback<ModelT> callback) {
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.get(url, headers, params);
        // 创建CallWrapper对象
        CallWrapper wrapper = new JsonDataCallWrapper(isAsync, call, processor, callback);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

    /**
     * PUT请求
     *
     * @param isAsync     true:异步请求，false:同步请求
     * @param url         接口的网址,紧跟baseUrl的后面
     * @param headers     自定义Http协议的Header
     * @param params      请求所需的参数
     * @param processor   数据处理器
     * @param callback    接口请求的生命周期回调
     * @param <ResponseT> 接口返回的数据类型
     * @param <ModelT>    处理后的数据类型
     */
    public <ResponseT, ModelT> CallWrapper put(boolean isAsync,
                                               String url,
                                               Map<String, String> headers,
                                               Map<String, Object> params,
                                               BaseProcessor<ResponseT, ModelT> processor,
                                               BaseCallback<ModelT> callback) {
        // 设置JSON的Content-Type
        headers.put("Content-Type", "application/json");
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.put(url, headers, params);
        // 创建CallWrapper对象
        CallWrapper wrapper = new JsonDataCallWrapper(isAsync, call, processor, callback);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

    /**
     * DELETE请求
     *
     * @param isAsync     true:异步请求，false:同步请求
     * @param url         接口的网址,紧跟baseUrl的后面
     * @param headers     自定义Http协议的Header
     * @param params      请求所需的参数
     * @param processor   数据处理器
     * @param callback    接口请求的生命周期回调
     * @param <ResponseT> 接口返回的数据类型
     * @param <ModelT>    处理后的数据类型
     */
    public <ResponseT, ModelT> CallWrapper delete(boolean isAsync,
                                                  String url,
                                                  Map<String, String> headers,
                                                  Map<String, Object> params,
                                                  BaseProcessor<ResponseT, ModelT> processor,
                                                  BaseCallback<ModelT> callback) {
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.delete(url, headers, params);
        // 创建CallWrapper对象
        CallWrapper wrapper = new JsonDataCallWrapper(isAsync, call, processor, callback);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

    /**
     * 上传文件和数据
     *
     * @param isAsync     true:异步请求，false:同步请求
     * @param url         接口的网址,紧跟baseUrl的后面
     * @param headers     自定义Http协议的Header
     * @param params      请求所需的参数
     * @param file        要上传的文件
     * @param processor   数据处理器
     * @param callback    接口请求的生命周期回调
     * @param <ResponseT> 接口返回的数据类型
     * @param <ModelT>    处理后的数据类型
     */
    public <ResponseT, ModelT> CallWrapper fileUpload(boolean isAsync,
                                                      String url,
                                                      Map<String, String> headers,
                                                      Map<String, Object> params,
                                                      File file,
                                                      BaseProcessor<ResponseT, ModelT> processor,
                                                      BaseCallback<ModelT> callback) {
        // Stays null when params is null, and that null is handed to the service. Each entry
        // becomes a form text part, and the file goes in a part named "file".
        HashMap<String, RequestBody> paramsBody = null;
        // 请求所需的参数
        if (params != null) {
            // 实例化
            paramsBody = new HashMap<>();
            // 遍历
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values are sent as their toString() text, for example Integer 5 as "5" and
                // Boolean true as "true". A null value throws NullPointerException here, before
                // any request is made.
                paramsBody.put(entry.getKey(), RequestBody.create(MultipartBody.FORM, entry.getValue().toString()));
            }
        }
        // 文件
        MultipartBody.Part bodyPart = FileUtils.getFilePart("file", file);
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.fileUpload(url, headers, paramsBody, bodyPart);
        // 创建CallWrapper对象
        CallWrapper wrapper = new JsonDataCallWrapper(isAsync, call, processor, callback);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

    /**
     * 下载文件
     *
     * @param isAsync  true:异步请求，false:同步请求
     * @param url      接口的网址,紧跟baseUrl的后面
     * @param filePath 要保存的文件的完整路径
     * @param callback 接口请求的生命周期回调
     */
    public CallWrapper fileDownload(boolean isAsync,
                                    String url,
                                    String filePath,
                                    BaseCallback<Boolean> callback) {
        // 动态代理的网络访问对象
        Call<ResponseBody> call = mServerService.fileDownload(url);
        // 创建CallWrapper对象
        CallWrapper<Boolean> wrapper = new DownloadCallWrapper(isAsync, call, callback, filePath);
        // 开始请求
        wrapper.request();
        // 返回对象
        return wrapper;
    }

}
