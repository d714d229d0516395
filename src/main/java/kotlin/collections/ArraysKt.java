package kotlin.collections;

import java.util.List;
import java.util.Set;

/**
 * Static entry points that only forward to ArraysKt___ArraysKt, except d, which forwards to
 * ArraysKt___ArraysJvmKt.
 */
public abstract class ArraysKt extends ArraysKt___ArraysKt {
    public static List h(Object[] array) {
        return ArraysKt___ArraysKt.h(array);
    }

    public static Set s(Object[] array) {
        return ArraysKt___ArraysKt.s(array);
    }

    public static boolean f(char[] chars, char c) {
        return ArraysKt___ArraysKt.f(chars, c);
    }

    public static List n(Object[] array) {
        return ArraysKt___ArraysKt.n(array);
    }

    public static Object j(Object[] array) {
        return ArraysKt___ArraysKt.j(array);
    }

    public static char o(char[] chars) {
        return ArraysKt___ArraysKt.o(chars);
    }

    public static Object d(Object[] source, Object[] destination, int offset, int start, int end, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.d(source, destination, offset, start, end, mask, marker);
    }

    public static Object p(Object[] array) {
        return ArraysKt___ArraysKt.p(array);
    }
}
