/*
 * Returns the lines timestamp stored by InitRepo, by calling getTimestampLinesStored with no
 * arguments.
 */
package cat.gencat.rodalies.domain.interactor.init

import cat.gencat.rodalies.domain.repository.InitRepo

import javax.inject.Inject

class GetTimestampLastUpdateLinesInteractor @Inject constructor(private val repository: InitRepo) {

    operator fun invoke() = repository.getTimestampLinesStored()
}
