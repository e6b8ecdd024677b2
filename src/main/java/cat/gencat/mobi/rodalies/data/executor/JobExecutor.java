package cat.gencat.mobi.rodalies.data.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each command on a background thread of its own pool; idle threads end after a minute.
 */
public class JobExecutor implements CommandExecutor {

    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * A new executor each call, so each presenter has its own.
     */
    public static CommandExecutor newInstance() {
        return new JobExecutor();
    }

    @Override
    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }
}
