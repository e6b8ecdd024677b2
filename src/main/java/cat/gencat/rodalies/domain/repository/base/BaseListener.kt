/*
 * Declares the callback pair that repositories use to deliver a result or an error.
 */
package cat.gencat.rodalies.domain.repository.base

import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import java.io.IOException

interface BaseListener<in T> {
    @Throws(IOException::class)
    fun onData(dataRec: T)
    fun onError(error: ErrorRodaliesDto)
}
