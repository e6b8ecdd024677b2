package cat.gencat.mobi.fileandsharedprefstorage.sharedPref

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.google.gson.Gson

/**
 * Implementacion de [SharedPrefRepository].
 * Si [isEncrypted] es true se usa EncryptedSharedPreferences con una clave maestra obtenida de [MasterKeys].
 *
 * @param appContext contexto usado para obtener las preferencias compartidas
 * @param nameSharedPref nombre del fichero de preferencias
 * @param isEncrypted indica si las preferencias se guardan cifradas
 */
class SharedPrefRepositoryImpl(
    appContext: Context,
    nameSharedPref: String,
    isEncrypted: Boolean = false
) : SharedPrefRepository {
    /**
     * Null only after setNullSharedPreferences. Every accessor checks it, so reads then give
     * defaults and writes do nothing.
     */
    private var sharedPreferences: SharedPreferences?
    private val DEFAULT_BOOLEAN: Boolean = false
    /**
     * A stored zero or false cannot be told apart from an absent key by the getters. Use
     * existsValue for that.
     */
    private val DEFAULT_INT: Int = 0
    private val DEFAULT_LONG: Long = 0

    init {
        if (!isEncrypted) {
            sharedPreferences =
                appContext.getSharedPreferences(nameSharedPref, Context.MODE_PRIVATE)
        } else {
            // Reuses the Keystore key under this alias if it already exists, so values written in
            // earlier launches stay readable.
            val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            // Key names use deterministic AES256-SIV, so the same name always encrypts the same
            // way and contains and get can find it. Values use AES256-GCM.
            sharedPreferences =
                EncryptedSharedPreferences.create(
                    nameSharedPref,
                    masterKeyAlias,
                    appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
        }
    }

    /**
     * Descarta la referencia a las preferencias compartidas. A partir de entonces las lecturas devuelven
     * los valores por defecto y las escrituras se ignoran.
     */
    override fun setNullSharedPreferences() {
        sharedPreferences = null
    }

    /**
     * @param key clave de la variable.
     * @return si no se encuentra asociado ningún valor a [key] se devuelve DEFAULT_BOOLEAN (false). En caso contrario el valor encontrado.
     */
    override fun getBooleanValue(key: String): Boolean {
        if (sharedPreferences === null) return DEFAULT_BOOLEAN
        return sharedPreferences!!.getBoolean(key, DEFAULT_BOOLEAN)
    }

    /**
     * Crea una nueva variable en SharedPref
     * @param key clave de la variable
     * @param value valor que se almacenara en la variable
     */
    @SuppressLint("UseKtx")
    override fun saveValue(key: String, value: Boolean) {
        // apply() updates memory at once, writes to disk asynchronously and reports no result.
        sharedPreferences?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * @param key clave de la variable.
     * @return si no se encuentra asociado ningún valor a [key] se devuelve null.  En caso contrario el valor encontrado.
     */
    override fun getStringValue(key: String): String? {
        return sharedPreferences?.getString(key, null)
    }

    /**
     * Crea una nueva variable en SharedPref.
     * @param key clave de la variable
     * @param value valor que se almacenará en la variable
     *
     */
    @SuppressLint("UseKtx")
    override fun saveValue(key: String, value: String) {
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    /**
     * @param key clave de la variable
     * @return si no se encuentra asociado ningún valor a [key] se devuelve DEFAULT_INT(0).  En caso contrario el valor encontrado.
     */
    override fun getIntValue(key: String): Int {
        if (sharedPreferences === null) return DEFAULT_INT
        return sharedPreferences!!.getInt(key, DEFAULT_INT)
    }

    /**
     * Crea una nueva variable en SharedPref.
     * @param key clave de la variable
     * @param value valor que se almacenara en la variable
     *
     */
    @SuppressLint("UseKtx")
    override fun saveValue(key: String, value: Int) {
        sharedPreferences?.edit()?.putInt(key, value)?.apply()
    }

    /**
     * @param key clave de la variable
     * @return si no se encuentra asociado ningún valor a [key] se devuelve DEFAULT_LONG(0).  En caso contrario el valor encontrado.
     */
    override fun getLongValue(key: String): Long {
        if (sharedPreferences === null) return DEFAULT_LONG
        return sharedPreferences!!.getLong(key, DEFAULT_LONG)
    }

    /**
     * Crea una nueva variable en SharedPref.
     * @param key clave de la variable
     * @param value valor que se almacenara en la variable
     *
     */
    @SuppressLint("UseKtx")
    override fun saveValue(key: String, value: Long) {
        sharedPreferences?.edit()?.putLong(key, value)?.apply()
    }

    /**
     * Elimina la variable con la clave [key]
     * @param key clave de la variable
     *
     */
    @SuppressLint("UseKtx")
    override fun deleteValue(key: String) {
        // commit() writes synchronously, so the removal is on disk when this returns, unlike the
        // apply() used by the save methods.
        sharedPreferences?.edit()?.remove(key)?.commit()
    }

    /**
     * @param key clave de la variable
     * @return si existe la variable devuelve TRUE y en caso contrario devuelve FALSE
     */
    override fun existsValue(key: String): Boolean {
        // Reports false once the store has been dropped, even if the key was saved earlier.
        return sharedPreferences?.contains(key) ?: false
    }

    /**
     * @param key clave de la variable
     * @return si no se encuentra asociado ningún valor a [key] se devuelve null.  En caso contrario devuelve el valor convertido al tipo [c].
     */
    override fun <T> getObject(key: String, c: Class<T>): T? {
        val json = getStringValue(key)
        // A missing key gives a null string, which Gson turns into null.
        return Gson().fromJson(json, c)
    }

    /**
     * Cambia un objeto por su representación en JSON y lo guarda como texto.
     * @param key clave de la variable
     * @param object valor que se almacenará en la variable
     */
    @SuppressLint("UseKtx")
    override fun <T> saveValue(key: String, `object`: T) {
        // A null object becomes the text null, which getObject reads back as null.
        val json = Gson().toJson(`object`)
        sharedPreferences?.edit()?.putString(key, json)?.apply()
    }

}
