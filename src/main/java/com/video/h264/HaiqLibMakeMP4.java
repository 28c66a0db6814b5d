/*
 * Runs native ffmpeg command lines one at a time through a queue. execute enqueues a command and
 * starts it only when nothing else is running; ffmpeg_callback takes each run's return code,
 * deletes any temporary input registered for that command, removes it from the queue head and
 * starts the next. The shared listener hears success or failure only once the queue has drained.
 * All queue, current-command and temporary-input changes happen while holding the lock on TAG.
 */
package com.video.h264;

import app.camera.control.FileLogger;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频编码
 */
public class HaiqLibMakeMP4 {
	/**
	 * Set to true even when loading fails, so it records that a load was attempted, not that it
	 * succeeded.
	 */
	public static boolean loaded = false;
	private static final String TAG = "HaiqLibMakeMP4";

	/**
	 * 录像相关
	 */
	private static ConcurrentLinkedQueue<String[]> pendingCommands = new ConcurrentLinkedQueue<>();
	/**
	 * The array whose native run is in progress, or null when idle; ffmpeg_callback compares it by
	 * reference with the queue head.
	 */
	private static String[] currentCommand;
	/** Inputs made for one command only, deleted when that command has run. */
	private static final Map<String[], File> temporaryInputs = new IdentityHashMap<>();

	/**
	 * Registers the file under this exact array before queueing; the map compares keys by
	 * identity, so the callback finds the file only if the same array instance is the one that
	 * finishes. The lock on TAG is reentrant, so the nested execute can take it again.
	 */
	public static void execute(String[] command, File temporaryInput) {
		synchronized (TAG) {
			if (temporaryInput != null) {
				temporaryInputs.put(command, temporaryInput);
			}
			execute(command);
		}
	}

	public static void execute(String[] command) {
		if (command == null) {
			return;
		}
		synchronized (TAG) {
			pendingCommands.offer(command);
			// A size of 1 means the queue was empty and nothing is running, so this command starts
			// now; otherwise it waits until ffmpeg_callback starts it.
			if (pendingCommands.size() == 1) {
				currentCommand = command;
				ffmpegExecute(command.length, command);
			}
			// Expects at least one argument, because the last one is logged as the output path.
			FileLogger.logBlue(TAG, "ffmpegExecute queues.size=" + pendingCommands.size() + ",out=" + command[command.length - 1]);
		}
	}

	public static void setListener(FfmpegListener l) {
		listener = l;
	}

	/**
	 * Instance wrappers that pass their arguments straight to the static native writers and return
	 * the native result.
	 */
	public int writeMp4(String filePathSin, String filePathSout, String filePathMp4, int PutOut0_1_2) {
		return writemp4(filePathSin, filePathSout, filePathMp4, PutOut0_1_2);
	}

	public int writeMp4Ex(String filePathSin, String filePathPcmIn, String filePathMp4Out, String inputWxH, String outputWxH, int fps) {
		return writemp4Ex(filePathSin, filePathPcmIn, filePathMp4Out, inputWxH, outputWxH, fps);
	}

	public int writeMp4ExEx(String filePathSin, String filePathSout, String filePathMp4Out, String inputWxH, String outputWxH, int fps) {
		return writemp4ExEx(filePathSin, filePathSout, filePathMp4Out, inputWxH, outputWxH, fps);
	}


	public static final native int writemp4(String filePathSin, String filePathSout, String filePathMp4Out, int mode);
	public static final native int writemp4Ex(String filePathSin, String filePathPcmIn, String filePathMp4Out, String inputWxH, String filePcmOutWxH, int fps);
	public static final native int writemp4ExEx(String filePathSin, String filePathPcmIn, String filePathMp4Out, String inputWxH, String filePcmOutWxH, int fps);

	public static native int ffmpegExecute(int argc, String[] argv);  //输入命令

	public static native void ffmpegExecuteLog(int level);

	/**
	 * Takes the finished run's return code. For example, with A running and B queued, the callback
	 * for A deletes A's temporary input, polls A and starts B. Only when nothing is left does the
	 * listener hear onSuccess for ret 0 or onFailure otherwise, so it reflects only the last
	 * command's code.
	 */
	public static void ffmpeg_callback(int ret){
		synchronized (TAG) {
			FileLogger.logBlue(TAG, " ffmpeg_callback queues size=" + pendingCommands.size() + ",ffmpeg_callback:" + ret);
			File finishedInput = temporaryInputs.remove(currentCommand);
			if (finishedInput != null) {
				finishedInput.delete();
			}
			// Removes the finished command from the queue head; the next command stays queued
			// while it runs.
			String[] command = pendingCommands.peek();
			// Arrays compare by reference here, so only the same instance that was started is
			// polled.
			if (currentCommand != null && currentCommand.equals(command)) {
				pendingCommands.poll();
				command = pendingCommands.peek();
			}
			currentCommand = command;
			if (currentCommand == null) {
				if (listener != null) {
					if (ret == 0) {
						listener.onSuccess();
					} else {
						listener.onFailure();
					}
				}
			} else {
				FileLogger.logBlue("Streamtomp4", "ffmpeg_callback out=" + currentCommand[currentCommand.length - 1]);
				ffmpegExecute(currentCommand.length, currentCommand);
			}
		}
	}

	/**
	 * Forwards native progress without taking the lock on TAG.
	 */
	public static void ffmpeg_progress(float progress) {
		if (listener != null) {
			listener.onProgress(progress);
		}
	}

	static {
		// As in the static block above, loaded becomes true even on UnsatisfiedLinkError; a failed
		// load then shows up as that error at the first native call.
		if (!loaded) {
			try {
				System.loadLibrary("Wjaffmpeg");
				System.loadLibrary("HaiqLibMakeMP4");
				loaded = true;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
				loaded = true;
			}
		}
	}

	/**
	 * One listener shared by every queued command; setListener replaces it.
	 */
	private static FfmpegListener listener;

	//视频转码回调接口
	public interface FfmpegListener {
		void onSuccess();

		void onFailure();

		void onProgress(float progress);
	}
}
