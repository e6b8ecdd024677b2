/*
 * Wraps a mutable list of Home items in a reassignable property.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home

import cat.gencat.mobi.rodalies.domain.model.home.Home

class GetHomeListEvent(var listData: MutableList<Home>)
