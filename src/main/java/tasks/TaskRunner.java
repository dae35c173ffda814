package tasks;

import android.os.AsyncTask;

/**
 * Runs background tasks on the shared thread pool, so they do not queue behind each other.
 */
public class TaskRunner {

	/**
	 * @throws java.util.concurrent.RejectedExecutionException when the pool cannot take the task
	 */
	@SafeVarargs
	public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
