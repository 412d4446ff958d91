package t8;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks under the name the shrunk build gave them: each call hands on to
 * kotlin.jvm.internal.Intrinsics (e = parameter check, d = expression check,
 * k = uninitialized lateinit property).
 */
public final class e_2 {
    private e_2() {
    }

    public static void e(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void k(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
