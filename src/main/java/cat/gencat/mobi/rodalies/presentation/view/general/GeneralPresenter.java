/*
 * Gives each presenter its own CommandExecutor, created with the instance, for running background
 * work.
 */
package cat.gencat.mobi.rodalies.presentation.view.general;

import cat.gencat.mobi.rodalies.data.executor.CommandExecutor;
import cat.gencat.mobi.rodalies.data.executor.JobExecutor;

public class GeneralPresenter {
  private CommandExecutor executor = JobExecutor.newInstance();

  public CommandExecutor getExecutor() {
    return executor;
  }
}
