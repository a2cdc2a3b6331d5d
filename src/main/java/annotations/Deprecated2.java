package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that is kept for old callers and should not be used by new code. */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Deprecated2 {
}
