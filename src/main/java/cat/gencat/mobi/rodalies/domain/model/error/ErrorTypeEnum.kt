/*
 * Lists the error kinds: none, no connection, server failure.
 */
package cat.gencat.mobi.rodalies.domain.model.error

enum class ErrorTypeEnum {
    CODE_NO_ERROR,
    CODE_NO_INTERNET,
    CODE_SERVER_ERROR,
}
