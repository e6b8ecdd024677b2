/*
 * Runtime-retained scope: tagged bindings are cached once per NotificationsComponent instance.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {}
