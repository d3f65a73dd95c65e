/*
 * Sets up load-more paging on a RecyclerView through the Paginate library. The busy flag and the
 * all-loaded flag are static, so every list set up here shares them. Callers flip them with the
 * two setters around each page load, and the default methods of LoadMoreCallBack report them to
 * Paginate.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget;

import android.support.v7.widget.RecyclerView;

import com.paginate.Paginate;

/**
 * description：上拉加载更多
 */
public class LoadMoreHelper {

    private static boolean isLoaddingData;

    private static boolean hasLoadedAllItems;

    public static void init(RecyclerView recyclerView, LoadMoreCallBack callBack) {
        hasLoadedAllItems = false;
        isLoaddingData = false;
        Paginate.with(recyclerView, callBack)
                .setLoadingTriggerThreshold(0)
                .setLoadingListItemCreator(new CustomLoadingListItemCreator())
                .build()
                .setHasMoreDataToLoad(false);
    }

    public static void setHasLoadedAllItems(boolean hasLoadedAllItems) {
        LoadMoreHelper.hasLoadedAllItems = hasLoadedAllItems;
    }

    public static void setIsLoaddingData(boolean isLoaddingData) {
        LoadMoreHelper.isLoaddingData = isLoaddingData;
    }

    public interface LoadMoreCallBack extends Paginate.Callbacks {
        @Override
        default boolean isLoading() {
            return isLoaddingData;
        }

        @Override
        default boolean hasLoadedAllItems() {
            return hasLoadedAllItems;
        }
    }

}
