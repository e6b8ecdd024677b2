// Stand-in for the device's Android Keystore (a JCA provider of the Android system, absent under
// Robolectric): an in-memory key store named "AndroidKeyStore" plus its AES key generator, enough
// for androidx.security.crypto's MasterKeys and Tink's Android Keystore client. Ciphers are left to
// the JDK, which works with the plain AES keys kept here.
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The keys of the one device key store, by alias. */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android Keystore");
        putService(new Service(this, "KeyStore", NAME, AndroidKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AndroidKeyStore();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGenerator();
            }
        });
    }

    /**
     * Puts the provider first in the JCA list, once. A provider of the same name left by another
     * class loader (another Robolectric sandbox) is replaced.
     */
    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null && existing.getClass() == AndroidKeyStoreProvider.class) return;
        if (existing != null) Security.removeProvider(NAME);
        Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
    }

    /**
     * Unlike the Android Keystore, which keeps keys on the device across runs, this store lives
     * only in two static maps for the life of the process.
     */
    public static final class AndroidKeyStore extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            // The Android Keystore also accepts private key entries with a certificate chain; this
            // stub rejects every key that is not a secret key.
            if (!(key instanceof SecretKey)) throw new KeyStoreException("only secret keys are kept here");
            KEYS.put(alias, (SecretKey) key);
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // The Android Keystore stores trusted certificate entries, while this stub refuses
            // them.
            throw new KeyStoreException("certificates are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            List<String> aliases = new ArrayList<>(KEYS.keySet());
            return Collections.enumeration(aliases);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /** Keystore keys need no password, so entries are read and written without one. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection)
                throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) throw new KeyStoreException("only secret keys are kept here");
            engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
        }

        @Override
        public boolean engineEntryInstanceOf(String alias, Class<? extends KeyStore.Entry> entryClass) {
            return KEYS.containsKey(alias) && entryClass == KeyStore.SecretKeyEntry.class;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the Android Keystore cannot be exported");
        }

        /** The store lives in memory for the whole process; there is nothing to read in. */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) throw new IllegalArgumentException("the Android Keystore loads from no stream");
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter parameter) {
            if (parameter != null) throw new IllegalArgumentException("the Android Keystore takes no load parameter");
        }
    }

    /**
     * Initialised with an android.security.keystore.KeyGenParameterSpec (read by reflection, so the
     * class of any Robolectric sandbox works): makes an AES key of its size and keeps it in the key
     * store under its alias.
     */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {

        private String alias;
        private int keySize;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        /**
         * Only the alias and the key size are read from the spec. Its purposes, block modes,
         * paddings and authentication settings are ignored here, whereas the Android Keystore
         * enforces them each time the key is used.
         */
        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (params == null || !params.getClass().getName().equals("android.security.keystore.KeyGenParameterSpec")) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required, got " + params);
            }
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
            if (keySize == -1) keySize = 128;
            if (keySize != 128 && keySize != 192 && keySize != 256) {
                throw new InvalidAlgorithmParameterException("unsupported AES key size " + keySize);
            }
            this.random = random;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialised");
            SecretKey key;
            try {
                KeyGenerator generator = jdkAesGenerator();
                if (random != null) generator.init(keySize, random);
                else generator.init(keySize);
                // The key is a plain JDK AES key whose bytes can be read. An Android Keystore key
                // returns null from getEncoded.
                key = generator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            KEYS.put(alias, key);
            CREATED.put(alias, new Date());
            return key;
        }

        /** The AES generator of the first other provider offering one, normally the JDK's. */
        private static KeyGenerator jdkAesGenerator() throws NoSuchAlgorithmException {
            for (Provider provider : Security.getProviders("KeyGenerator.AES")) {
                if (!NAME.equals(provider.getName())) return KeyGenerator.getInstance("AES", provider);
            }
            throw new NoSuchAlgorithmException("no other provider offers an AES key generator");
        }
    }
}
