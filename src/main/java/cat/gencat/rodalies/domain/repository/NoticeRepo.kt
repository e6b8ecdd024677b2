package cat.gencat.rodalies.domain.repository

import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

/**
 * Notices are delivered through the listener, and the payload type allows null.
 */
interface NoticeRepo {
    fun getAllNotices(listener: BaseListener<NoticesDto?>)
}
