package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.maps.MapDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

/**
 * Maps are delivered through the listener; a missing body is reported as an error.
 */
interface MapsRepo {
    fun getMaps(listener: BaseListener<MapDto>)
}
