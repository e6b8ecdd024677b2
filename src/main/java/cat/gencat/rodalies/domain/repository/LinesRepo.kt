/*
 * Declares how line data is fetched through a listener, read from a static file or from storage,
 * and saved.
 */
package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.line.LineDto
import cat.gencat.rodalies.domain.model.line.LinesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener
import java.io.IOException

interface LinesRepo {
    /**
     * Reports whether lines are already saved.
     */
    fun existsLinesSaved(): Boolean
    fun getAllLines(listener: BaseListener<LinesDto>)
    fun getAllLinesFromStaticFile(): List<LineDto?>?
    @Throws(IOException::class)
    fun saveAllLines(lines: List<LineDto>)
    fun getAllLinesFromStorage(): List<LineDto?>?
}
