package kotlin.collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Each method forwards its arguments unchanged to one CollectionsKt__ class, so results and
 * exceptions come from there.
 */
public abstract class CollectionsKt extends CollectionsKt___CollectionsKt {
    public static List f(Object... elements) {
        return CollectionsKt__CollectionsKt.f(elements);
    }

    public static List g(Object... elements) {
        return CollectionsKt__CollectionsKt.g(elements);
    }

    public static Object k(List list) {
        return CollectionsKt__MutableCollectionsKt.k(list);
    }

    public static List z(Collection collection) {
        return CollectionsKt___CollectionsKt.z(collection);
    }

    public static List b(Object element) {
        return CollectionsKt__CollectionsJVMKt.b(element);
    }

    public static int j(Iterable iterable, int i) {
        return CollectionsKt__IterablesKt.j(iterable, i);
    }

    public static boolean m(Iterable iterable, Object element) {
        return CollectionsKt___CollectionsKt.m(iterable, element);
    }

    public static List n(Iterable iterable) {
        return CollectionsKt___CollectionsKt.n(iterable);
    }

    public static List u(Iterable iterable) {
        return CollectionsKt___CollectionsKt.u(iterable);
    }

    /**
     * All nine parameters are passed through in the same order, including mask and marker.
     */
    public static String t(Iterable iterable, CharSequence firstText, CharSequence secondText, CharSequence thirdText, int count, CharSequence fourthText, Function1 function, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.t(iterable, firstText, secondText, thirdText, count, fourthText, function, mask, marker);
    }

    public static List d() {
        return CollectionsKt__CollectionsKt.d();
    }

    public static int e(List list) {
        return CollectionsKt__CollectionsKt.e(list);
    }

    public static List h(List list) {
        return CollectionsKt__CollectionsKt.h(list);
    }

    /**
     * Returns nothing; any effect comes entirely from CollectionsKt__CollectionsKt.i.
     */
    public static void i() {
        CollectionsKt__CollectionsKt.i();
    }

    public static List B(Iterable iterable, Iterable other) {
        return CollectionsKt___CollectionsKt.B(iterable, other);
    }

    public static List x(Iterable iterable) {
        return CollectionsKt___CollectionsKt.x(iterable);
    }

    public static List v(Iterable iterable, int i) {
        return CollectionsKt___CollectionsKt.v(iterable, i);
    }
}
