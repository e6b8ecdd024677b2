/*
 * Forwards a listener to InitRepo.getInit, so the InitDto result reaches the caller through that
 * listener's callbacks.
 */
package cat.gencat.rodalies.domain.interactor.init

import cat.gencat.rodalies.domain.model.init.InitDto
import cat.gencat.rodalies.domain.repository.InitRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class GetInitInteractor @Inject constructor(private val repository: InitRepo) {

    operator fun invoke(listener: BaseListener<InitDto>) = repository.getInit(listener)
}
