/*
 * Forwards a listener to NoticeRepo.getAllNotices. The NoticesDto result reaches the caller
 * through that listener, not through the return value.
 */
package cat.gencat.rodalies.domain.interactor.notices

import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.repository.NoticeRepo
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class NoticesInteractor @Inject constructor(val repository: NoticeRepo) {

    operator fun invoke(listener: BaseListener<NoticesDto>) =
        repository.getAllNotices(listener)

}
