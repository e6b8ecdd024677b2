/*
 * Fetches all lines through LinesRepo.getAllLines, saves them with saveAllLines, and reports the
 * outcome to the caller's Boolean listener. A null result, null lines or any repository error is
 * reported as ErrorRodaliesDto(2), so the repository's own error is not passed on.
 */
package cat.gencat.rodalies.domain.interactor.lines

import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.line.LinesDto
import cat.gencat.rodalies.domain.repository.LinesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import java.io.IOException

import javax.inject.Inject

class SyncAllLinesInteractor @Inject constructor(private val repository: LinesRepo) {

    operator
    fun invoke(listener: BaseListener<Boolean>) =
        repository.getAllLines(object : BaseListener<LinesDto?> {
            @Throws(IOException::class)
            override fun onData(result: LinesDto?) {
                // An empty list is non-null, so it is still saved and true is reported. If
                // saveAllLines throws, onData(true) is skipped.
                result?.lines?.let {
                    repository.saveAllLines(it)
                    listener.onData(true)
                } ?: listener.onError(ErrorRodaliesDto(2))
            }

            override fun onError(error: ErrorRodaliesDto) {
                listener.onError(ErrorRodaliesDto(2))
            }
        })
}
