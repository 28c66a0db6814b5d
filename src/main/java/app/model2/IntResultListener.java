package app.model2;

/**一般result在int型时，使用的结果回调接口
 *
 */
public interface IntResultListener {

	 /**
	  * Reports an int result to the listener.
	  */
	 void onValue(int value);

}
