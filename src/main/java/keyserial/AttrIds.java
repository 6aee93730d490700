/*
 * Holds two fixed integer arrays of attribute identifiers; the second begins with the platform's
 * layout_gravity attribute.
 */
package keyserial;

public final class AttrIds {
    public static final int[] ATTRS_A = {2130969155, 2130969541};

    public static final int[] ATTRS_B = {
            android.R.attr.layout_gravity,
            2130969165,
            2130969166,
            2130969167,
            2130969216,
            2130969226,
            2130969227
    };
}
