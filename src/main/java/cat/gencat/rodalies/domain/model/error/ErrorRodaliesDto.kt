/*
 * Pairs a numeric error code with optional text; constants name three predefined codes.
 */
package cat.gencat.rodalies.domain.model.error

data class ErrorRodaliesDto(var code: Int, var description: String? = null) {
    companion object {
        const val ERROR_CODE_UNDEFINED = -1
        const val ERROR_CODE_EXCEPTION = 1
        const val ERROR_CODE_BAD_PARSER = 2
    }
}
