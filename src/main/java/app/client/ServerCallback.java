package app.client;

import com.Player.web.response.ResponseServer;

/**
 * 服务监听
 */
public interface ServerCallback {
	/**
	 * @param type 类型
	 * @param info 返回值
	 */
	void onServerInfo(int type, ResponseServer info);

	/*超时*/
	void onTimeout();

	/**
	 * 服务器访问失败
	 * @param type 类型
	 * @param info 返回值
	 */
	void onServerFailed(int type, ResponseServer info);
}
