package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

/**
 * Notices are delivered through the listener; a missing body is reported as an error.
 */
interface NoticeRepo {
    fun getAllNotices(listener: BaseListener<NoticesDto>)
}
