/*
 * Forwards a listener to MapsRepo.getMaps. The MapDto result reaches the caller through that
 * listener, not through the return value.
 */
package cat.gencat.rodalies.domain.interactor.maps

import cat.gencat.rodalies.domain.model.maps.MapDto
import cat.gencat.rodalies.domain.repository.MapsRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class MapsInteractor @Inject constructor(val repository: MapsRepo) {

    operator fun invoke(listener: BaseListener<MapDto>) =
        repository.getMaps(listener)

}
