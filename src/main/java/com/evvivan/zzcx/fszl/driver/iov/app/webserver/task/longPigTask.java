/*
 * Loads a page of long-lease orders by POSTing the page number. The processor passes the parsed
 * ResJO through unchanged, so the callback sees both status and data. dataModel pairs the records
 * with the paging numbers that isLastPage uses to decide whether more pages remain.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 获取长租生猪信息
 */

public class longPigTask extends BaseTask{

    public static class BodyJO {
        public int pageNo;
    }

    /**
     * The show flag is fixed to true here, unlike in the other tasks, which take it as an
     * argument.
     */
    public longPigTask(BodyJO body, MyAppServerCallBack<ResJO> back) {
        super(TaskType.POST, UserWebUrl.url_getLongPigList, true, body, back,
                new longPigTaskProcessor());
    }

    /**
     * An identity processor; input and output types are both ResJO.
     */
    private static class longPigTaskProcessor implements BaseProcessor<ResJO, ResJO> {

        @Override
        public ResJO onProcessor(ResJO resJO) {
            return resJO;
        }

    }


        /**
         *列表查询
         * */

        public static final class ResJO {
            public dataModel data;
            public boolean status;
        }

        /**
         * Paged result; records holds the orders, and total, size and current drive isLastPage.
         */
        public static class dataModel {
            public ArrayList<longOrderModel> records;    //返回数据
            public int total;       //总数
            public int size;        //分页大小
            public int current;     //当前页码

            /**
             * Returns true once size times current reaches total. For example, with total 12 and
             * size 5, page 2 covers 10, giving false, and page 3 covers 15, giving true.
             */
            public boolean isLastPage() {
                return total <= (size * current);
            }
        }

        /**
         * One lease order. intentOrderId, not orderId, is the id to pass when applying for a
         * contract.
         */
        public static class longOrderModel {
            public String orderId; //订单编号
            public String intentOrderId;   //意向订单id，申请合同时传此id
            public String cardId;      //车牌号
            public String city;        //所在城市
            public String leaseStatus; //租赁状态
            public String orderSource; //订单来源
            public String startTime;   //开始时间
            public String endTime;     //结束时间
            public String userId;      //用户id
            public String userName;    //用户名
            public String userPhone;   //用户手机号码

            public String getOrderId() {
                return orderId;
            }

            public String getIntentOrderId() {
                return intentOrderId;
            }

            public String getCardId() {
                return cardId;
            }

            public String getCity() {
                return city;
            }

            public String getLeaseStatus() {
                return leaseStatus;
            }

            public String getOrderSource() {
                return orderSource;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhone() {
                return userPhone;
            }
        }


}
