/*
 * Serializable holder for one text in three languages, each nullable.
 */
package cat.gencat.mobi.rodalies.domain.model

import java.io.Serializable

data class Description(
    var catalan: String? = null,
    var spanish: String? = null,
    var english: String? = null
) : Serializable
