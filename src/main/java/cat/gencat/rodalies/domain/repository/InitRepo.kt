/*
 * Declares fetching start-up data through a listener, and reading and saving a stored lines
 * timestamp.
 */
package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.init.InitDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

interface InitRepo {
    fun getInit(listener: BaseListener<InitDto>)
    fun getTimestampLinesStored(): Long?
    fun saveTimestampLines(timestamp: Long)
}
