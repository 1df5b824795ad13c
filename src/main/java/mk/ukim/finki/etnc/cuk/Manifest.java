/*
 * Holds the package-qualified C2D_MESSAGE permission name as a string constant.
 */
package mk.ukim.finki.etnc.cuk;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mk.ukim.finki.etnc.cuk.permission.C2D_MESSAGE";
    }
}
