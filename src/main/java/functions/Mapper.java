package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function, usable wherever Kotlin takes a (Any?) -> Any? transform.
 */
public interface Mapper extends Function1<Object, Object> {
}
