/*
 * Lazily creates one shared ThreadPoolExecutor on the first call and returns that same instance
 * afterwards.
 */
package com.fentetro.laio.common;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的管理类
 */
public class MyThreadPoolExcutor {
	private static ThreadPoolExecutor threadPoolExecutor;
	public static ThreadPoolExecutor getThreadService(){
		if(threadPoolExecutor != null){
			return threadPoolExecutor;
		}
		// With an unbounded queue, extra tasks wait rather than adding threads past the 5 core
		// ones.
		threadPoolExecutor = new ThreadPoolExecutor(5, 50, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
		return threadPoolExecutor;
	}
}
