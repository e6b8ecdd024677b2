/*
 * Home subtype wrapping one Incidencia; typeWarning sets the inherited type.
 */
package cat.gencat.mobi.rodalies.domain.model.home

import cat.gencat.mobi.rodalies.domain.model.Incidencia

data class WarningsHome(var typeWarning:Int,var incidencia: Incidencia):Home(typeWarning)
