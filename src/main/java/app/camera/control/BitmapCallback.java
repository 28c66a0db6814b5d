/*
 * Receives either a Bitmap with a flag, or a file name with a success flag.
 */
package app.camera.control;

import android.graphics.Bitmap;

public interface BitmapCallback {

    public void onBitmap(boolean bkey, Bitmap bitmap);
    public void onFile(boolean bsucc, String filename);

}
