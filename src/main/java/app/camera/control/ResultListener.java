/*
 * Callback that receives an int code, an argument string and a result string.
 */
package app.camera.control;

public interface ResultListener
{
	public void onResult(int what, String args, String result);
}
