package cat.gencat.mobi.rodalies.data.executor;

import java.util.concurrent.Executor;

/**
 * The Interface CommandExecutor.
 */
public interface CommandExecutor extends Executor {
}
