package com.peldarex.common.util.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool of four fixed threads, created lazily on first use.
 */
public class ThreadUtils {
    /**
     * 线程池对象
     */
    private static volatile ExecutorService executorService;
    /**
     * 线程池数量
     */
    private static final int THREADCOUNT=4;

    /**
     * 获取线程池实例
     *
     */
    public static ExecutorService getInstance(){
        if (executorService==null) {
            synchronized (ThreadUtils.class) {
                if (executorService==null) {
                    executorService= Executors.newFixedThreadPool(THREADCOUNT);
                }
            }
        }
        return executorService;
    }
    /**
     * 执行任务
     */
    public static void execute(Runnable runnable){
        getInstance().execute(runnable);
    }
    /**
     * 提交任务
     */
    public static<V>V submit(Callable<V> callable){
        try {
            // Blocks the calling thread until the task ends and returns its result; a failure is
            // printed and thrown to the caller.
            return getInstance().submit(callable).get();
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    /**
     * 释放资源
     */
    public static void shutdownNow(){
        getInstance().shutdownNow();
        // Interrupts running tasks and drops queued ones; the next call creates a fresh pool.
        executorService=null;
    }
}
