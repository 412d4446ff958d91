/*
 * Three methods check parameters, three check expression results and two report an uninitialized
 * lateinit property. The methods within each group behave the same and differ only in name.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks under the names the app calls: each call hands on to
 * kotlin.jvm.internal.Intrinsics (name first here, value first there).
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void requireParameter(String name, Object value) {
        // Returns quietly when value is non-null; on null, Intrinsics throws with the parameter's
        // name in the message.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParamNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireExpression(String expression, Object value) {
        // Works the same way for an expression: on null it throws NullPointerException with the
        // expression named in the message.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String property) {
        // Throws UninitializedPropertyAccessException on every call and never returns normally.
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }

    public static void throwUninitializedProperty(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
