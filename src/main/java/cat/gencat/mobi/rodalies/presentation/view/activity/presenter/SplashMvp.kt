/*
 * Splash contract: the presenter gets its view through getInit, not through construction.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter

interface SplashMvp {

    interface View {

        fun updateLines(timestamp: Long)

        fun showUpdateView()

        fun nextScreen()
    }

    interface Presenter {

        fun getInit(view: View)
    }
}
