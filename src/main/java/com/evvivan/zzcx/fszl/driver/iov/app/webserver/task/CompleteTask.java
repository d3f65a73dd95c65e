/*
 * Posts a CheckEntity as the body to UserWebUrl.COMPLETE and forwards the loading flag and
 * callback to BaseTask. The reply is parsed into ResJO, which carries a message string and an
 * integer state.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.webserver.task;

import com.evvivan.zzcx.fszl.driver.iov.app.webserver.callback.MyAppServerCallBack;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.result.user.CheckEntity;
import com.evvivan.zzcx.fszl.driver.iov.app.webserver.url.UserWebUrl;

public class CompleteTask extends BaseTask {

    public CompleteTask(boolean isShowLoading,CheckEntity checkEntity,final MyAppServerCallBack<ResJO> callBack){
        super(TaskType.POST, UserWebUrl.COMPLETE, isShowLoading, checkEntity,callBack, null);
    }

    public static final class ResJO {
		public String msg;
		public int state;
	}

}
