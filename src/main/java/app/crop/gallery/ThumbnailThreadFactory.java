/*
 * Creates plain threads for the thumbnail pool, each given the same name.
 */
package app.crop.gallery;

import java.util.concurrent.ThreadFactory;

public class ThumbnailThreadFactory implements ThreadFactory//被用于创建线程池中的线程
{
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		//设置名字
		thread.setName("ThumbnailGenerator #");
		return thread;
	}
}
