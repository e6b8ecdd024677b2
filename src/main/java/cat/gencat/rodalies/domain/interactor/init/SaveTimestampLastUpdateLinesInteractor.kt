/*
 * Passes a Long timestamp to InitRepo.saveTimestampLines and returns that call's result unchanged.
 */
package cat.gencat.rodalies.domain.interactor.init

import cat.gencat.rodalies.domain.repository.InitRepo

import javax.inject.Inject

class SaveTimestampLastUpdateLinesInteractor @Inject constructor(private val repository: InitRepo) {

    operator fun invoke(timestamp: Long) = repository.saveTimestampLines(timestamp)
}
