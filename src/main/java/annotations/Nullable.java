package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The element it marks (a return value, parameter, field or local) may be null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
