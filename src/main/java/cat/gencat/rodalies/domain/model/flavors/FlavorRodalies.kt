/*
 * Defines three fixed variants: DEV, PRE and PRO.
 */
package cat.gencat.rodalies.domain.model.flavors

enum class FlavorRodalies {
    DEV, PRE, PRO
}
