/*
 * Home subtype holding a Station list; typeWarning sets the inherited type.
 */
package cat.gencat.mobi.rodalies.domain.model.home

import cat.gencat.mobi.rodalies.domain.model.Station

data class StationsFavoritesHome(var typeWarning:Int,var liststations: List<Station>):Home(typeWarning)
