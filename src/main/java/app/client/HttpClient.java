/*
 * Sends JSON command requests to a remote API over HTTP or HTTPS and turns the replies into typed
 * response objects. Server addresses live in the static fields bestServerUrl and serverBaseUrl,
 * which setBestServer fills from a server record fetched by queryOptimalServer (through the
 * domain) or by selectUserServer (for a user). Most request methods first call ensureServer, which
 * fills those fields on demand, then build a body with RequestBuilder, send it with postJson and
 * parse the reply with ResponseParser. postJson hands off to postJsonHttps when WebSdkApi.sslReady
 * is set, and WebSdkApi flags decide whether to AES-encrypt bodies and whether to use OkHttp or
 * HttpURLConnection. probeDomainServers runs a register, login and device-list sequence against
 * each resolved address and reports each step through an Android Handler.
 */
package app.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.request.RequestGetDeviceCloudStorageBody;
import com.Player.web.request.SenceRoom;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseDeleteDeviceCloudStorageMsg;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseDevState;
import com.Player.web.response.ResponseDeviceHtmlMsg;
import com.Player.web.response.ResponseDeviceLastVersion;
import com.Player.web.response.ResponseGetDeviceCloudStorageMsg;
import com.Player.web.response.ResponseGetDevicePayMsg;
import com.Player.web.response.ResponseGetRooms;
import com.Player.web.response.ResponseGetSences;
import com.Player.web.response.ResponseGetShareDeviceList;
import com.Player.web.response.ResponseLogin;
import com.Player.web.response.ResponseLoginThirdParty;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;

import app.camera.control.FileLogger;
import app.core.AesCipher;
import app.AppConfig;
import app.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Shared through getInstance; the static URL fields are shared by every instance, while server,
 * serverReady and lastErrorCode belong to each object.
 */
public class HttpClient {
	public static int defaultTimeout = 6000;
	/**
	 * Host name that queryOptimalServer and probeDomainServers resolve; while it is empty,
	 * selectUserServer and queryOptimalServer return failure without sending anything.
	 */
	public String domain = "";
	/**
	 * Reset to 0 before each user-server query and set to server.h.e by applyServerResponse when a
	 * reply is not a success, so callers can read why selectUserServer returned false.
	 */
	public int lastErrorCode = 0;
	public String token = "";
	public String lastResponse ="";
	public boolean ready;
	/**
	 * Set to true by applyServerResponse on success and not cleared anywhere in this class, so
	 * once true ensureServer stops querying for a server.
	 */
	public boolean serverReady;
	/**
	 * Full endpoint for command posts, built by setBestServer as prefix + host + ":" + port + an
	 * API path; static, so one lookup serves every instance.
	 */
	public static String bestServerUrl = "";
	/**
	 * The same prefix, host and port without the path; postToBaseUrl appends its own command path
	 * to it.
	 */
	public static String serverBaseUrl = "";//无需加api
	public int port = 0;
	public static HttpClient instance;
	/**
	 * Last parsed server record, written by selectUserServer and getBestServer; getUserName reads
	 * the user name that applyServerResponse stores in it.
	 */
	public ResponseServer server;
	/**
	 * Built by setCloudServer from the record's open_ip and open_port; nothing in this class posts
	 * to it.
	 */
	public String cloudServerUrl = "";
	
	/**
	 * An empty domain is only logged, not refused; the object is still built, and the later calls
	 * that need the domain fail then.
	 */
	public HttpClient(String domain, String token){
		if(TextUtils.isEmpty(domain)){
			if (AppConfig.isEnglish){
				FileLogger.logRed("PostClient", "Domain name passed in empty");// 域名传入空
			}else{
				FileLogger.logRed("PostClient", "域名传入空");// 域名传入空
			}
		}
		this.domain = domain;
		this.token = token;
	}
	
	/**
	 * Returns the reply body as a string; a transport failure gives an empty string and a failed
	 * decrypt gives null, and callers treat both as failure through TextUtils.isEmpty.
	 */
	public static String postJson(String url, String json){
		// With sslReady set, the HTTPS routine does all the work, including its own encryption and
		// logging.
		if(isTestEnvironment())
			return postJsonHttps(url, json);
		else {
			FileLogger.logGreen("server_request", url + "\n" + json);
			boolean isEncrypt = false; 
			
			// Before encrypting, the exact text ,"m":1, becomes ,"m":2, so {"a":0,"m":1,"b":2} is
			// sent as {"a":0,"m":2,"b":2}; the swap needs a comma on both sides, so an m at the
			// start or end of the object is left as it is.
			if(WebSdkApi.autoLogin) {
				try {
					// If encrypt throws, the assignment never happens, so the original JSON goes
					// out unchanged and unencrypted and the reply is not decrypted.
					json = AesCipher.encrypt(json.replace(",\"m\":1,", ",\"m\":2,"));
					isEncrypt = true;
				} catch (Exception e) {
					isEncrypt = false;
				}
			}
			String res = "";
			String result=null;
			// This branch needs OkHttp; when the class cannot be loaded, the check logs it and
			// throws a RuntimeException to the caller instead of sending.
			if(WebSdkApi.customVerifierOnly) {
				try {
			        Class.forName("okhttp3.OkHttpClient");
			    } catch (ClassNotFoundException e) {
			        e.printStackTrace();
			        FileLogger.logRed("ClassNotFoundException", "okhttp3.OkHttpClient not used");
			        throw new RuntimeException("okhttp3.OkHttpClient not used");
			    }
				okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);

				// Disabling the cache here and marking the request no-store below keeps every
				// reply fresh from the server.
				okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder().cache(null)
						.connectTimeout(8, TimeUnit.SECONDS)
						.readTimeout(8, TimeUnit.SECONDS)
						.writeTimeout(8, TimeUnit.SECONDS)
						.build();
				
				okhttp3.Request request = new okhttp3.Request.Builder()
						.post(requestBody)
						.url(url).cacheControl(new okhttp3.CacheControl.Builder().noStore()
						.build()).build();
				
				okhttp3.Response response;
				try {
					// OkHttp does not throw on HTTP error statuses, so an error page body is
					// returned as the result; only an IOException leaves res empty.
					response = okHttpClient.newCall(request).execute();
					if(response.body()!=null){
						res = response.body().string();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
					FileLogger.logRed("PostError", "error:"+e2.getMessage());
				}
				
			} else {
				// Plain HttpURLConnection path, with the same 8-second connect and read limits as
				// the OkHttp branch.
				try {
					URL purl = new URL(url);
					HttpURLConnection connection = (HttpURLConnection)purl.openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setRequestProperty("Content-Type","application/json");
					PrintWriter out = new PrintWriter(connection.getOutputStream());
					out.write(json);
					out.flush();
					
					// Asking for the response code sends the written body and waits for the status
					// line before the body is read.
					FileLogger.logBlue("server_recode", connection.getResponseCode() + "-" + connection.getResponseMessage());

					// For error statuses getInputStream throws, which the catch below turns into
					// an empty result.
					BufferedInputStream bin = new BufferedInputStream(connection.getInputStream());
					ByteArrayOutputStream baos=new ByteArrayOutputStream();
					byte[]  buffer = new byte[1024]; 
					// Chunks are gathered as raw bytes and decoded only after the stream ends, so
					// a UTF-8 character split across two 1024-byte reads still decodes correctly.
					for(int len;(len=bin.read(buffer))!=-1;){
						baos.write(buffer, 0, len);
						baos.flush();
					}
					baos.close();
					res = baos.toString("utf-8");
				} catch (Exception e) {
					e.printStackTrace();
					FileLogger.logRed("PostError", "error:"+e.getMessage());
				}
			}
			// Decrypts only when the request was encrypted; a decrypt failure is swallowed and
			// result stays null.
			if(isEncrypt) {
				try {
					result = AesCipher.decrypt(res);
				} catch (Exception e) {
				}
			} else 
				result = res;
			
			FileLogger.logGreen("server_response", url + "\n" + result);
			return result;
		}
		
	}
	
	/**
	 * Routine for https URLs; it logs whether encryption and decryption worked, and with the
	 * HttpsURLConnection branch a timed-out request returns an error JSON rather than an empty
	 * string.
	 */
	public static String postJsonHttps(String url, String json){
		FileLogger.logGreen("server_request", url + "\n" + json);
		boolean isEncrypt = false; 
		
		if(WebSdkApi.autoLogin) {
			try {
				json = AesCipher.encrypt(json.replace(",\"m\":1,", ",\"m\":2,"));
				FileLogger.logGreen("server_request", "加密数据成功，发送加密数据");
				isEncrypt = true;
			} catch (Exception e) {
				isEncrypt = false;
				FileLogger.logGreen("server_request", "加密数据失败，发送原始数据");
			}
		}
		
		String res = "";
		
		// Without customVerifierOnly the platform HttpsURLConnection is used; otherwise OkHttp
		// with an explicit TLS setup.
		if(!WebSdkApi.customVerifierOnly) {
			try {
				URL purl = new URL(url);
				// The URL must be https, because an http URL gives a connection that cannot be
				// cast here; the resulting exception falls into the generic catch and the result
				// stays empty.
				HttpsURLConnection connection = (HttpsURLConnection)purl.openConnection();
				connection.setRequestMethod("POST");
				connection.setConnectTimeout(8000);
				connection.setReadTimeout(8000);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestProperty("Content-Type","application/json");
				OutputStream outStrm = connection.getOutputStream();
				PrintWriter out = new PrintWriter(outStrm);
				out.write(json);
				out.flush();
				// Closing the writer and stream finishes the request body before the status is
				// read.
				out.close();
				outStrm.close();
				FileLogger.logBlue("server_recode", connection.getResponseCode() + "-" + connection.getResponseMessage());

				BufferedInputStream bin = new BufferedInputStream(connection.getInputStream());
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				byte[]  buffer = new byte[1024]; 
				for(int len;(len=bin.read(buffer))!=-1;){
					baos.write(buffer, 0, len);
					baos.flush();
				}
				baos.close();
				res = baos.toString("utf-8");
				
				// Here a decrypt failure sets res to null and logs the cause, so callers see null
				// rather than ciphertext.
				if(isEncrypt) {
					try {
						res = AesCipher.decrypt(res);
						FileLogger.logGreen("server_response", "加密数据接收解密成功，使用加密数据");
					} catch (Exception e) {
						res = null;
						FileLogger.logGreen("server_response", "加密数据接收失败，置空处理"+e.toString());
					}
				} else 
				FileLogger.logGreen("server_response", "未加密数据接收成功，使用未加密数据");
			} catch (ConnectTimeoutException | SocketTimeoutException | ConnectException e) {  
				// 连接服务器超时类型  
                e.printStackTrace();   
                return ResponseParser.buildCommonJson(-10000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
		        Class.forName("okhttp3.OkHttpClient");
		    } catch (ClassNotFoundException e) {
		        e.printStackTrace();
		        FileLogger.logRed("ClassNotFoundException", "okhttp3.OkHttpClient not used");
		        throw new RuntimeException("okhttp3.OkHttpClient not used");
		    }
			
			// Builds the body from the possibly encrypted JSON, the same as the other paths.
			okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);

			try {
				SSLContext sslContext = null;
				// The TLS context trusts the platform's default certificate store through
				// defaultTrustManager.
				sslContext = SSLContext.getInstance("TLS");
				
				X509TrustManager trustManager = defaultTrustManager();
				sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
				
				okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder().cache(null);
				// The logging interceptor is added only after the SDK reports it is initialized.
				if(WebSdkApi.sdkInitialized) builder.addInterceptor(new LoggingInterceptor());
				
				// Uses the verifier set in WebSdkApi.hostnameVerifier when there is one, else the
				// platform default.
				builder.hostnameVerifier(WebSdkApi.hostnameVerifier!=null?WebSdkApi.hostnameVerifier: HttpsURLConnection.getDefaultHostnameVerifier());

				okhttp3.OkHttpClient okHttpClient = builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
						.connectTimeout(8, TimeUnit.SECONDS)
						.readTimeout(8, TimeUnit.SECONDS)
						.writeTimeout(8, TimeUnit.SECONDS)
						.build();
				
				// Only this OkHttp branch adds the Authorization header, which carries
				// WebSdkApi.sessionId as set by a login such as the one in probeDomainServers.
				okhttp3.Request request = new okhttp3.Request.Builder()
						.post(requestBody)
						.url(url).cacheControl(new okhttp3.CacheControl.Builder().noStore()
						.build())
						.addHeader("Authorization", "Bearer "+WebSdkApi.sessionId)
						.addHeader("Content-Type","application/json").build();
				
				okhttp3.Response response;
				try {
					response = okHttpClient.newCall(request).execute();
					if(response.body()!=null){
						res = response.body().string();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
					FileLogger.logRed("PostError", "error:"+e2.getMessage());
				}
			} catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e3) {
				e3.printStackTrace();
				FileLogger.logRed("PostError", "error:"+e3.getMessage());
			} 
		}

		FileLogger.logGreen("server_response", url + "\n" + res);
		return res;
	}
	
	/**
	 * Returns WebSdkApi.sslReady; when true, the https prefix is used for built URLs and postJson
	 * takes the HTTPS routine.
	 */
	private static boolean isTestEnvironment() {
		return WebSdkApi.sslReady;
	}
	
	/**
	 * Initializing with a null KeyStore loads the system default trust anchors; the first
	 * X509TrustManager found is returned, and a KeyStoreException is thrown if there is none.
	 */
	private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("No X509TrustManager available");
	}
	
	public static String postToBaseUrl(String cmd, String json){
		String url = serverBaseUrl + cmd;
		return postJson(url, json);
	}
	
	/**
	 * Creates the object only on the first call; later calls ignore their arguments, so the domain
	 * can only change afterwards through setDomain.
	 */
	public static HttpClient getInstance(String domain, String token){
		if(instance==null){
			instance = new HttpClient(domain, token);
		}
		return instance;
	}

	/**
	 * Returns the user name saved on the last successful user-server lookup, or "" when there is
	 * no record or no name.
	 */
	public synchronized String getUserName(){
		// A server record parsed by another thread's lookup carries no user name yet.
		if(server!=null && server.userName!=null)
			return server.userName;
		return "";
	}
	
	/**
	 * Always passes the stored user name, so once serverReady is true and bestServerUrl is set it
	 * returns true with no network traffic; before that it runs a full lookup with clientType 3
	 * and empty flags.
	 */
	public boolean ensureServer(){
		return selectUserServer(getUserName(), "", "", 3, 0);
	}
	
	/**
	 * Synchronized so two threads do not query and rewrite the server fields at the same time; the
	 * call to queryOptimalServer inside takes the same lock again, which Java allows.
	 */
	public synchronized boolean selectUserServer(String username, String customFlag, String clientId, int clientType, int noLoginMode){
		// A user-server lookup is posted to bestServerUrl, so the network's best server has to be
		// found first; if that still gives no URL, the method fails.
		if(TextUtils.isEmpty(bestServerUrl)){
			if (AppConfig.isEnglish){
				FileLogger.logBlue("serverUrl", "The best server in the current network was not found. Please call first");
			}else{
				FileLogger.logBlue("serverUrl", "未查询到当前网络最佳服务器，请先调用ClientCore.getCurrentBestServer"); 
			}
			queryOptimalServer(customFlag, clientId, clientType, 0);
			if(TextUtils.isEmpty(bestServerUrl)){
				return false;
			}
		}
		
		// Skips the query when a server is already confirmed for the same user name.
		if(serverReady && username.equals(getUserName()))
		{
			return true;
		}
		// The domain is checked only after the best-server step, which has its own domain check.
		if(TextUtils.isEmpty(domain))
		{
			FileLogger.logRed("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");//serverUrl为空，请调用 setServerUrl(String serverUrl)
			return false;
		}
		lastErrorCode = 0;
		// Sends command 100 with the user name, unlike queryOptimalServer, which sends it with an
		// empty name.
		String p = RequestBuilder.buildServerRequest(100, username, customFlag, clientId, clientType, noLoginMode);
		if (AppConfig.isEnglish){
			FileLogger.logBlue("serverUrl", "Query the current user's server");
		}else{
			FileLogger.logBlue("serverUrl", "查询当前用户的服务器"+username);
		}
		
		String res = postJson(bestServerUrl, p);
		
		if(TextUtils.isEmpty(res)) return false;
		if (AppConfig.isEnglish){
			FileLogger.logBlue("serverUrl", "current user:"+username+" server："+ res);
		}else{
			FileLogger.logBlue("serverUrl", "查询当前用户:"+username+"的服务器返回："+res);
		}
		
		
		// The parsed record replaces server even when it is not a success; its userName is then
		// unset, so getUserName returns "" until a later lookup succeeds.
		this.server = ResponseParser.parseServerFallback(res);
		return applyServerResponse(server, username, false);
	}
	
	/**
	 * Posts to the caller's URL with no ensureServer check, so probeDomainServers can call it with
	 * a raw node address.
	 */
	public ResponseDevList getDeviceList(String postUrl){
		ResponseDevList vinfo = null;
		String p = RequestBuilder.buildDevListRequest(231, "0", 0, 0, 0);
		FileLogger.logGreen("regist", "requestjson:" + p);

		String res = postJson(postUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("regist", ":"+res);
			// Every "{}" in the reply becomes "[]" before parsing, so "list":{} is read as an
			// empty array; this touches every empty object in the text, not only lists.
			vinfo = ResponseParser.parseDevList(231, res.replace("{}", "[]"));
		}
		return vinfo;
	}

	/**
	 * Shows the pattern most request methods here follow: ensureServer, or null after a log line;
	 * build the body; post to bestServerUrl; null for an empty reply; otherwise parse.
	 */
	public ResponseQueryUserInfo queryUserInfo(String username, String customFlag, int clientType, String clientId){
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}

		String p = RequestBuilder.buildQueryUserInfoRequest(208, username, customFlag, clientType, clientId);
		FileLogger.logGreen("Login", "requestjson:" + p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("Login", ":"+res);
			return ResponseParser.parseUserInfo(res);
		}
		return null;
	}

	public ResponseCommon registerUser(String username, String password, String userEmail, String userName, String userPhone, String idCard, int emailActive, int clientLang, String verifyCode, String areaCode){
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}

		// Client type 3 and the app key and id from ClientCore are fixed here; the caller supplies
		// only the user fields.
		String p = RequestBuilder.buildRegistRequest(201, username, password, ClientCore.appKey, 3, ClientCore.appId, userEmail, userName, userPhone, idCard, emailActive, clientLang, verifyCode, areaCode);
		FileLogger.logGreen("regist", "requestjson:" + p);

		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("regist", ":"+res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Runs on the calling thread and blocks for many network round trips, so a Handler is the way
	 * to watch progress; it returns null when the domain cannot be resolved.
	 */
	@SuppressLint("SimpleDateFormat")
	public NodeInfo probeDomainServers(Handler handler){

		List<Map<String, Object>> nodes = new ArrayList<Map<String, Object>>();
		NodeInfo nodeInfo = new NodeInfo();
		try {
			// Every address the domain resolves to is probed in turn, and addressCount records how
			// many there were.
			InetAddress[] ias = DomainResolver.resolveAddresses(domain);
			
			nodeInfo.addressCount = ias.length;
			
			for(int i=0; i<ias.length; i++){
				// A new account name is made for each address from a 17-digit millisecond
				// timestamp, so each node gets a fresh registration.
				String username = "nodeprobe"+new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
				Map<String, Object> map = new HashMap<String, Object>();
				//域名返回服务器
				map.put("userName", username);
				// The same map object is sent in several messages and filled in further
				// afterwards, so a handler that keeps it sees the later keys too.
				map.put("server", ias[i].getHostAddress());
				FileLogger.logBlue("DomainParser", "DomainParser:" + map.get("server"));
				if (handler!=null){
					// Message codes used here: 1 for an address found, 2 after registration (sent
					// whether or not a reply came), 4 when registration succeeds, 5 for the login
					// reply, 6 for the device-list reply, 3 for the final NodeInfo and 0 when
					// resolution fails.
					handler.sendMessage(Message.obtain(handler, 1, map));
				}
				
				//regist
				ResponseCommon registObj = null;
				String registJson = RequestBuilder.buildRegistRequest(201, username, "123456", ClientCore.appKey, 3, ClientCore.appId, "tester@mail.example", "probetest", "13800000000", "", 0, 2, null, "");
				FileLogger.logGreen("regist", "requestjson:" + registJson);//注册
				// Builds the node URL from ClientCore.httpPrefix, the raw IP and
				// ClientCore.serverPort rather than from bestServerUrl, so each address is reached
				// directly.
				String url = ClientCore.httpPrefix + ias[i].getHostAddress() + ":"+ClientCore.serverPort+"/umeye_api";
				
				String registRes = postJson(url, registJson);
				if(!TextUtils.isEmpty(registRes)){
					FileLogger.logBlue("regist", ":"+registRes);
					registObj = ResponseParser.parseCommon(registRes);//注册返回值
					map.put("registObj", registObj);
					if (handler!=null) handler.sendMessage(Message.obtain(handler, 2, map));
				} else {
					if (handler!=null) handler.sendMessage(Message.obtain(handler, 2, map));
				}
				
				// Only a header code of 200 counts as a successful registration; anything else
				// adds one to registFailCount and skips the login.
				if(registObj!=null && registObj.h!=null && registObj.h.e == 200){
					if (handler!=null){
						handler.sendMessage(Message.obtain(handler, 4, map));
					}
					//login
					String loginJson = RequestBuilder.buildLoginRequest(202, username, "123456", ClientCore.appKey, 3, ClientCore.appId, ClientCore.deviceToken, "", "", 0);	
					FileLogger.logGreen("Login", ",requestjson:" + loginJson);

					String loginRes = postJson(url, loginJson);
					if(!TextUtils.isEmpty(loginRes)){
						FileLogger.logBlue("Login", ":" + loginRes);
						ResponseCommon loginObj = ResponseParser.parseCommon(loginRes);
						map.put("loginObj", loginObj);
						if (handler!=null) handler.sendMessage(Message.obtain(handler, 5, map));
						if(loginObj!=null && loginObj.h!=null && loginObj.h.e == 200){
							// The login's session value goes into the global WebSdkApi.sessionId,
							// which the OkHttp HTTPS branch sends as the Bearer token; a failed
							// login sets it back to "".
							WebSdkApi.sessionId = loginObj.h.s;
							//getdevlist
							ResponseCommon getDeviceListObj = getDeviceList(url);
							// A null reply, a missing header or a code other than 200 counts as a
							// device-list failure.
							if(getDeviceListObj == null || getDeviceListObj.h == null || getDeviceListObj.h.e != 200){
								nodeInfo.nodeListFailCount++;
							}
							map.put("getNodeListObj", getDeviceListObj);
							if (handler!=null) handler.sendMessage(Message.obtain(handler, 6, map));
						} else {
							WebSdkApi.sessionId = "";
							nodeInfo.loginFailCount++;
						}
					} else {
						WebSdkApi.sessionId = "";
						nodeInfo.loginFailCount++;
					}
				} else {
					nodeInfo.registFailCount++;
				}
				
				// Each address's map is kept whatever the outcome, so nodes lines up with the
				// resolved addresses.
				nodes.add(map);
			}
			nodeInfo.nodes = nodes;
			if (handler!=null) handler.sendMessage(Message.obtain(handler, 3, nodeInfo));
			
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			if (handler!=null) handler.sendMessage(Message.obtain(handler, 0, null));
			nodeInfo = null;
		}
		
		return nodeInfo;
	}
	//重设密码
	public ResponseCommon resetPassword(String userId, String clientId){
		if(!ensureServer()){
				if (AppConfig.isEnglish){
					FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
				}else{
					FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
				}
				return null;
		}

		String p = RequestBuilder.buildResetPasswordRequest(212, userId, clientId);
		FileLogger.logGreen("resetPassword", "requestjson:" + p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("resetPassword", ":" + res);
			return JSON.parseObject(res, ResponseCommon.class);
		}
		return null;
	}
	
    @SuppressWarnings("unused")
	public ResponseServer getBestServer(String clientId, int clientType, String customFlag, String param, String paramKey, int type, boolean noLoginMode, String appKey){
    	String p = RequestBuilder.buildSearchAddressRequest(103, clientId, clientType, customFlag, param, paramKey, type, noLoginMode, appKey);//103查询最佳服务器api
		FileLogger.logGreen("Login", "bestServerUrl:"+bestServerUrl+",requestjson:" + p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("Login", ":"+res);
			this.server = ResponseParser.parseServer(res);
			
			applyServerResponse(server, "", true);
			
			// The record is returned even when applyServerResponse rejected it, so callers should
			// check its header code themselves.
			return server;
		}
		return null;
    }

	//发送短信
	public ResponseCommon sendSmsCode(String email, int sendLang, int type){
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}
		String p = RequestBuilder.buildSendEmailCodeRequest(217, email, sendLang, type, ClientCore.appKey);
		FileLogger.logGreen("sendSMS", "requestjson:" + p);

		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("sendSMS", ":" + res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}
	
	/**
	 * Sends command 213 through the SMS builder with the phone number and area code.
	 */
	public ResponseCommon sendVerifyCode(int type, String phoneNum, String phoneAreaCode) {
		if(!ensureServer()) {
			if(AppConfig.isEnglish)
				FileLogger.logRed("serverUrl",  "Not connected to server");
			else
				FileLogger.logRed("serverUrl",  "未连接服务器");
			return null;
		}
		
		String p = RequestBuilder.buildSendSmsRequest(213, type, phoneNum, ClientCore.appKey, phoneAreaCode);
		FileLogger.logGreen("sendSMS", "requestjson:" + p);
		
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)) {
			FileLogger.logBlue("sendSMS", ":" + res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}
	
	public void setCloudServer(String host, int port){
		cloudServerUrl = (isTestEnvironment() ? ClientCore.httpsPrefix : ClientCore.httpPrefix)+ host +":"+port+"/api";
		FileLogger.logBlue("getServer", "bestCloudSerUrl="+cloudServerUrl);
	}
	
	public void setBestServer(String host, int port){
        // When caching is on and WebSdkApi.deviceToken is not empty, that value is used as the
        // host in place of the given one.
        if(WebSdkApi.cacheEnabled && !TextUtils.isEmpty(WebSdkApi.deviceToken))
                host = WebSdkApi.deviceToken;
		// Both URLs are built from the same prefix, host and port so postJson and postToBaseUrl
		// reach the same server.
		bestServerUrl = (isTestEnvironment() ? ClientCore.httpsPrefix : ClientCore.httpPrefix)+ host +":"+port+"/umeye_api";
		serverBaseUrl = (isTestEnvironment() ? ClientCore.httpsPrefix : ClientCore.httpPrefix)+ host +":"+port;
		FileLogger.logBlue("getServer", "bestServerUrl="+bestServerUrl);
	}
	
	/**
	 * Changes only bestServerUrl, and only if NetworkUtils.isReachable succeeds; serverBaseUrl and
	 * the deviceToken host swap are left as they are.
	 */
	public boolean setBestServerIfReachable(String host, int port){
		boolean ping = NetworkUtils.isReachable(host, port);
		if (ping) {
			bestServerUrl = (isTestEnvironment() ? ClientCore.httpsPrefix : ClientCore.httpPrefix) + host + ":" + port + "/umeye_api";
			FileLogger.logBlue("getServer", "bestServerUrl=" + bestServerUrl);
			return true;
		}
		return false;
	}
	
	/**
	 * Accepts a record only when it is not null, its b is set and h.e is 200; it then marks the
	 * server ready, saves the user name, repoints both URLs and copies the addresses into
	 * WebSdkApi.
	 */
	public boolean applyServerResponse(ResponseServer server, String userName, boolean autoConfirm){
		if(server != null 
				&& server.b != null 
				&& server.h.e == 200)
		{
			serverReady = true;
			server.userName = userName;
			if(!TextUtils.isEmpty(server.b.gumh_ip)){
				server.b.auth_ip = server.b.gumh_ip;
				server.b.http_port = server.b.gumh_port;
			} else if (!TextUtils.isEmpty(server.b.umh_ip)) {
				server.b.auth_ip = server.b.umh_ip;
				server.b.http_port = server.b.umh_port;
			}
			this.setBestServer(server.b.auth_ip, server.b.http_port);
			this.setCloudServer(server.b.open_ip, server.b.open_port);

			// Publishes the chosen addresses as globals for code outside this class.
			WebSdkApi.ustIp = server.b.ust_ip;
			WebSdkApi.ustPort = server.b.ust_port;
			WebSdkApi.authIp = server.b.auth_ip;
			return true;
		}else{
			// On rejection only lastErrorCode changes; serverReady and the URLs keep their earlier
			// values.
			if(server!=null){
				if(server.h!=null){
					lastErrorCode = server.h.e;
				}
			}
		}
		return false;
	}

	/**
	 * Sends command 279, with fixed values for the builder's middle arguments and the caller's
	 * push settings around them.
	 */
	public ResponseCommon setMobilePush(int enablePush, String customFlag, int clientType, String clientId, int clientLang, String msgToken, String platformFlag, int enableWechatPush) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}

		String p = RequestBuilder.buildPushSettingRequest(279, enablePush, clientId, clientType, clientLang, msgToken, customFlag, 1, 0, false, "", "", platformFlag, enableWechatPush);
		FileLogger.logGreen("setMobilePush", "requestjson:" + p);

		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("setMobilePush", ":" + res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}
	
	/**
	 * Does not reset serverReady or bestServerUrl, so a new domain takes effect only when
	 * queryOptimalServer runs again; selectUserServer calls it only while bestServerUrl is empty.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Runs the probe up to three times and stops at the first run that found addresses and had no
	 * registration, login or device-list failure.
	 */
	public List<NodeInfo> probeDomainServersWithRetry(Handler handler){

		List<NodeInfo> nodes = new ArrayList<NodeInfo>();
		NodeInfo nodeInfo = null;
		for(int i=0; i<3; i++) {
			nodeInfo = this.probeDomainServers(handler);
			// Each run's result is kept, including null from a failed resolve; for example, a
			// login failure on run one and a clean run two give a list of two entries.
			nodes.add(nodeInfo);
			
			if(nodeInfo == null
					|| nodeInfo.addressCount == 0 
					|| nodeInfo.loginFailCount > 0
					|| nodeInfo.registFailCount > 0
					|| nodeInfo.nodeListFailCount > 0)
			{
				continue;
			}else {
				break;
			}
		}
		
		if (handler!=null) {
			// Code 9 carries the whole list once all runs are done.
			handler.sendMessage(Message.obtain(handler, 9, nodes));
		}

		return nodes;
	}
	//登录
	public ResponseLogin login(String userName, String pwd, String customFlag, int clientType, String clientId, String clientVer, String areaCode, String verCode, int verType){
		// Uses the usual guard, then command 202 with the caller's credentials and verification
		// fields, parsed by parseLogin.
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}

		String p = RequestBuilder.buildLoginRequest(202, userName, pwd, customFlag, clientType, clientId, clientVer, areaCode, verCode, verType);
		FileLogger.logGreen("Login", "bestServerUrl:"+bestServerUrl+",requestjson:" + p);//登录

		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("Login", ":"+res);//登录
			return ResponseParser.parseLogin(res);
		}
		return null;
	}

	/**
	 * Checks the server first, but posts command 204 to the caller's postUrl rather than
	 * bestServerUrl.
	 */
	public ResponseLoginThirdParty loginThirdParty(String postUrl, String clientId, int clientType, String userId, String customFlag, int openType, String openId, String openName, String openUser, String clientVer){
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");// 未连接服务器
			}
			return null;
		}
		String p = RequestBuilder.buildLoginThirdPartyRequest(204, clientId, clientType, userId, customFlag, openType, openId, openName, openUser, clientVer);
		FileLogger.logGreen("Login", "bestServerUrl:"+bestServerUrl+",requestjson:" + p);//登录
		String res = postJson(postUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("Login", ":"+res);//登录
			return ResponseParser.parseThirdPartyLogin(res);
		}
		return null;
	}

	/**
	 * The command code comes from the caller; the body is built by the advice builder from the
	 * content and contact text.
	 */
	public ResponseCommon requestBasic(int cmd, String content, String contact) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildAddAdviceRequest(cmd, content, contact);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Command supplied by the caller; the body carries a room name, an image and device ids.
	 */
	public ResponseCommon requestWithStringList(int cmd, String roomName, String roomImg, List<String> devIds) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildAddRoomRequest(cmd, roomName, roomImg, devIds);
		FileLogger.logGreen("request_begin->", p);//添加
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Like requestWithStringList, but the body carries scene name, image and SenceRoom items.
	 */
	public ResponseCommon requestWithSenceRooms(int cmd, String sceneName, String sceneImg, List<SenceRoom> sceneItems) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildAddSceneRequest(cmd, sceneName, sceneImg, sceneItems);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Builds a device-share body from the opcode, share type, device ids, target user id and the
	 * rights list.
	 */
	public ResponseCommon requestWithIntLists(int cmd, int opcode, int shareType, List<String> devIds, String customerUserId, List<Integer> devRights) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildAddDeviceShareRequest(cmd, opcode, shareType, devIds, customerUserId, devRights);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * The share body from requestWithIntLists plus type and isNotify fields.
	 */
	public ResponseCommon requestWithPaging(int cmd, int opcode, int shareType, List<String> devIds, String customerUserId, List<Integer> devRights, int type, int isNotify) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildAddDeviceShareWithTypeRequest(cmd, opcode, shareType, devIds, customerUserId, devRights, type, isNotify);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Builds its body from user, device and key strings through the device-id clearing builder.
	 */
	public ResponseCommon requestWithStrings(int cmd, String userId, String compId, String umid, String pkid, String mac, String encryptKey) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildClearUserByDeviceIdRequest(cmd, userId, compId, umid, pkid, mac, encryptKey);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Parses with parseDeleteCloudMsg instead of the common parser; the body holds the integer
	 * list.
	 */
	public ResponseDeleteDeviceCloudStorageMsg deleteCloudStorage(int cmd, List<Integer> params) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDeleteCloudStorageRequest(cmd, params);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseDeleteCloudMsg(res);
		}
		return null;
	}

	/**
	 * The id list goes through the room-deletion builder.
	 */
	public ResponseCommon requestWithIdList(int cmd, List<String> ids) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDeleteRoomsRequest(cmd, ids);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Same flow as requestWithIdList, but through the room-removal builder.
	 */
	public ResponseCommon requestWithCodes(int cmd, List<String> list) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildRemoveRoomsRequest(cmd, list);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Room edit: the room id first, then the same fields that requestWithStringList sends.
	 */
	public ResponseCommon requestWithFourStrings(int cmd, String roomId, String roomName, String roomImg, List<String> devIds) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildEditRoomRequest(cmd, roomId, roomName, roomImg, devIds);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Scene edit: an id followed by the scene fields from requestWithSenceRooms.
	 */
	public ResponseCommon requestWithRoomsAndText(int cmd, String id, String sceneName, String sceneImg, List<SenceRoom> sceneItems) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildEditSceneRequest(cmd, id, sceneName, sceneImg, sceneItems);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}

	/**
	 * Calls the full version with empty strings for the five extra profile fields.
	 */
	public ResponseCommon requestWithAttributes(int cmd, String clientId, int clientType, String customFlag, String userEmail, String userName, String userPhone, String userImg) {
		return requestWithAttributesFull(cmd, clientId, clientType, customFlag, userEmail, userName, userPhone, userImg, "", "", "", "", "");
	}

	/**
	 * Sends the full user profile built by buildSetUserInfoRequest, under the caller's command
	 * code.
	 */
	public ResponseCommon requestWithAttributesFull(int cmd, String clientId, int clientType, String customFlag, String userEmail, String userName, String userPhone, String userImg, String userTelephone, String sex, String address, String birthTime, String onlineDuration) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String str = RequestBuilder.buildSetUserInfoRequest(cmd, clientId, clientType, customFlag, userEmail, userName, userPhone, userImg, userTelephone, sex, address, birthTime, onlineDuration);
		FileLogger.logGreen("request_begin->", str);
		String res = postJson(bestServerUrl, str);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCommon(res);
		}
		return null;
	}
	
	/**
	 * Resolves the domain through DomainResolver and posts the server query; a successful record
	 * repoints the best and cloud URLs with the same address choice as applyServerResponse, but
	 * leaves serverReady, server and the WebSdkApi fields unchanged.
	 */
	public synchronized String queryOptimalServer(String customFlag, String clientId, int clientType, int noLoginMode) {
		if(TextUtils.isEmpty(domain)) {
			FileLogger.logRed("serverUrl", "serverUrl is NULL, calll setServerUrl(String serverUrl)");//serverUrl为空，请调用 setServerUrl(String serverUrl)
			return null;
		}
		
		// An empty user name asks for the network's best server instead of a user's server.
		String json = RequestBuilder.buildServerRequest(100, "", customFlag, clientId, clientType, noLoginMode);
		if (AppConfig.isEnglish){
			FileLogger.logBlue("serverUrl", "Query the optimal server for the current network");//查询当前网络最优服务器
		}else{
			FileLogger.logBlue("serverUrl", "查询当前网络最优服务器");//查询当前网络最优服务器
		}
		
		DomainResolver resolver = new DomainResolver();
		String res = resolver.resolve(domain, json);
		if(!TextUtils.isEmpty(res)){
			if (AppConfig.isEnglish){
				FileLogger.logBlue("serverUrl", "Query the optimal server for the current network response:");//查询当前网络最优服务器返回
			}else{
				FileLogger.logBlue("serverUrl", "查询当前网络查询最优服务器返回：\n" + res);//查询当前网络最优服务器返回
			}

			ResponseServer resServer = ResponseParser.parseServerFallback(res) ;
			if(resServer != null 
					&& resServer.b != null 
					&& resServer.h.e == 200)
			{
				if(!TextUtils.isEmpty(resServer.b.gumh_ip)){
					resServer.b.auth_ip = resServer.b.gumh_ip;
					resServer.b.http_port = resServer.b.gumh_port;
				} else if (!TextUtils.isEmpty(resServer.b.umh_ip)) {
					resServer.b.auth_ip = resServer.b.umh_ip;
					resServer.b.http_port = resServer.b.umh_port;
				}
				this.setBestServer(resServer.b.auth_ip, resServer.b.http_port);
				this.setCloudServer(resServer.b.open_ip, resServer.b.open_port);
			}
			// The raw reply is returned even when its code is not 200, so a non-null result does
			// not mean the URLs changed.
			return res;
		}
		return null;
	}

	/**
	 * Sends command 237 and parses straight into ResponseDevState with fastjson.
	 */
	public ResponseDevState getDevState(String customFlag, List<String> devs){
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDevStateSimpleRequest(237, customFlag, devs);
		FileLogger.logGreen("getDevState", "requestjson:" + p);

		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("getDevState", ":" + res);
			return JSON.parseObject(res, ResponseDevState.class);
		}
		return null;
	}
	
	/**
	 * Passes paging, mode, alarm and time-range filters through to the builder; the reply is
	 * parsed with parseCloudStorageMsg.
	 */
	public ResponseGetDeviceCloudStorageMsg getDeviceCloudStorage(int cmd, List<RequestGetDeviceCloudStorageBody.camera> cameras, int pageIndex, int pageSize, int createMode, int alarmEvent, String startTime, String endTime) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDeviceCloudStorageRequest(cmd, cameras, pageIndex, pageSize, createMode, alarmEvent, startTime, endTime);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseCloudStorageMsg(res);
		}
		return null;
	}

	/**
	 * Sends device, user, channel, expiry and stream values and parses the reply with
	 * parseDeviceHtmlMsg.
	 */
	public ResponseDeviceHtmlMsg getDeviceHtml(int cmd, String key, String devId, String userId, String userPassword, int channel, int expireTime, int stream) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDeviceHtmlMsgRequest(cmd, key, devId, userId, userPassword, channel, expireTime, stream);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseDeviceHtmlMsg(res);
		}
		return null;
	}

	/**
	 * Sends the given id, model and language and parses with parseLastVersion.
	 */
	public ResponseDeviceLastVersion getDeviceLastVersion(int cmd, String enterId, String model, int clientLang) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildLastVersionRequest(cmd, enterId, model, clientLang);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseLastVersion(res);
		}
		return null;
	}

	/**
	 * Sends the id list through the pay-message builder and parses with parseDevicePayMsg.
	 */
	public ResponseGetDevicePayMsg getDevicePayInfo(int cmd, List<String> ids) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildDevicePayMsgRequest(cmd, ids);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseDevicePayMsg(res);
		}
		return null;
	}

	/**
	 * The body carries only the command, built by buildCommonRequest.
	 */
	public ResponseGetRooms getRooms(int cmd) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildCommonRequest(cmd);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseRooms(res);
		}
		return null;
	}

	/**
	 * Uses buildBareRequest rather than buildCommonRequest, which getRooms uses.
	 */
	public ResponseGetSences getScenes(int cmd) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildBareRequest(cmd);
		FileLogger.logGreen("request_begin->", p);
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseScenes(res);
		}
		return null;
	}
	
	public String getDomain(){
		return domain;
	}

	/**
	 * Sends the share type under the caller's command and parses with parseShareDeviceList.
	 */
	public ResponseGetShareDeviceList getShareDeviceList(int cmd, int shareType) {
		if(!ensureServer()){
			if (AppConfig.isEnglish){
				FileLogger.logRed("serverUrl", "Not connected to server");// 未连接服务器
			}else{
				FileLogger.logRed("serverUrl", "未连接服务器");
			}
			return null;
		}

		String p = RequestBuilder.buildGetDeviceShareInfoRequest(cmd, shareType);
		FileLogger.logGreen("request_begin->", p);//get share device list
		String res = postJson(bestServerUrl, p);
		if(!TextUtils.isEmpty(res)){
			FileLogger.logBlue("request_end->", res);
			return ResponseParser.parseShareDeviceList(res);
		}
		return null;
	}
}
