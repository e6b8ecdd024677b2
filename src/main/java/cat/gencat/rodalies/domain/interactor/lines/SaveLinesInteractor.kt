/*
 * Passes a list of LineDto to LinesRepo.saveAllLines. The @Throws annotation declares that an
 * IOException from saving can reach Java callers.
 */
package cat.gencat.rodalies.domain.interactor.lines

import cat.gencat.rodalies.domain.model.line.LineDto
import cat.gencat.rodalies.domain.repository.LinesRepo

import java.io.IOException

import javax.inject.Inject

class SaveLinesInteractor @Inject constructor(private val repository: LinesRepo) {

    @Throws(IOException::class)
    operator fun invoke(list: List<LineDto>) = repository.saveAllLines(list)
}
