/*
 * Mutable rectangle of four int edges. toString lists them as left, right, top, bottom.
 */
package app.model2;

public class CanvasInfo {

	public int left;
	public int top;
	public int right;
	public int bottom;

	@Override
	public String toString() {
		return "CanvasInfo [left=" + left + ", right=" + right + ", top="
				+ top + ", bottom=" + bottom + "]";
	}
}
