/*
 * Home subtype holding stations and a nullable location; typeWarning is forwarded as the inherited
 * type.
 */
package cat.gencat.mobi.rodalies.domain.model.home

import cat.gencat.mobi.rodalies.domain.model.LocationRodalies
import cat.gencat.mobi.rodalies.domain.model.Station

data class NearStationsHome(var typeWarning:Int,var liststations: List<Station>,var locationRodalies: LocationRodalies?):Home(typeWarning)
