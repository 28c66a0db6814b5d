package app.model2;

/**
 * int 值获取接口
 */
public interface IntValueListener {
	/**
	 * Same single-method shape as IntResultListener, with an int value.
	 */
	public void onValue(int value);
}
