package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.maps.MapDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

/**
 * Maps are delivered through the listener, and the payload type allows null.
 */
interface MapsRepo {
    fun getMaps(listener: BaseListener<MapDto?>)
}
