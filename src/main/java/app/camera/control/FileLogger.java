/*
 * Writes timestamped text lines to a log file on device storage, one file per setup. setupLogFile,
 * also reached through init, picks or creates the file and installs logListener, the
 * ResultListener that appends each message. The color-named log methods send their messages
 * through that listener while debugEnabled is true. Logging before setup writes nothing, because
 * logListener is still null. The chosen file is kept in the static logFile, which the listener,
 * scanLogFile and the getters all read.
 */
package app.camera.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import app.AppConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

	public static boolean debugEnabled = true;
	public static String keyMatch = "keymatch";
	public static String libraryFileName = "NewLivePlayer.jar";
	/**
	 * Assigned by setupLogFile and null until then.
	 */
	private static File logFile;

	/**
	 * Public, so callers may replace it; the log methods only forward to whatever listener is
	 * stored here.
	 */
	public static ResultListener logListener;
	
	public static void init(Context context){
		setupLogFile(context, null);
	}
	
	@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
	static public void setupLogFile(Context context, File logFile2)
	{

		try {
			
			// A caller-supplied file is reused only if it already exists; otherwise a new file
			// named from the current timestamp is created under the log root.
			if(null!=logFile2 && logFile2.exists()){
				logFile = logFile2;
			}else{
				// AppConfig.useUserLog selects a shared UserLog folder; otherwise the folder takes
				// the app's package name.
				String dir = AppConfig.useUserLog?"UserLog":context.getPackageName();
				String dirPath=AppConfig.getLogRoot(context)+"/"+dir+"/";
				File file = new File(dirPath);
			 	 if (!file.exists()) 
		         {             
					 file.mkdirs();            
		         }
			 	 
			 	 // 删除空的日志文件
			 	 File[] fls = file.listFiles();
			 	 if (fls != null && fls.length > 0) 
		         {      
					// Entries of length zero in the folder are deleted before the new file is
					// made, so files that never received a line do not accumulate.
					for (int i = 0; i < fls.length; i++) {
						if(fls[i].length()==0){
							fls[i].delete();
						}
					}
		         }
			 	 String path = dirPath + new SimpleDateFormat("yyyyMMddHHmmssss").format(new Date(System.currentTimeMillis()))+".log";
				 logFile = new File(path);
				 logFile.createNewFile();
			}
			
		} catch (Exception e) {
			// A failure here is only printed, and the listener below is still installed; it
			// returns early on every call if logFile stayed null.
			e.printStackTrace();
		}
		
		logListener = new ResultListener() {

			@Override
			public void onResult(int type, String keyString, String message) {
				if (FileLogger.getLogFile() == null)
					return;

				// Null or empty messages write nothing, and this listener does not use the type
				// argument.
				if(!TextUtils.isEmpty(message)) {
					FileOutputStream fileOutputStream = null;
					BufferedWriter bufferedWriter = null;

					try {
						// The file is opened in append mode, written and closed on every message,
						// so nothing stays open between calls.
						fileOutputStream = new FileOutputStream(FileLogger.getLogFile(), true);
						bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
						// Each line holds the date and time to the millisecond, a colon, the key,
						// an arrow and the message, and ends with CRLF.
						bufferedWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").format(new Date(System.currentTimeMillis())) + ":" + keyString + "-> " + message);
						bufferedWriter.write("\r\n");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e4) {
						e4.printStackTrace();
					} finally {
						try {
							// Closing the writer flushes the buffered text; the underlying stream
							// is then closed as well.
							if (bufferedWriter != null) {
								bufferedWriter.close();
							}
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
						} catch (IOException e5) {
							e5.printStackTrace();
						}
					}
				}
			}
		};
	}
	
	 /**
	  * Each color method passes its Color int as the listener's type, for example Color.RED, or
	  * rgb(172, 116, 3) for orange.
	  */
	 public static void logRed(String TAG , String msg){
		 if(!debugEnabled)
			 return;
	        if(logListener != null)
	        	logListener.onResult(Color.RED, TAG, msg);
	    }
	 
	 public static void logGreen(String TAG , String msg){
		 if(!debugEnabled)
			 return;
	        if(logListener != null)
	        	logListener.onResult(Color.GREEN, TAG, msg);
	    }
	 
	 public static void logBlue(String TAG , String msg){
		 if(!debugEnabled)
			 return;
	        if(logListener != null)
	        	logListener.onResult(Color.BLUE, TAG, msg);
	    }
	 
	 public static void logOrange(String TAG , String msg){
		 if(!debugEnabled)
			 return;
	        if(logListener != null)
	        	logListener.onResult(Color.rgb(172, 116, 3), TAG, msg);
	    }

		public static void debugStub(String msg){
		}

	public static void logContextDebug(Context context,String msg){
		if(debugEnabled){
			String tag=context.getClass().getSimpleName();
		}
	}
	public static void logContextInfo(Context context,String msg){
		if(debugEnabled){
			String tag=context.getClass().getSimpleName();
		}
	}
	public static void logContextWarn(Context context,String msg){
		if(debugEnabled){
			String tag=context.getClass().getSimpleName();
		}
	}
	public static void logContextError(Context context,String msg){
		if(debugEnabled){
			String tag=context.getClass().getSimpleName();
		}
	}
	public static void scanLogFile(Context context){
		 if(logFile != null){
			 // Asks the media scanner to index the current log file; nothing is sent while logFile
			 // is null.
			 Intent scanIntent = new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			 Uri uri = Uri.fromFile(logFile);//路径可以是文件的，也可以是目录
			 scanIntent.setData(uri);
			 context.sendBroadcast(scanIntent);
		 }
	}
	/**
	 * Throws NullPointerException if called before setupLogFile has assigned logFile.
	 */
	public static String getLogPath(){
		return logFile.getAbsolutePath();
	}
	public static File getLogFile() {
		return logFile;
	}

}
