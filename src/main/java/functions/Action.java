package functions;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments, usable wherever Kotlin takes a () -> Any? block.
 */
public interface Action extends Function0<Object> {
}
