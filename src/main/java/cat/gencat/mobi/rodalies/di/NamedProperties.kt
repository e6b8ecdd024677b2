/*
 * Holds the qualifier name for the injected base URL; it is never instantiable.
 */
package cat.gencat.mobi.rodalies.di

/**
 * Named properties
 */
class NamedProperties {

    init {
        throw AssertionError("NamedProperties can't be instantiated")
    }

    companion object {
        const val BASE_URL = "NamedBaseUrl"
    }
}
