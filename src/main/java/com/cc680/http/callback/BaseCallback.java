package com.cc680.http.callback;

/**
 * Life cycle of one request. ModelT is read from the subclass's generic superclass by
 * JsonDataCallWrapper, so callbacks must be subclasses that fix it.
 */
public abstract class BaseCallback<ModelT> {

    /**
     * 请求成功
     */
    public abstract void onSucceed(ModelT data);

    /**
     * 接口返回错误
     */
    public abstract void onError(int code, String message);

    /**
     * 未知异常
     */
    public abstract void onFailed(Throwable throwable);

    /**
     * 请求被取消
     */
    public void onCanceled() {
    }

    /**
     * 请求结束,在onSucceed、onError、onFailed之前调用
     */
    public void onFinal() {
    }

    /**
     * 签名校验失败
     */
    public void zoomAuthCheck(String checkSum) {
    }

    /**
     * 服务器下发新的令牌
     */
    public void authToken(String token) {
    }

    /**
     * 服务器下发权限
     */
    public void authPerms(String perms) {
    }
}
