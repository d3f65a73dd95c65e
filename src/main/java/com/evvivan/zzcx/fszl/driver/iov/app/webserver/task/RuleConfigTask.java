/*
 * Loads rule configuration with a body-less GET to UserWebUrl.RULE_CONFIG. The callback gets a map
 * whose values are themselves maps from string to string.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.Map;

/**
 * 请求规则的配置数据
 * */
public class RuleConfigTask extends BaseTask<Void, Map<String, Map<String, String>>> {
    public static final String RULEVAL1 = "ruleVal1";

    /**
     * The declared response type is the nested Map, not this class.
     */
    public static final class ResJO {

    }

    public RuleConfigTask(boolean async, MyAppServerCallBack<Map<String, Map<String,String>>> callback) {
        super(TaskType.GET, UserWebUrl.RULE_CONFIG, async, null, callback, null);
    }
}
