/*
 * Turns a successful response body into the caller's model and hands it to onSucceed. The target
 * type is read at construction from generic arguments: from the processor's first interface or,
 * with no processor, from the callback's superclass. parseData skips parsing for a null or Void
 * type, pulls a city out of IP-location responses, or else deserializes through JsonUtils and, if
 * a processor is set, passes the result through it. For app/verify URLs it also shows a Toast on
 * the Activity that getCurrentActivity finds.
 */
package com.cc680.http.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cc680.http.utils.JsonUtils;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ResponseT is the deserialized type and ModelT is what the processor returns; with no processor
 * the parsed object is cast to ModelT unchecked.
 */
public class JsonDataCallWrapper<ResponseT, ModelT> extends CallWrapper<ModelT> {

    /**
     * 数据处理器
     */
    private BaseProcessor<ResponseT, ModelT> mProcessor;

    /**
     * 返回数据的类型
     */
    private Type mType;

    /**
     * 构造函数
     *
     * @param isAsync   true:异步请求，false:同步请求
     * @param call      Call
     * @param processor 数据处理器
     * @param callback  自定义回调接口
     */
    public JsonDataCallWrapper(boolean isAsync,
                               Call<ResponseBody> call,
                               BaseProcessor<ResponseT, ModelT> processor,
                               BaseCallback<ModelT> callback) {
        super(isAsync, call, callback);
        mProcessor = processor;
        if (mProcessor != null) {
            // For example, an anonymous BaseProcessor<UserDto, User> gives mType = UserDto; the
            // processor's first interface must be parameterized for this cast to succeed.
            mType = ((ParameterizedType) mProcessor.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        } else if (mCallback != null) {
            // For example, an anonymous BaseCallback<Dto> gives Dto; if both processor and
            // callback are null, mType stays null.
            mType = ((ParameterizedType) mCallback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
    }

    /**
     * 把数据从流中转换为相应的类型的对象
     *
     * @param response Response
     */
    @Override
    protected void parseData(Response<ResponseBody> response) {
        try {
            // A null type leaves the body unread and delivers null.
            if (mType == null) {
                onSucceed(null);
            } else if (mType instanceof Class && "Void".equals(((Class) mType).getSimpleName())) {
                onSucceed(null);
            } else {
                // For app/verify URLs, a copy of the buffered body is parsed as JSON, and a code
                // other than 200 shows msg in a Toast. JSON and read errors are ignored here, and
                // normal parsing follows either way.
                if (response.raw().request().url().toString().indexOf("app/verify") != -1) {
                    try {
                        BufferedSource verifySource = response.body().source();
                        // Buffers the whole body so that the clone can be read without consuming
                        // the bytes that the main parse needs.
                        verifySource.request(Long.MAX_VALUE);
                        JSONObject jsonobj = new JSONObject(verifySource.buffer().clone().readUtf8());
                        Log.e("LHLog",jsonobj.getString("code"));
                        if (Integer.parseInt(jsonobj.getString("code")) != 200) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Toast needs a Looper on the thread that shows it, so it is
                                    // shown on the main thread, whose Looper is already running.
                                    Activity activity = getCurrentActivity();
                                    // With no unpaused Activity, no Toast is shown.
                                    if (activity == null) {
                                        return;
                                    }
                                    try {
                                        Toast.makeText(activity, jsonobj.getString("msg"), Toast
                                                .LENGTH_SHORT).show();
                                    } catch (JSONException e) {

                                    }
                                }
                            });
                        }
                    } catch (JSONException | IOException e) {

                    }

                }
                try {
                    BufferedSource source = response.body().source();
                    // Returns at once if the app/verify branch already buffered the body.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    Charset UTF8 = Charset.forName("UTF-8");
                    // This copy serves only the log and the IP-location branch; the JSON path
                    // reads the original stream.
                    String str = buffer.clone().readString(UTF8);
                    String url = response.raw().request().url().toString();
                    Log.e("LHLog","JsonDataCallWrapper类 接口返回URL\r\n" + url+"\n"+"接口返回内容\n"+str);

                    // The city is found by splitting the text on commas, then each piece on
                    // colons, taking the first key containing city with its quotes removed. For
                    // example, {"status":"1","city":"Chengdu","adcode":"1"} yields Chengdu; with
                    // no match the fixed default city string is kept.
                    if (url.contains("amap.com/v3/ip")) {
                        String onLineCity = "重庆";
                        String[] strs = str.split(",");
                        if (strs.length > 0) {
                            String[] cities;
                            for (int i = 0; i < strs.length; i++) {
                                cities = strs[i].split(":");
                                if (cities[0].contains("city")) {
                                    onLineCity = cities[1].replaceAll("\"", "");
                                    break;
                                }
                            }
                            Log.e("LHLog","JsonDataCallWrapper获取当前城市接口\r\n" + onLineCity);
                        }
                        // The String is cast to ModelT unchecked, so callers of this URL must use
                        // a String model.
                        onSucceed((ModelT) onLineCity);
                    } else {
                        // 实际的数据
                        Object data = JsonUtils.jsonToBean(response.body().charStream(), mType);
                        if (data != null) {
                            if (mProcessor != null) {
                                onSucceed(mProcessor.onProcessor((ResponseT) data));
                            } else {
                                onSucceed((ModelT) data);
                            }
                        } else {
                            // A null parse result is delivered as success with null data.
                            onSucceed(null);
                        }
                    }
                } catch (IOException e) {
                    // An IOException is reported through onFailed, which also prints it.
                    onFailed(e);
                }
            }
        } catch (JsonParseException t) {
            // Gson parse errors that escape the branches above become onFailed.
            onFailed(t);
            Log.e("JsonDataCallWrapper","JsonParseException");
            t.printStackTrace();
        }
    }

    /**
     * 获取当前activity
     * @return 当前未暂停的Activity,找不到时为null
     */
    public static Activity getCurrentActivity() {
        // Reads ActivityThread's private mActivities map by reflection and returns the activity of
        // the first record whose paused flag is false. The caught reflection errors are printed
        // and give null, as does finding no unpaused record.
        Activity currentActivity = null;
        try {
            @SuppressLint("PrivateApi")
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> map = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : map.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return currentActivity;
    }
}
