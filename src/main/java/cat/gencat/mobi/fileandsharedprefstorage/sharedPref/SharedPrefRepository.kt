/*
 * Declares a key-value store for booleans, strings, ints, longs and JSON-mapped objects. The
 * saveValue overload is picked by the argument's type, and one call detaches the underlying
 * preferences.
 */
package cat.gencat.mobi.fileandsharedprefstorage.sharedPref

interface SharedPrefRepository {
    fun setNullSharedPreferences()
    fun getBooleanValue(key: String):Boolean

    fun saveValue(key: String, value: Boolean)

    fun getStringValue(key: String): String?

    fun saveValue(key: String, value: String)

    fun getIntValue(key: String):Int

    fun saveValue(key: String, value: Int)

    fun getLongValue(key: String):Long

    fun saveValue(key: String, value: Long)

    fun deleteValue(key: String)

    fun existsValue(key: String): Boolean

    fun <T> getObject(key: String, c: Class<T>):T?

    fun <T> saveValue(key: String, `object`: T)
}
