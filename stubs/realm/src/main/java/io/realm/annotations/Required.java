// In-memory stand-in for Realm: marks a field that may not be null (not checked in memory).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Required {
}
