/*
 * Lottery activity list from a reply. Each entry only answers whether its type marks it as the
 * post-verification draw.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user;

import java.util.List;

/**
 * 用户可参加的抽奖活动列表
 */
public class ActivityListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String activeType;  // 活动类型

        /**
         * 是否为认证通过抽奖活动(活动类型6)
         */
        public boolean authActiveEnable() {
            // Comparing from the constant side makes a null activeType give false instead of
            // throwing.
            return "6".equals(activeType);
        }
    }
}
