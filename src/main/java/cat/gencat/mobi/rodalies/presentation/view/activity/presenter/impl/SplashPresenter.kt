/*
 * Decides where the splash screen goes after fetching init data. A force-update flag sends the
 * view to the update screen. Line or station map dates newer than the stored timestamp trigger
 * updateLines. Every other case, including a null result or an error, calls nextScreen. Each
 * callback ends in exactly one view call.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.SplashMvp
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.CheckVersionUtils
import cat.gencat.rodalies.domain.interactor.init.GetInitInteractor
import cat.gencat.rodalies.domain.interactor.init.GetTimestampLastUpdateLinesInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.init.InitDto
import cat.gencat.rodalies.domain.repository.base.BaseListener
import cat.gencat.rodalies.domain.utils.DateGrsUtils

import javax.inject.Inject

class SplashPresenter @Inject constructor(private val getInitInteractor: GetInitInteractor, private val getTimestampLastUpdateLinesInteractor: GetTimestampLastUpdateLinesInteractor, private val dateGrsUtils: DateGrsUtils, private val checkVersionUtils: CheckVersionUtils) : BasePresenter(), SplashMvp.Presenter {

    /**
     * @see SplashMvp.Presenter.getInit
     */
    override fun getInit(view: SplashMvp.View) {
        executeVMScope {
            // A null result and an error both lead to nextScreen, so a failed init never holds the
            // user on the splash screen.
            getInitInteractor.invoke(object : BaseListener<InitDto?> {
                override fun onData(result: InitDto?) {
                    if (result != null) {
                        processResult(view, result)
                    } else {
                        view.nextScreen()
                    }
                }

                override fun onError(error: ErrorRodaliesDto) {
                    view.nextScreen()
                }
            })
        }
    }

    fun processResult(view: SplashMvp.View, result: InitDto) {
        // The force update is checked first, so it wins even when newer map dates are present.
        if (needForceUpdate(result)) {
            view.showUpdateView()
        } else if (result.updatedDto != null && (result.updatedDto?.linesDate != null || result.updatedDto?.stationsDate != null)) {
            checkIfNeedScreenUpdate(view, result)
        } else {
            view.nextScreen()
        }
    }

    private fun checkIfNeedScreenUpdate(view: SplashMvp.View, result: InitDto) {
        val linesMapDate = result.updatedDto?.linesDate
        val stationsMapDate = result.updatedDto?.stationsDate
        if (linesMapDate == null && stationsMapDate == null) {
            view.nextScreen()
        } else {
            // Either date may be null here; the more recent of the two is compared with the
            // timestamp stored from the last lines update.
            val timestampMapMoreRecent = dateGrsUtils.getTimestampMoreRecent(linesMapDate, stationsMapDate)
            val oldTimestamp = getTimestampLastUpdateLinesInteractor.invoke()
            if (dateGrsUtils.needUpdate(oldTimestamp, timestampMapMoreRecent)) {
                // Even when needUpdate says yes, a null, zero or negative timestamp goes to
                // nextScreen instead of updateLines.
                if (timestampMapMoreRecent != null && timestampMapMoreRecent > 0) {
                    view.updateLines(timestampMapMoreRecent)
                } else {
                    view.nextScreen()
                }
            } else {
                view.nextScreen()
            }
        }
    }

    private fun needForceUpdate(result: InitDto): Boolean {
        // Both forceUpdateDto and its androidVersion must be non-null before they are compared
        // with the literal "4.2.1" through needUpdateVersion.
        return result.forceUpdateDto != null && result.forceUpdateDto?.androidVersion != null && checkVersionUtils.needUpdateVersion(result.forceUpdateDto?.androidVersion, "4.2.1")
    }
}
