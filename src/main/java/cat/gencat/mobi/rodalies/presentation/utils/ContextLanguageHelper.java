package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources are in the chosen language.
 */
public class ContextLanguageHelper {

    /**
     * The language is a code such as "ca", "es" or "en", in any case; an empty one leaves the
     * context as it is.
     */
    public static ContextWrapper wrap(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return new ContextWrapper(context);
        }
        Locale locale = new Locale(language.toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
