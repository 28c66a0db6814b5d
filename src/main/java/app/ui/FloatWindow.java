/*
 * Places a caller-supplied view in its own system-level overlay window at a given screen position,
 * shifts it by offsets and removes it again. show must run before move or hide, because it fetches
 * the WindowManager, fills the shared layoutParams and records floatView. dismiss fetches the
 * manager itself if needed and leaves the window manager alone when no view is recorded.
 * KeyAwareLayout is a FrameLayout meant to be that view: it tracks the back key and closes the
 * window when a touch lands outside it.
 */
package app.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatWindow {
    /**
     * An inner class rather than a static one, so that its dismiss() call reaches the enclosing
     * FloatWindow.
     */
    public class KeyAwareLayout extends FrameLayout {
        public KeyAwareLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Without a dispatcher state, for example before the view is attached, the back
                // key gets the default handling.
                if (getKeyDispatcherState() == null) {
                    return super.dispatchKeyEvent(event);
                }
                // A first back press is registered with the dispatcher state and consumed, which
                // lets isTracking recognise the matching release as a completed press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        System.out.println("dsfdfdsfds");
                        return super.dispatchKeyEvent(event);
                    }
                }
                // Back releases that were not tracked or were canceled, and other back actions,
                // also fall through to the default handling.
                return super.dispatchKeyEvent(event);
            } else {
                return super.dispatchKeyEvent(event);
            }
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Coordinates are local to this layout, so a press outside 0..width-1 or
                // 0..height-1 (for example x=-5) is consumed here.
                if ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight())) {

                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                System.out.println("dfdf");
                return true;
            }

            return super.onTouchEvent(event);
        }
    }

    /**
     * Fetched in show, or lazily in dismiss; move relies on it already being set.
     */
    private WindowManager windowManager;
    private final Context context;
    //悬浮窗布局
    private View floatView;
    /**
     * Shared by show and move: move adds its offsets to the x and y that show stored here.
     */
    private WindowManager.LayoutParams layoutParams;

    public FloatWindow(Context context) {
        this.context = context;
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Safe to call twice: after the first call floatView is null, so removeView is skipped.
     */
    public void dismiss() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        floatView  = null;
    }

    /**
     * Only hides the view; the window stays added and keeps its place until dismiss.
     */
    public void hide() {
        floatView.setVisibility(View.GONE);
    }

    public void show(View view, int x, int y) {
        //获取系统WindowManager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //设置悬浮窗口长宽数据
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置悬浮窗口的位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.x = x;
        layoutParams.y = y;
        // Overlay window type by API level: TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE
        // on N_MR1 only, and TYPE_TOAST below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // The window never takes key focus, reports touches outside itself as ACTION_OUTSIDE, and
        // keeps the screen on while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // move, hide and dismiss act on this reference, so call dismiss before showing another
        // view, because show replaces the reference and does not remove the earlier view.
        floatView=view;
        windowManager.addView(view, layoutParams);
    }

    public void move(float x, float y) {
        // Offsets are relative: move(10, -5) after show(v, 100, 200) puts the window at 110, 195;
        // the compound assignment narrows the sum to int, so an offset of 0.7 from 100 leaves 100.
        layoutParams.x += x;
        layoutParams.y += y;
        windowManager.updateViewLayout(floatView, layoutParams);
    }
}
