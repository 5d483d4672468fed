/*
 * Holds permission names as string constants, so code can refer to them without repeating the
 * literals.
 */
package ir.dorrora.sesoot;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.dorrora.sesoot.permission.C2D_MESSAGE";
        public static final String sesoot_SEP_ACCREDITED_MERCHANT = "ir.dorrora.sesoot_SEP_ACCREDITED_MERCHANT";
    }
}
