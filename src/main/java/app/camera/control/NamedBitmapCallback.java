/*
 * Receives a Bitmap together with a key-frame flag and a string tag.
 */
package app.camera.control;

import android.graphics.Bitmap;

public interface NamedBitmapCallback {
    public void onBitmap(boolean isKeyFrame, String frameTag, Bitmap bitmap);
}
