// The host's side of a run under Robolectric (the Android host here): installs the stand-in device
// key store before the app's Application is created, as a device would have it.
package host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        AndroidKeyStoreProvider.install();
    }
}
