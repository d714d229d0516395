package androidx.lifecycle.runtime;

public abstract class R$id {
   /**
    * Compile-time constant, so Java inlines it into callers; changing it requires recompiling
    * them.
    */
   public static final int a = 2131362379;
}
