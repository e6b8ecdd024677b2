/*
 * Holds the station limit used by HomePresenter's nearby-stations card.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

const val NUMBER_STATIONS_DEFAULT = 5
