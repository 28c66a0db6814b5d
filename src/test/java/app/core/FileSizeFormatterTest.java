/*
 * Checks that FileSizeFormatter.formatSize uses 1024-based units. For example, 1536 is 1536/1024 =
 * 1.5 KB and 1610612736 is 1.5 × 1024³, shown as 1.5 GB.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeFormatterTest {

    @Test
    public void sizesAreShownInBinaryUnits() {
        // 1023 stays in bytes because it is one below the first 1024 step.
        assertEquals("1023 B", FileSizeFormatter.formatSize(1023));
        assertEquals("1.5 KB", FileSizeFormatter.formatSize(1536));
        assertEquals("1.5 GB", FileSizeFormatter.formatSize(1610612736L));
    }
}
