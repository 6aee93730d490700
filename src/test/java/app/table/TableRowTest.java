package app.table;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.decoder.Version;

import org.junit.Test;

public class TableRowTest {

    @Test
    public void rowsEqualZxingVersionLookup() throws Exception {
        for (TableRow row : TableRow.ROWS) {
            Version version = Version.getVersionForDimensions(row.outerWidth, row.outerHeight);
            assertEquals(version.getVersionNumber(), row.id);
            assertEquals(version.getSymbolSizeColumns(), row.outerHeight);
            assertEquals(version.getDataRegionSizeRows(), row.innerWidth);
            assertEquals(version.getDataRegionSizeColumns(), row.innerHeight);
            assertEquals(version.getTotalCodewords(), row.weight);
        }
    }
}
