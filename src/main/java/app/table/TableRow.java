/*
 * Defines a fixed lookup table of 30 rows, each giving an id, row and column sizes, region sizes
 * and a SegmentGroup. The rows are built once in the static initializer and exposed through the
 * ROWS array. Each row's constructor walks its group's segments to derive totalCodewords, so that
 * value always agrees with the group it was given. SegmentGroup carries one error correction count
 * plus one or two Segment entries, and each Segment carries a count and a size.
 */
package app.table;

public final class TableRow {
    /**
     * Entry i always has id i + 1, so the row for id n is ROWS[n - 1], for ids 1 to 30.
     */
    public static final TableRow[] ROWS;

    static {
        // Filled in a local array and published to ROWS only after every entry is built.
        TableRow[] rows = new TableRow[30];
        // Rows 1 to 24 have square symbols and regions; rows 25 to 30 are rectangular.
        rows[0] = new TableRow(1, 10, 10, 8, 8, new SegmentGroup(5, new Segment(1, 3)));
        rows[1] = new TableRow(2, 12, 12, 10, 10, new SegmentGroup(7, new Segment(1, 5)));
        rows[2] = new TableRow(3, 14, 14, 12, 12, new SegmentGroup(10, new Segment(1, 8)));
        rows[3] = new TableRow(4, 16, 16, 14, 14, new SegmentGroup(12, new Segment(1, 12)));
        rows[4] = new TableRow(5, 18, 18, 16, 16, new SegmentGroup(14, new Segment(1, 18)));
        rows[5] = new TableRow(6, 20, 20, 18, 18, new SegmentGroup(18, new Segment(1, 22)));
        rows[6] = new TableRow(7, 22, 22, 20, 20, new SegmentGroup(20, new Segment(1, 30)));
        rows[7] = new TableRow(8, 24, 24, 22, 22, new SegmentGroup(24, new Segment(1, 36)));
        rows[8] = new TableRow(9, 26, 26, 24, 24, new SegmentGroup(28, new Segment(1, 44)));
        rows[9] = new TableRow(10, 32, 32, 14, 14, new SegmentGroup(36, new Segment(1, 62)));
        rows[10] = new TableRow(11, 36, 36, 16, 16, new SegmentGroup(42, new Segment(1, 86)));
        rows[11] = new TableRow(12, 40, 40, 18, 18, new SegmentGroup(48, new Segment(1, 114)));
        rows[12] = new TableRow(13, 44, 44, 20, 20, new SegmentGroup(56, new Segment(1, 144)));
        rows[13] = new TableRow(14, 48, 48, 22, 22, new SegmentGroup(68, new Segment(1, 174)));
        rows[14] = new TableRow(15, 52, 52, 24, 24, new SegmentGroup(42, new Segment(2, 102)));
        rows[15] = new TableRow(16, 64, 64, 14, 14, new SegmentGroup(56, new Segment(2, 140)));
        rows[16] = new TableRow(17, 72, 72, 16, 16, new SegmentGroup(36, new Segment(4, 92)));
        rows[17] = new TableRow(18, 80, 80, 18, 18, new SegmentGroup(48, new Segment(4, 114)));
        rows[18] = new TableRow(19, 88, 88, 20, 20, new SegmentGroup(56, new Segment(4, 144)));
        rows[19] = new TableRow(20, 96, 96, 22, 22, new SegmentGroup(68, new Segment(4, 174)));
        rows[20] = new TableRow(21, 104, 104, 24, 24, new SegmentGroup(56, new Segment(6, 136)));
        rows[21] = new TableRow(22, 120, 120, 18, 18, new SegmentGroup(68, new Segment(6, 175)));
        rows[22] = new TableRow(23, 132, 132, 20, 20, new SegmentGroup(62, new Segment(8, 163)));
        // The only row with two segments; its total is 8 * (156 + 62) + 2 * (155 + 62) = 1744 +
        // 434 = 2178.
        rows[23] = new TableRow(24, 144, 144, 22, 22, new SegmentGroup(62, new Segment(8, 156), new Segment(2, 155)));
        // From here the row count no longer grows with the id, so code must not assume sizes
        // rise with position.
        rows[24] = new TableRow(25, 8, 18, 6, 16, new SegmentGroup(7, new Segment(1, 5)));
        rows[25] = new TableRow(26, 8, 32, 6, 14, new SegmentGroup(11, new Segment(1, 10)));
        rows[26] = new TableRow(27, 12, 26, 10, 24, new SegmentGroup(14, new Segment(1, 16)));
        rows[27] = new TableRow(28, 12, 36, 10, 16, new SegmentGroup(18, new Segment(1, 22)));
        rows[28] = new TableRow(29, 16, 36, 14, 16, new SegmentGroup(24, new Segment(1, 32)));
        rows[29] = new TableRow(30, 16, 48, 14, 22, new SegmentGroup(28, new Segment(1, 49)));
        ROWS = rows;
    }

    public final int id;
    public final int rows;
    public final int columns;
    public final int regionRows;
    public final int regionColumns;
    public final SegmentGroup group;
    /**
     * Derived rather than passed in; for example, row 1 gives (3 + 5) * 1 = 8.
     */
    public final int totalCodewords;

    /**
     * Computes totalCodewords eagerly, so the group and its segments must be non-null here; a null
     * group or segment throws NullPointerException during construction.
     */
    public TableRow(int id, int rows, int columns, int regionRows, int regionColumns, SegmentGroup group) {
        this.id = id;
        this.rows = rows;
        this.columns = columns;
        this.regionRows = regionRows;
        this.regionColumns = regionColumns;
        this.group = group;
        // The group's error correction codewords count once per segment, not once per group.
        int ecCodewords = group.ecCodewords;
        int total = 0;
        Segment[] parts = group.parts;
        // Sum of count * (size + ecCodewords) over all segments
        for (Segment segment : parts) {
            // Example, row 15: one segment with count 2 and size 102, plus 42 error correction
            // codewords, gives (102 + 42) * 2 = 288.
            int count = segment.count;
            total += (segment.size + ecCodewords) * count;
        }
        totalCodewords = total;
    }

    /**
     * Returns only the id as text, for example "24" for the two-segment row.
     */
    @Override
    public String toString() {
        return String.valueOf(id);
    }

    /**
     * One error correction count shared by every segment in the group; the two constructors build
     * a parts array of exactly one or two segments.
     */
    public static final class SegmentGroup {
        public final int ecCodewords;
        public final Segment[] parts;

        public SegmentGroup(int ecCodewords, Segment part) {
            this.ecCodewords = ecCodewords;
            this.parts = new Segment[]{part};
        }

        public SegmentGroup(int ecCodewords, Segment first, Segment second) {
            this.ecCodewords = ecCodewords;
            this.parts = new Segment[]{first, second};
        }
    }

    /**
     * A run of count segments of equal size; TableRow multiplies size plus the group's error
     * correction count by count.
     */
    public static final class Segment {
        public final int count;
        public final int size;

        public Segment(int count, int size) {
            this.count = count;
            this.size = size;
        }
    }
}
