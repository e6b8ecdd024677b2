/*
 * Requests all lines from LinesRepo.getAllLines, and the LinesDto is delivered through the given
 * listener. SyncAllLinesInteractor calls the same method but also saves the result.
 */
package cat.gencat.rodalies.domain.interactor.lines

import cat.gencat.rodalies.domain.model.line.LinesDto
import cat.gencat.rodalies.domain.repository.LinesRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class GetAllLinesInteractor @Inject constructor(private val repository: LinesRepo) {

    operator fun invoke(listener: BaseListener<LinesDto>) = repository.getAllLines(listener)
}
