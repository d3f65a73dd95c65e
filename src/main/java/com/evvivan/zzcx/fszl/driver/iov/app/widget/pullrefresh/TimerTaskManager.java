/*
 * Keeps one shared Timer and at most one registered TimerTask per task class name. Callers obtain
 * the lazily created singleton, then schedule tasks; scheduling a task whose class already has an
 * entry cancels the earlier task first. clearTimer cancels the entry for a class, while
 * clearAllTimer cancels every entry and discards the Timer, which the next schedule call rebuilds.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.widget.pullrefresh;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskManager {
    /**
     * Keyed by class name, so instances of one class share a single slot.
     */
    private  HashMap<String,TimerTask> taskMap = new HashMap<String,TimerTask>();
    private Timer taskTimer;
    private static volatile TimerTaskManager mInstance;
    private TimerTaskManager(){
        taskTimer = new Timer();
    }
    public static synchronized TimerTaskManager getInstance(){
        if(mInstance == null){
            mInstance = new TimerTaskManager();
        }
        return mInstance;
    }


    public void  schedule(TimerTask task,long delay){
        schedule(task,delay,0);
    }

    public void schedule(TimerTask task, long delay, long period) {
        TimerTask timerTask = taskMap.get(task.getClass().getName());
        if(timerTask != null){
            timerTask.cancel();
            taskMap.remove(task.getClass().getName());
            com.evvivan.zzcx.fszl.driver.iov.app.util.Log.d("Timer",task.getClass().getName()+ " more than one ,remove it!");
        }
        // A cancelled Timer rejects new tasks, so one is rebuilt after clearAllTimer.
        if(taskTimer == null){
            taskTimer = new Timer();
        }
        // Zero selects a one-shot run, since Timer rejects a period of zero.
        if(period == 0){
            taskTimer.schedule(task, delay);
        }else {
            taskTimer.schedule(task, delay,period);
        }
        taskMap.put(task.getClass().getName(),task);

    }

    public void clearAllTimer(){
        for (Iterator<String> iterator = taskMap.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            TimerTask timerTask = taskMap.get(key);
            if(timerTask!=null){
                timerTask.cancel();
            }
        }
        taskMap.clear();
        if(taskTimer!=null){
            // Cancelling stops the Timer's thread; nulling lets schedule create a fresh one.
            taskTimer.cancel();
            taskTimer = null;
        }
    }

    public void clearTimer(TimerTask task){
        // Lookup uses only the class name, so any instance of the same class cancels the
        // registered task.
        TimerTask timerTask = taskMap.get(task.getClass().getName());
        if(timerTask != null){

            timerTask.cancel();
            taskMap.remove(task.getClass().getName());
            com.evvivan.zzcx.fszl.driver.iov.app.util.Log.d("Timer",task.getClass().getName()+ " more than one ,remove it!");

        }

    }
}
