// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView); that library is not served by any registry.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with pinch, drag and double-tap zoom (see PhotoViewAttacher). Each new picture
 * starts fitted at 1x.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PhotoViewAttacher(this);
    }

    void setAttacher(PhotoViewAttacher attacher) {
        if (this.attacher != null) {
            this.attacher.detach();
        }
        this.attacher = attacher;
    }

    /**
     * This stub ignores the requested type and always fits the picture centred, while the library
     * hands the type to its attacher, which then fits the picture by that type.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The zoom draws through the image matrix, so the scale type stays MATRIX.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
