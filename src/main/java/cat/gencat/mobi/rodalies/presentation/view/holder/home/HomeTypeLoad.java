/*
 * Holds two int codes for how the home screen loads: 0 for all calls and 1 for a single call. The
 * annotation is kept only at source level.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeTypeLoad {
    int TYPE_ALL_CALLS = 0;
    int TYPE_SINGLE_CALL = 1;
}
