/*
 * Records a player's incoming video frames into an Mp4Muxer while config.isRecording() is true. It
 * then writes the MP4 under config.recordDir, sends a media-scanner broadcast and reports the
 * result through config.errorListener. startRecording builds a PreviewFrame and starts either a
 * FrameFeeder/FrameWorker pair or the external config.playerCallback; requestStop and
 * resetRecording undo this, the latter in a fixed order. onFrame, finishRecording and
 * saveVideoFile share muxer and config.callback, the StreamStats created with the first written
 * frame and cleared when a file is finished. takeScreenshot saves the preview bitmap as a JPEG
 * while config.snapshotPending is set, and onFrame drops frames during that time and until the
 * next frame of kind 1. Microphone capture for talk, AudioTrack playback of camera audio and a
 * once-a-second counter for player type 100 run beside the recording.
 */
package app.video.render;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Player.Source.TSourceFrame;

import app.camera.control.FileLogger;
import app.camera.control.StreamStats;
import app.player.VideoPlayer;
import app.AppConfig;

import app.media.mp4.Mp4Muxer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class VideoRecorder {

	public static int version = 2;
	// Set true by onFrame while the muxer stays under its frame limit, and false once
	// finishRecording ends or drops a recording.
	public boolean recording2;
	// Null until onFrame sees a frame of kind 1 while recording; finishRecording nulls it after
	// finishing the file or when too few frames were written.
	public Mp4Muxer muxer = null;
	public long startTime = 0;
	// timestamp is what getTimestamp returns and is set through setTimestamp; encodeType2 is reset
	// to 0 by startRecording.
	public int width = 352, height = 288, encodeType2 = 0, timestamp = 0, frameRate2 = 0;
	public int frameIndex = 0;
	public VideoPlayer config;
	public boolean ready = true;
	public PreviewFrame frame = null;
	public ImageView previewView,overlayView;
	private AudioTrack audioTrack = null;
	public ByteBuffer buffer = null;
	// Set while a snapshot is pending; onFrame then drops every frame until one of kind 1 arrives,
	// so writing resumes on such a frame.
	public boolean waitingKeyFrame = false;
	private FrameListener listener;
	// Counted up once a second by the timer from startTimer, only for player type 100, and
	// reported as milliseconds by getTimestamp.
	public int elapsedSeconds = 0;
	private Timer timer;
	public static int sessionCount = 0;

	// Writes the muxer's frames to a new MP4 via save but, unlike finishRecording, leaves muxer
	// and config.callback set. Returns early when there is no muxer or it holds no frames; any
	// exception is printed and swallowed.
	public void saveVideoFile(){
		try{
			String fn = "";
			if(muxer == null){
				return;
			}


			if(muxer.getFrameCount() <= 0){
				return;
			}

			// The file name is built by appending to recordDir, so recordDir needs a trailing path
			// separator for the file to land inside this directory.
			File dir = new File(config.recordDir);
			if(!dir.exists()) {
				dir.mkdirs();
			}

			Date curDate = new Date();
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String dateStr = dateformat1.format(curDate);

			// save mp4
			if (muxer != null) {
				if(muxer.getFrameCount() <= 0) return;

				StreamStats recordConfig = config.callback;
				if(recordConfig != null) {
					int type = recordConfig.type;

					if(!TextUtils.isEmpty(config.recordFileName)){
						// File name is recordDir + (recordFileName, or fileName + a millisecond
						// date) + "_fps" + the stream frame rate + cachedPath + ".mp4".
						fn = config.recordDir + config.recordFileName+ "_fps" + type + config.recordSuffix+".mp4";
					} else {
						// Example: fileName "cam", a last frame rate of 25 and an empty
						// recordSuffix give recordDir + "cam" + the 17-digit stamp + "_fps25.mp4".
						fn = config.recordDir + config.fileName + dateStr + "_fps" + type + config.recordSuffix+".mp4";
					}

					// set fps to write muxer
					muxer.setFrameRate(type);
				}

				muxer.save(fn);
			}

			// update media file
			Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The scan broadcast lets the media store index the new file; it is skipped when
			// config has no context.
			Uri contentUri = Uri.fromFile(new File(fn));
			media.setData(contentUri);
			if(config.context!=null)
				config.context.sendBroadcast(media);


		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// For player type 100 after an error, reports elapsed timer seconds as milliseconds. Otherwise
	// it resets timestamp to 0 once it passes the duration by more than 100000: for example,
	// duration 60000 and timestamp 170000 give 70000 > 60000, so 0 is stored and returned.
	public int getTimestamp(){
		if(config.lastError != 0 && config.playerType == 100){
			return elapsedSeconds*1000;
		}else{
			if((timestamp) - 100000 > config.getDuration()) timestamp = 0;
		}

		return timestamp;
	}

	public int getHeight(){
		return this.height;
	}

	public int getWidth(){
		return this.width;
	}

	public int getEncodeType() {
		return encodeType2;
	}

	// Resets counters and releases any AudioTrack, so playAudio builds a new one at the
	// playSampleRate in force then. Frames then come from a FrameFeeder/FrameWorker pair, or from
	// config.playerCallback, which gets onEvent and then onFinish; startTimer runs last.
	public void startRecording() {
		frameIndex = 0;
		startTime = 0;
		encodeType2 = 0;
		
		config.isRunning = true;

		
		
		if(audioTrack!=null){
			audioTrack.release();
			audioTrack = null;
		}				
		
		// open preview forms 
		frame = new PreviewFrame(config,previewView,overlayView);
		// Passes the listener held now; a later setListener call changes only this class's field,
		// not this PreviewFrame.
		frame.setListener(listener);

		if (config.playerCallback==null) {
			// no external listener: run the built-in feeder and worker threads
			FrameFeeder feeder = new FrameFeeder(config, this);
			feeder.start();
			
			// The feeder is already running when the worker receives it and starts.
			FrameWorker worker = new FrameWorker(this);
			worker.setFeeder(feeder);
			worker.start();

		} else {
			config.playerCallback.onEvent(config, this);
			config.playerCallback.onFinish(this);
		}

		int callRet = config.progress;
		
		startTimer();
	}


	// Requests garbage collection on a throwaway thread and returns at once; the 100 ms sleep only
	// delays that thread's end.
	public void runGc(){
		new Thread(new Runnable(){
			@Override
			public synchronized void run() {
				try{
					System.gc();
			        Thread.sleep(100);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void setTimestamp(int pts) {
		timestamp = pts;
	}

	// When a previous view and a PreviewFrame exist, the latest bitmap is put on imgView under the
	// bitmap's lock, skipping recycled bitmaps, so the new view shows the current picture before
	// the next frame.
	public void setPreview(VideoPlayer config, ImageView imgView) {
		this.config = config;
		
		if(this.previewView != null && this.frame != null) {
			if(this.frame.bitmap != null) {
				synchronized(this.frame.bitmap) {
					if(!this.frame.bitmap.isRecycled())
						imgView.setImageBitmap(this.frame.bitmap);
				}
			}
		}
		
		this.previewView = imgView;
	}

	// Same as setPreview, and also replaces the overlay view.
	public void setPreviewViews(VideoPlayer config, ImageView imgView,ImageView ovrView) {
		this.config = config;

		if(this.previewView != null && this.frame != null) {
			if(this.frame.bitmap != null) {
				synchronized(this.frame.bitmap) {
					if(!this.frame.bitmap.isRecycled())
						imgView.setImageBitmap(this.frame.bitmap);
				}
			}
		}

		this.previewView = imgView;
		this.overlayView = ovrView;
	}

	// With audio enabled, pptAudio is set first and is cleared later by waitForIdle. Stopping then
	// runs on a RecordStopper thread, or goes to playerCallback.onError when an external callback
	// is set.
	public void requestStop() {
		if(config.audioEnabled) // need to decode audio
			config.pptAudio = true;
		
		if(config.playerCallback==null) {
			RecordStopper stopper = new RecordStopper(config);
			stopper.start();
		} else {
			config.playerCallback.onError(config);
		}		

	}

	// isRunning and recordWriting are cleared before finishRecording writes the file. waitForIdle
	// then blocks until config.autoPlay is true, and only after that is the preview buffer dropped
	// under its own lock and the timer stopped.
	public void resetRecording(){
		config.isRunning = false;
		timestamp = 0;
		config.recordWriting = false;
		finishRecording();
		waitForIdle();
		runGc();

		if(frame != null && frame.buffer != null){
			synchronized(frame.buffer) {
				frame.buffer = null;
			}
		}

		stopTimer();
	}

	// Calls config.startPlay on a new thread so the caller returns at once; failures are only
	// printed.
	public void restartCapture(){
		new Thread(new Runnable(){
			@Override
			public synchronized void run() {
				try{
					config.startPlay();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}

	// helper functions
	public void waitForIdle(){
		// Clears pptAudio, then polls config.autoPlay every 20 ms and returns only once it is
		// true; there is no time limit, so the caller blocks until autoPlay is set elsewhere.
		try{
			config.pptAudio = false;
			while(!config.autoPlay){
				Thread.sleep(20);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Finalizes the muxer into an MP4, announces it, and posts errorListener.onFile(true, path) on
	// the UI thread. Being synchronized keeps calls from onFrame and resetRecording from
	// overlapping. Each UI post casts context to Activity, so with an errorListener the context
	// must be an Activity.
	public synchronized void finishRecording() {
		
		try {
			config.setRecording(false);

			if(muxer == null){
				return;
			}


			// Too-short recordings are dropped with onFile(false, ""): with autoReconnectDefault
			// that means no frames, otherwise at most twice the last frame rate, e.g. 50 frames or
			// fewer at 25 fps.
			if(VideoPlayer.autoReconnectDefault){
				if(muxer.getFrameCount() <= 0 ){
					if(config.context != null && config.errorListener != null){
						((Activity) config.context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								config.errorListener.onFile(false, "");
							}
						});
					}
					recording2 = false;
					muxer = null;
					return;
				}
			}else{
				if(muxer.getFrameCount() <= config.callback.type * 2){
					if(config.context != null && config.errorListener != null){
						((Activity) config.context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								config.errorListener.onFile(false, "");
							}
						});
					}
					recording2 = false;
					muxer = null;
					return;
				}
			}

			if(config.callback!=null)
				config.callback.endTime = System.currentTimeMillis();

			String msg = "VideRecord Frames:" + config.callback.frameCount + ",VideRecord time:" + (config.callback.endTime - config.callback.startTime);

			String fn = "";


		
				File dir = new File(config.recordDir);
				if(!dir.exists()) {
					dir.mkdirs();
				}
	
				Date curDate = new Date();
				SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				String dateStr = dateformat1.format(curDate);
	
				// save mp4
				if (muxer != null) {

					StreamStats recordConfig = config.callback;
					if(recordConfig != null) {
						int type = recordConfig.type;

						if(!TextUtils.isEmpty(config.recordFileName)){
							fn = config.recordDir + config.recordFileName+ "_fps" + type + config.recordSuffix+".mp4";
						} else {
							fn = config.recordDir + config.fileName + dateStr + "_fps" + type + config.recordSuffix+".mp4";
						}
	
						// set fps to write muxer
						muxer.setFrameRate(type);
					}

					// Checked after the name is built; an empty muxer returns here without
					// finishing and leaves muxer and config.callback set.
					if(muxer.getFrameCount() <= 0){
						return;
					}

					muxer.finish(fn);
					muxer = null;
				}

				// Clearing callback makes the next written frame in onFrame start a fresh
				// StreamStats with a new startTime and frame count.
				config.callback = null;

			Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			final File f = new File(fn);
			Uri contentUri = Uri.fromFile(f);
			media.setData(contentUri);
			if(config.context!=null) {
				config.context.sendBroadcast(media);

				if(config.errorListener != null){
					((Activity) config.context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							config.errorListener.onFile(true, f.getAbsolutePath());
						}
					});
				}
			}

			recording2 = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public int getFrameRate() {
		return frameRate2;
	}

	public long getStartTime() {		
		return startTime;
	}

	public void onFrame(TSourceFrame frame) throws IOException {

		// A pending snapshot arms waitingKeyFrame and drops this frame, so nothing is written
		// while takeScreenshot runs.
		if(config.snapshotPending) {
			waitingKeyFrame = true;
			return;
		}
				
		if(waitingKeyFrame) {
			if(frame.Framekind == 1)
				waitingKeyFrame = false;
			else
				return;
		}


		if(config.isRecording()){
			if(this.muxer == null){
				// With no muxer yet, frames of encode type 2 or 3 are marked kind 1, so they can
				// open a muxer without waiting.
				if(frame.EncodeType==2 || frame.EncodeType==3) frame.Framekind=1;
			}

			// Only a kind 1 frame opens a muxer; frames before it go unwritten and recordWriting
			// stays false.
			if(this.muxer == null && frame.Framekind == 1){
				this.muxer = new Mp4Muxer();
				this.muxer.init(config.context);
			}

			if(this.muxer != null){
				final int iVideoFrameRate = frame.iVideoFrameRate;
				config.recordWriting = true;

				// lastTime adds up byte lengths, and type holds the latest frame rate, which
				// finishRecording uses for the file name and the short-file limit.
				if(config.callback == null){
					config.callback = new StreamStats();
					config.callback.startTime = System.currentTimeMillis();
				}

				StreamStats recordConfig = config.callback;
				recordConfig.frameCount++;
				recordConfig.lastTime  = recordConfig.lastTime + frame.iLen;
				recordConfig.type = frame.iVideoFrameRate;
				// With autoReconnectDefault the muxer gets no PTS; otherwise the frame's iPTS is
				// passed on.
				if(VideoPlayer.autoReconnectDefault){
					muxer.writeFrame(frame.iData, frame.iLen, frame.iVideoFrameRate, frame.EncodeType);
				}else{
					muxer.writeFrameWithPts(frame.iData, frame.iLen, frame.iVideoFrameRate, frame.EncodeType,frame.iPTS);
				}

				// Example: frame rate 25 and config.frameRate 60 give a 1500-frame limit. Passing
				// it calls saveVideoFile when captureEnabled is set, else finishRecording.
				int maxFrameSecond = iVideoFrameRate * config.frameRate;
				if(this.muxer.getFrameCount() > maxFrameSecond) {

					if(config.captureEnabled){

						saveVideoFile();
					}else{
						finishRecording();
					}

				}else{
					recording2 = true;
				}
			}else{
				config.recordWriting = false;
			}
		}else{
			// After recording is switched off, a muxer that still holds frames is finished on the
			// next frame, then this thread pauses 10 ms.
			if(this.muxer != null && this.muxer.getFrameCount() > 0){
				config.recordWriting = true;
				finishRecording();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}

	}

	// Runs only while a snapshot is pending and the preview is visible with a bitmap. It writes a
	// JPEG at quality 80 and clears the pending flag on success or on an IO error.
	public void takeScreenshot() {
		if(config.snapshotPending) {
			if(previewView!= null && previewView.getVisibility()==View.VISIBLE) {
				if( frame==null || frame.bitmap == null)
					return;
				try {
					File dirs = new File(config.snapshotDir);
					if(!dirs.exists()) {
						dirs.mkdirs();
					}

					Bitmap bitmap = frame.bitmap;
					if(config.ptzEnabled){
						// Rows of 4 ints are read as video width, video height, shot width, shot
						// height, and the first row matching the frame size wins. For example,
						// {640, 360, 640, 480} turns a 640x360 frame into a 640x480 shot; null or
						// other-length rows are skipped.
						int pict[][] = VideoPlayer.presetResolutions;
						if(pict != null){
							boolean on = false;
							int w=0,h=0;
							for(int f = 0 ; f < pict.length; f++ ){
								int rs[] = pict[f];
								if(rs != null ){
									if(rs.length == 4){
										if(frame.videoWidth == rs[0] && frame.videoHeight == rs[1]){
											on = true;
											w = rs[2];
											h = rs[3];
											if (AppConfig.isEnglish) FileLogger.logBlue("setScalePicture", "Special resolution, modify screenshot width and height," + frame.videoWidth + "*" + frame.videoHeight + " To " + w + "*" + h);
											else FileLogger.logBlue("setScalePicture", "特殊分辨率，修改截图宽高," + frame.videoWidth + "*" + frame.videoHeight + " To " + w + "*" + h);
											break;
										}
									}
								}
							}

							// Scaling creates a new bitmap; frame.bitmap itself is left as it is.
							if(on && w != 0 && h != 0){
								bitmap = Bitmap.createScaledBitmap(frame.bitmap,w,h,true);
							}

						}
					}

					// A snapshotName shorter than 2 characters gets a timestamped name; otherwise
					// snapshotName is used as the file name.
					if(config.snapshotName.length() < 2) {
						Date curDate = new Date(System.currentTimeMillis());
						SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
						String time = dateformat1.format(curDate);
						// The short name becomes a prefix before the 17-digit stamp; snapshotDir
						// needs a trailing separator, as with recordDir.
						String fn = config.snapshotDir + config.snapshotName + time + ".jpeg";
						final File f = new File(fn);
						if(!f.exists()) {
							f.createNewFile();
						}

						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
						Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(f);
						media.setData(contentUri);
						Intent media2 = null;
						if(config.context!=null)
							config.context.sendBroadcast(media);

						if(config.context!=null) {
							Uri contentUri2 = Uri.parse("file://" + fn);
							media2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri2);
							config.context.sendBroadcast(media2);
						}

						// The callback is posted by casting context to Activity and receives the
						// scaled bitmap when scaling applied.
						if(config.frameListener!=null){
							final Bitmap finalBitmap = bitmap;
							((Activity) config.context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									config.frameListener.onBitmap(true,f.getAbsolutePath(), finalBitmap);
								}
							});
						}

					} else {
						// No extension is added here, unlike the timestamped branch, so
						// snapshotName is the whole file name.
						String fn = config.snapshotDir + config.snapshotName;
						final File f = new File(fn);
						if(!f.exists()) {
							f.createNewFile();
						}

						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
						Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(f);
						media.setData(contentUri);
						Intent media2 = null;
						if(config.context!=null)
							config.context.sendBroadcast(media);

						if(config.context!=null) {
							Uri contentUri2 = Uri.parse("file://" + fn);
							media2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri2);
							config.context.sendBroadcast(media2);
						}

						if(config.frameListener!=null){
							final Bitmap finalBitmap = bitmap;
							((Activity) config.context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									config.frameListener.onBitmap(true,f.getAbsolutePath(), finalBitmap);
								}
							});
						}
					}

					// Clearing the flag stops onFrame dropping frames for the snapshot, though it
					// still waits for a kind 1 frame.
					config.snapshotPending = false;
				} catch (FileNotFoundException e) {
					config.snapshotPending = false;
					e.printStackTrace();
				} catch (IOException e) {
					config.snapshotPending = false;
					e.printStackTrace();
				}
			}
		}
	}

	public void setFrameRate(int frameRate) {
		this.frameRate2 = frameRate;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setListener(FrameListener listener) {
		this.listener = listener;
	}

	private volatile Thread micThread;

	// Talk: captures the phone's microphone (16-bit mono PCM at config.recordSampleRate) and
	// sends it to the camera in pieces of config.audioFrameSize bytes until stopAudio.
	public void startAudio() {
		// A running capture thread makes this call do nothing. micThread doubles as the stop
		// signal: the loop runs only while it still points at that thread.
		if (micThread != null) {
			return;
		}
		Thread capture = new Thread("TalkCapture") {
			@Override
			public void run() {
				int rate = config.recordSampleRate;
				int size = config.audioFrameSize;
				int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord mic = null;
				try {
					// The buffer holds at least four pieces, e.g. size 640 gives 2560 bytes unless
					// the platform minimum is larger.
					mic = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, Math.max(min, size * 4));
					// Returning here still runs finally, so micThread is cleared and startAudio
					// can be tried again.
					if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
						return;
					}
					mic.startRecording();
					ByteBuffer pcm = ByteBuffer.allocate(size);
					while (micThread == this) {
						// Blocks until audio is read; only the n bytes actually read are passed
						// on.
						int n = mic.read(pcm.array(), 0, size);
						if (n > 0) {
							config.writeAudio(pcm, 0, n);
						}
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					if (mic != null) {
						mic.release();
					}
					// Clears micThread only if no newer thread has replaced it, so a quick stop
					// and start keeps the new thread.
					if (micThread == this) {
						micThread = null;
					}
				}
			}
		};
		micThread = capture;
		capture.start();
	}

	// Takes effect once the capture loop's current read returns; that thread then releases the
	// microphone itself.
	public void stopAudio() {
		micThread = null;
	}

	// Listen: plays the camera's audio frames (16-bit mono PCM at config.playSampleRate).
	public void playAudio(TSourceFrame frame) {
		// The track is built on the first frame and kept until startRecording releases it, with a
		// buffer of at least 4096 bytes.
		if (audioTrack == null) {
			int rate = config.playSampleRate;
			int min = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
			audioTrack.play();
		}
		// Writes the frame's whole payload; in stream mode this can block until the track has
		// room.
		audioTrack.write(frame.iData, 0, frame.iLen);
	}


	// Only for player type 100: restarts elapsedSeconds at 0 and ticks it each second, first tick
	// at once, skipping ticks while config.paused. Any earlier timer is cancelled, so only one
	// counts.
	public void startTimer() {

		if(config.playerType != 100){return;}

		elapsedSeconds = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if(!config.paused) elapsedSeconds++;
			}
		}, 0, 1000);
	}

	public  void stopTimer(){

		// Other player types leave elapsedSeconds and any timer untouched.
		if(config.playerType != 100){return;}

		elapsedSeconds = 0;

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// Reads the file in 324-byte chunks into one reused buffer until end of file and discards the
	// data. It always returns 0, and a missing file is only printed.
	public int readG711Sample() throws Exception{
		File f = new File("/data/g711a.data");

		try{
			InputStream is = new FileInputStream(f);
			ByteBuffer mIPBuffer = ByteBuffer.allocate(324);
			mIPBuffer.position(0);
			int len =  0;
			len = is.read(mIPBuffer.array(), mIPBuffer.position(), 324);
			while(len > 0) {
				mIPBuffer.position(0);
				len = is.read(mIPBuffer.array(), mIPBuffer.position(), 324);
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return 0;
	}

	// Reads at most one 10240-byte chunk and returns 0 whether or not anything was read or an
	// error occurred.
	public int decodeTestFile() throws Exception{
		File f = new File("/data/test.mp4");
		try{
			InputStream is = new FileInputStream(f);
			ByteBuffer mIPBuffer = ByteBuffer.allocate(10240);
			mIPBuffer.position(0);
			int len =  0;
			len = is.read(mIPBuffer.array(), mIPBuffer.position(), 10240);
			if(len > 0) {
				mIPBuffer.position(0);

				return 0;
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return 0;
	}

}
