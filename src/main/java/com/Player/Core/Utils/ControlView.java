/*
 * Moves a red crosshair by touch or by timed steps. sendCommand sets the direction and step size
 * and posts mover, which reposts itself every 50 ms until the next command or detach removes it.
 * point is the shared state, and report passes the listener a copy of it.
 */
package com.Player.Core.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay over a two-lens picture that marks a position. A tap puts the mark where the finger
 * lifts; the direction commands 9-12 (up, down, left, right) and 35-38 (up-left, up-right,
 * down-left, down-right) move it until command 0 stops it. The listener gets the mark's position
 * in view pixels after each tap and each stop that follows a move.
 */
public class ControlView extends View {

	public interface a {
		void a(PointF pointF);
	}

	private static final int STEP_DELAY_MS = 50;

	private a listener;
	/**
	 * x below 0 means no mark yet: onDraw skips drawing and the first move starts at the centre.
	 */
	private final PointF point = new PointF(-1, -1);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int dx;
	private int dy;
	private float step;
	/**
	 * Lets a stop report once, and only after mover actually ran.
	 */
	private boolean moved;

	private final Runnable mover = new Runnable() {
		@Override
		public void run() {
			ensurePoint();
			// Clamped to the view; e.g. width 400 and step 20 take x 390 right to 400, where it
			// stays.
			point.x = Math.max(0, Math.min(getWidth(), point.x + dx * step));
			point.y = Math.max(0, Math.min(getHeight(), point.y + dy * step));
			moved = true;
			invalidate();
			postDelayed(this, STEP_DELAY_MS);
		}
	};

	public ControlView(Context context) {
		super(context);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	public void setLocationListener(a listener) {
		this.listener = listener;
	}

	/**
	 * param is the speed: the mark moves param percent of the view size per step.
	 */
	public void sendCommand(int cmd, int param) {
		// Cancels any running move first, so two mover loops never run at once.
		removeCallbacks(mover);
		dx = 0;
		dy = 0;
		switch (cmd) {
			case 9: dy = -1; break;
			case 10: dy = 1; break;
			case 11: dx = -1; break;
			case 12: dx = 1; break;
			case 35: dx = -1; dy = -1; break;
			case 36: dx = 1; dy = -1; break;
			case 37: dx = -1; dy = 1; break;
			case 38: dx = 1; dy = 1; break;
			default: break;
		}
		if (dx != 0 || dy != 0) {
			// param below 1 counts as 1; e.g. a 640x360 view at param 3 steps 19.2 px.
			step = Math.max(1, param) * Math.max(getWidth(), getHeight()) / 100f;
			post(mover);
		} else if (moved) {
			moved = false;
			report();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			point.set(event.getX(), event.getY());
			invalidate();
			report();
		}
		// Claiming every event is what lets ACTION_UP arrive here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (point.x < 0) {
			return;
		}
		// Circle radius is a twentieth of the shorter side; the cross arms reach twice that.
		float r = Math.min(getWidth(), getHeight()) / 20f;
		canvas.drawCircle(point.x, point.y, r, paint);
		canvas.drawLine(point.x - 2 * r, point.y, point.x + 2 * r, point.y, paint);
		canvas.drawLine(point.x, point.y - 2 * r, point.x, point.y + 2 * r, paint);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mover);
		super.onDetachedFromWindow();
	}

	private void ensurePoint() {
		if (point.x < 0) {
			point.set(getWidth() / 2f, getHeight() / 2f);
		}
	}

	private void report() {
		if (listener != null) {
			listener.a(new PointF(point.x, point.y));
		}
	}
}
