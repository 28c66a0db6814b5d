/*
 * Holds one masked area: whether it is blended into the preview and four position values. toString
 * prints both under prefixed names.
 */
package app.camera.control;

import java.util.Arrays;

public class AreaHide {
    public boolean previewBlend = true; // bIfPreviewBlend
    public long[] relativePos = new long[4]; // tRelativePos[4]

    @Override
    public String toString() {
        return "TAreaHide [bIfPreviewBlend=" + previewBlend
                + ", tRelativePos=" + Arrays.toString(relativePos) + "]";
    }
}
