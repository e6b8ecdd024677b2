/*
 * Base ViewModel for presenters. It provides a shared command executor and two ways to launch
 * suspend work: one in GlobalScope, and one in viewModelScope on the IO dispatcher.
 */
package cat.gencat.mobi.rodalies.presentation.view.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cat.gencat.mobi.rodalies.data.executor.CommandExecutor
import cat.gencat.mobi.rodalies.data.executor.JobExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BasePresenter : ViewModel() {
    val executor: CommandExecutor = JobExecutor.newInstance()

    protected fun executeGlobalScope(action: suspend () -> Unit) {
        // GlobalScope jobs are not cancelled when this ViewModel is cleared.
        GlobalScope.launch {
            action()
        }
    }

    protected fun executeVMScope(action: suspend () -> Unit) {
        // The job is cancelled when the ViewModel is cleared, and its action runs on the IO
        // dispatcher.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                action()
            }
        }
    }
}
