/*
 * Checks every TableRow entry against ZXing's Data Matrix Version table: looking a version up by
 * the row's rows and columns must give the same version number, column count, data-region sizes
 * and total codewords.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.decoder.Version;

import org.junit.Test;

public class TableRowTest {

    @Test
    public void rowsEqualZxingVersionLookup() throws Exception {
        for (TableRow row : TableRow.ROWS) {
            Version version = Version.getVersionForDimensions(row.rows, row.columns);
            assertEquals(version.getVersionNumber(), row.id);
            assertEquals(version.getSymbolSizeColumns(), row.columns);
            assertEquals(version.getDataRegionSizeRows(), row.regionRows);
            assertEquals(version.getDataRegionSizeColumns(), row.regionColumns);
            assertEquals(version.getTotalCodewords(), row.totalCodewords);
        }
    }
}
