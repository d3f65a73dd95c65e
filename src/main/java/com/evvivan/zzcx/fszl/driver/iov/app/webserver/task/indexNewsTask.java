/*
 * Serves two home-page requests through one class, and the constructor used decides which. The
 * four-argument constructor GETs the tab categories as a TabsModel. The three-argument one POSTs a
 * page query for news and uses a processor that unwraps ResJO to its data page. dataModel carries
 * the records together with the paging numbers that isLastPage reads.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 获取首页新闻信息
 */

public class indexNewsTask extends BaseTask{

    /**
     * Query body shared by both constructors; pageNo and pageSize drive the paging that isLastPage
     * later checks.
     */
    public static class BodyJO {
        public String city; //城市
        public String label;    //分类
        public int isRecommend; //是否推荐
        public int pageSize;
        public int pageNo;
    }
    /**
     * Told apart from the other constructor by the extra String parameter. It uses GET on the tabs
     * URL, and its callback receives TabsModel.
     */
    public indexNewsTask(boolean show,String type, BodyJO body, MyAppServerCallBack<TabsModel> back) {
        super(TaskType.GET, UserWebUrl.url_indexTabs, show, body, back,
                new indexTabsTaskProcessor());
    }

    /**
     * Uses POST on the news URL. The callback receives only the dataModel inside the response, not
     * the ResJO wrapper.
     */
    public indexNewsTask(boolean show, BodyJO body, MyAppServerCallBack<dataModel> back) {
        super(TaskType.POST, UserWebUrl.url_indexNews, show, body, back,
                new indexNewsTaskProcessor());
    }

    private static class indexTabsTaskProcessor implements BaseProcessor<TabsModel, TabsModel> {

        @Override
        public TabsModel onProcessor(TabsModel resJO) {
            // Hands the parsed TabsModel on unchanged, including its status flag.
            return resJO;
        }
    }

    private static class indexNewsTaskProcessor implements BaseProcessor<ResJO, dataModel> {

        @Override
        public dataModel onProcessor(ResJO resJO) {
            // Drops the status flag and returns only the page; if data is absent, the callback
            // gets null.
            return resJO.data;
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
         * One page of news records along with the server's total count, page size and current page
         * number.
         */
        public static class dataModel {
            public ArrayList<NewsModel> records;    //返回数据
            public int total;       //总数
            public int size;        //分页大小
            public int current;     //当前页码

            /**
             * Compares the count of items covered up to this page with the total. With total 25
             * and size 10, page 2 covers 20, so it returns false, and page 3 covers 30, so it
             * returns true. A total of 0 always counts as the last page.
             */
            public boolean isLastPage() {
                return total <= (size * current);
            }
        }

        //新闻列表模型
        public static class NewsModel {

            public String id;
            public String createTime;           //创建时间
            public String updateTime;           //更改时间
            public String title;                    //文章标题
            public String coverImage;               //封面图片
            public String status;                        //文章状态
            public int isRecommend;             //是否推荐
            public int collectNum;                  //点赞数
            public int readNum;                      //浏览数
            public String label;                    //标签
            public String city;                     //城市
            public String releaseChannels;          //发布渠道
            public String statusStr;

        }


        /**
         *获取类别
         * */

        public static final class TabsModel {
            /**
             * List of category names for the tabs, along with the server's status flag.
             */
            public ArrayList<String> data;
            public boolean status;
        }

}
