/*
 * Common contract for one-way conversion from an input type to an output type.
 */
package cat.gencat.mobi.rodalies.mapper

abstract class BaseMapper<T, K> {
    abstract fun convert(t: T): K
}
