/*
 * Returns whatever LinesRepo.getAllLinesFromStorage returns; it takes no listener, unlike
 * GetAllLinesInteractor.
 */
package cat.gencat.rodalies.domain.interactor.lines

import cat.gencat.rodalies.domain.repository.LinesRepo

import javax.inject.Inject

class GetAllLinesFromStorageInteractor @Inject constructor(private val repository: LinesRepo) {

    operator fun invoke() = repository.getAllLinesFromStorage()
}
