/*
 * Pairs int arrays with int index constants that address their elements. The arrays are ordinary
 * static final references, not compile-time constants, while the index ints are inlined into
 * callers, so each index must stay equal to the position of its element in the array it follows.
 */
package app.debug;

// Attribute arrays, each followed by the indices of its attributes within the array.
public final class StyleableIds {
    /**
     * Six elements, so the valid indices run from 0 to 5; for example, INDEX_7F03000F is 3 and
     * selects the fourth element.
     */
    public static final int[] ATTRS_7F03000C = {2130903052, 2130903053, 2130903054, 2130903055, 2130903056, 2130903057};
    /**
     * Index constants belong to the array declared just above them; the same position in another
     * array holds a different element.
     */
    public static final int INDEX_7F03000C = 0;
    public static final int INDEX_7F03000D = 1;
    public static final int INDEX_7F03000E = 2;
    public static final int INDEX_7F03000F = 3;
    public static final int INDEX_7F030010 = 4;
    public static final int INDEX_7F030011 = 5;

    /**
     * Ten elements, indices 0 to 9; an index of 10 would throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_7F030048 = {2130903112, 2130903113, 2130903114, 2130903115, 2130903116, 2130903117, 2130903118, 2130903119,
            2130903120, 2130903121};
    public static final int INDEX_7F030048 = 0;
    public static final int INDEX_7F030049 = 1;
    public static final int INDEX_7F03004A = 2;
    public static final int INDEX_7F03004B = 3;
    public static final int INDEX_7F03004C = 4;
    public static final int INDEX_7F03004D = 5;
    public static final int INDEX_7F03004E = 6;
    public static final int INDEX_7F03004F = 7;
    public static final int INDEX_7F030050 = 8;
    public static final int INDEX_7F030051 = 9;

    /**
     * Two elements, so only indices 0 and 1 are valid.
     */
    public static final int[] ATTRS_7F030052 = {2130903122, 2130903123};
    public static final int INDEX_7F030052 = 0;
    public static final int INDEX_7F030053 = 1;

    /**
     * Nine elements, indices 0 to 8.
     */
    public static final int[] ATTRS_7F030054 = {2130903124, 2130903125, 2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131,
            2130903132};
    public static final int INDEX_7F030054 = 0;
    public static final int INDEX_7F030055 = 1;
    public static final int INDEX_7F030056 = 2;
    public static final int INDEX_7F030057 = 3;
    public static final int INDEX_7F030058 = 4;
    public static final int INDEX_7F030059 = 5;
    public static final int INDEX_7F03005A = 6;
    public static final int INDEX_7F03005B = 7;
    public static final int INDEX_7F03005C = 8;

    /**
     * Six elements, indices 0 to 5.
     */
    public static final int[] ATTRS_7F03005D = {2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138};
    public static final int INDEX_7F03005D = 0;
    public static final int INDEX_7F03005E = 1;
    public static final int INDEX_7F03005F = 2;
    public static final int INDEX_7F030060 = 3;
    public static final int INDEX_7F030061 = 4;
    public static final int INDEX_7F030062 = 5;

    /**
     * Nine elements, indices 0 to 8.
     */
    public static final int[] ATTRS_7F03006F = {2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158,
            2130903159};
    public static final int INDEX_7F03006F = 0;
    public static final int INDEX_7F030070 = 1;
    public static final int INDEX_7F030071 = 2;
    public static final int INDEX_7F030072 = 3;
    public static final int INDEX_7F030073 = 4;
    public static final int INDEX_7F030074 = 5;
    public static final int INDEX_7F030075 = 6;
    public static final int INDEX_7F030076 = 7;
    public static final int INDEX_7F030077 = 8;

    /**
     * Seven elements, indices 0 to 6.
     */
    public static final int[] ATTRS_7F030092 = {2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903192};
    public static final int INDEX_7F030092 = 0;
    public static final int INDEX_7F030093 = 1;
    public static final int INDEX_7F030094 = 2;
    public static final int INDEX_7F030095 = 3;
    public static final int INDEX_7F030096 = 4;
    public static final int INDEX_7F030097 = 5;
    public static final int INDEX_7F030098 = 6;

    /**
     * Fourteen elements, the largest array here, indices 0 to 13.
     */
    public static final int[] ATTRS_7F03009B = {2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201, 2130903202,
            2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208};
    public static final int INDEX_7F03009B = 0;
    public static final int INDEX_7F03009C = 1;
    public static final int INDEX_7F03009D = 2;
    public static final int INDEX_7F03009E = 3;
    public static final int INDEX_7F03009F = 4;
    public static final int INDEX_7F0300A0 = 5;
    public static final int INDEX_7F0300A1 = 6;
    public static final int INDEX_7F0300A2 = 7;
    public static final int INDEX_7F0300A3 = 8;
    public static final int INDEX_7F0300A4 = 9;
    public static final int INDEX_7F0300A5 = 10;
    public static final int INDEX_7F0300A6 = 11;
    public static final int INDEX_7F0300A7 = 12;
    public static final int INDEX_7F0300A8 = 13;

    /**
     * The element values are not evenly spaced here, yet the index values stay consecutive from 0
     * to 6, because each is a position in the array and is not computed from the value it selects.
     */
    public static final int[] ATTRS_7F0302BB = {2130903739, 2130903740, 2130903741, 2130903745, 2130903746, 2130903747, 2130903749};
    public static final int INDEX_7F0302BB = 0;
    public static final int INDEX_7F0302BC = 1;
    public static final int INDEX_7F0302BD = 2;
    public static final int INDEX_7F0302C1 = 3;
    public static final int INDEX_7F0302C2 = 4;
    public static final int INDEX_7F0302C3 = 5;
    public static final int INDEX_7F0302C5 = 6;

    /**
     * Five elements, indices 0 to 4.
     */
    public static final int[] ATTRS_7F0303BD = {2130903997, 2130903998, 2130903999, 2130904000, 2130904001};
    public static final int INDEX_7F0303BD = 0;
    public static final int INDEX_7F0303BE = 1;
    public static final int INDEX_7F0303BF = 2;
    public static final int INDEX_7F0303C0 = 3;
    public static final int INDEX_7F0303C1 = 4;
}
