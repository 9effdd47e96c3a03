/*
 * Holds one public static array of five integer identifiers, shared by reference.
 */
package app.attr;

public abstract class StyleAttrs {
    public static final int[] ids = {
        16843071,
        16843072,
        2130969058,
        2130969059,
        2130969404
    };
}
