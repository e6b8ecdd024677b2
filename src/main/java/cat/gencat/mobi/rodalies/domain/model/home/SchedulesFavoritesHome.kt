/*
 * Home subtype holding FavoriteSearch items; typeWarning sets the inherited type.
 */
package cat.gencat.mobi.rodalies.domain.model.home

import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch

data class SchedulesFavoritesHome(var typeWarning:Int, var liststations: List<FavoriteSearch>): Home(typeWarning)
