/*
 * Runs delayed tasks on one shared pool of six scheduler threads, with delays in seconds unless a
 * unit is passed. Two static slots keep the latest general and heartbeat futures so they can be
 * cancelled, and each new schedule replaces the slot. A per-order counter map allows up to five
 * reschedules, five seconds apart, before the callback's failure path runs.
 */
package com.pridevio.sdk.utils;

import com.pridevio.sdk.callback.MethodPasserCallback;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class ThreadPoolUtil {

    //定时线程池，可用于定时或重复执行定时任务。
    private static final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(6);
    private static ScheduledFuture heartbeatScheduledFuture;
    private static ScheduledFuture scheduledFuture;
    /**
     * Maps order id to its remaining reschedule count.
     */
    private static HashMap<String,Integer> orderLoopMap = new HashMap<>();

    /**
     * Cancels only the most recently stored future; true interrupts it if running.
     */
    public static void cancelable(){
        if(null != scheduledFuture)
            scheduledFuture.cancel(true);
    }

    /**
     * Removing the entry resets the budget, so a later loop call starts again at five.
     */
    public static synchronized void cancelableLoopOrderSchedule(String orderId){
        orderLoopMap.remove(orderId);
    }

    public static void cancelableSchedule(Runnable command, long delay){
        scheduledFuture = scheduledExecutorService.schedule(command,delay,TimeUnit.SECONDS);
    }

    public static void heartbeatCancelable(){
        if(null != heartbeatScheduledFuture)
            heartbeatScheduledFuture.cancel(true);
    }

    public static void heartbeatCancelableSchedule(Runnable command, long delay){
        heartbeatScheduledFuture = scheduledExecutorService.schedule(command,delay,TimeUnit.SECONDS);
    }

    public static synchronized void loopOrderSchedule(String orderId, Runnable command, MethodPasserCallback callback){

        if(!orderLoopMap.containsKey(orderId)){
            orderLoopMap.put(orderId,5);
        }

        // Calls one to five take the count from 5 down to 0 and schedule; the sixth finds 0,
        // clears the entry and calls onFail.
        if(orderLoopMap.get(orderId)>0){
            orderLoopMap.put(orderId,orderLoopMap.get(orderId)-1);
            scheduledExecutorService.schedule(command,5,TimeUnit.SECONDS);
        }else{
            orderLoopMap.remove(orderId);
            callback.onFail();
        }
    }

    public static void schedule(Runnable command, long delay){
        scheduledExecutorService.schedule(command,delay,TimeUnit.SECONDS);
    }

    public static void schedule(Runnable command, long delay, TimeUnit unit){
        scheduledExecutorService.schedule(command,delay,unit);
    }

}
