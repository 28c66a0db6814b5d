/*
 * Downloads a file over HTTP in 1 KB chunks, feeds the chunks to a native parser, and queues the
 * decoded frames for two worker threads. play() opens a native handle and starts a DownloadThread.
 * onFrameDecoded moves the state to PLAY, starts the workers if they are not running, and sorts
 * each frame into the audio list (PlayWorker) or the video list (RefreshWorker). pause(), resume()
 * and stop() drive the native side and cancel the download, while pos keeps the byte offset so a
 * later download can request only the remaining range. setSource must run before play(), because
 * play() clears the lists that setSource creates.
 */
package com.stream;

import android.widget.ImageView;

import media.data.model.Frame;
import media.playback.worker.PlayWorker;
import media.playback.worker.RefreshWorker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FileDownloadParser {
    static {
        // The native library is loaded when the class is initialized, so it is in place before any
        // Parse* native method can be called.
        System.loadLibrary("HaiqLibProtocol");
    }

    private String url;
    private ImageView imageView;
    private final String debugUsage = "testDebugUsage";
    private DownloadThread downloadThread;
    private RefreshWorker refreshWorker;
    private PlayWorker playWorker;
    private List<Frame> videoFrames;
    private List<Frame> audioFrames;
    /**
     * Byte offset up to which file data has been fed to the native parser. DownloadThread advances
     * it after each chunk and resets it to 0 on a fresh play.
     */
    private volatile int pos;
    /**
     * Content length from the latest download attempt, or -1 before any attempt. A value of -1
     * also makes DownloadThread treat the length as unknown and fail.
     */
    private volatile int fileLength = -1;
    /**
     * Fair lock that guards the state changes made by pause() and by the workers' finish
     * callbacks.
     */
    private ReentrantLock stateLock = new ReentrantLock(true);
    /**
     * Fair lock that each DownloadThread holds for its whole run, so a new download waits until
     * the previous thread has closed its connection.
     */
    private ReentrantLock threadLock = new ReentrantLock(true);
    private StateListener listener;
    /**
     * Set by ParseOpen in play() and passed to every later native call.
     */
    private long nativeHandle;
    /**
     * Starts as STOP, the only state from which play() opens a new native handle.
     */
    private STATE state = STATE.STOP;

    public FileDownloadParser() {

    }

    /**
     * These static accessors take the parser explicitly, and DownloadThread and the worker finish
     * callbacks reach the outer fields through them.
     */
    public static long getNativeHandle(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.nativeHandle;
    }

    /**
     * A worker or thread counts as active while its object exists and has not been told to end:
     * running for the workers, not cancelled for the download thread.
     */
    private boolean isRefreshWorkerActive() {
        return refreshWorker != null && refreshWorker.running;
    }

    private boolean isDownloadThreadActive() {
        return downloadThread != null && !downloadThread.cancelled;
    }

    private boolean isPlayWorkerActive() {
        return playWorker != null && playWorker.running;
    }

    public static RefreshWorker getRefreshWorker(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.refreshWorker;
    }

    public static ReentrantLock getStateLock(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.stateLock;
    }

    public static int feedInput(FileDownloadParser fileDownloadParser, long nativeHandle, byte[] buffer, int len) {
        return fileDownloadParser.ParseInput(nativeHandle, buffer, len);
    }

    public static STATE getState(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.state;
    }

    public static STATE setState(FileDownloadParser fileDownloadParser, STATE state) {
        fileDownloadParser.state = state;
        return state;
    }

    public static StateListener getListener(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.listener;
    }

    public static PlayWorker getPlayWorker(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.playWorker;
    }

    public static ReentrantLock getThreadLock(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.threadLock;
    }

    public static int getPos(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.pos;
    }

    public static int setPos(FileDownloadParser fileDownloadParser, int pos) {
        fileDownloadParser.pos = pos;
        return pos;
    }

    /**
     * Adds a chunk length and returns the new offset, for example pos 2048 plus a 1024-byte chunk
     * gives 3072.
     */
    public static int addPos(FileDownloadParser fileDownloadParser, int pos) {
        return fileDownloadParser.pos += pos;
    }

    public static String getUrl(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.url;
    }

    public static int getFileLength(FileDownloadParser fileDownloadParser) {
        return fileDownloadParser.fileLength;
    }

    public static int setFileLength(FileDownloadParser fileDownloadParser, int fileLength) {
        fileDownloadParser.fileLength = fileLength;
        return fileLength;
    }

    /**
     * Only code 255 is handled; other codes are ignored. Setting closeResult to 0 makes the
     * download loop return before its next chunk and makes stop() skip ParseClose. Both workers
     * then get decodeError set and paused cleared.
     */
    public void onDecodeFailed(int errcode) {
        if (errcode == 255) {
            if (isDownloadThreadActive()) {
                downloadThread.closeResult = 0;
            }
            stopDownloadThread();
            if (isPlayWorkerActive()) {
                playWorker.decodeError = true;
                playWorker.paused = false;
            }
            if (isRefreshWorkerActive()) {
                refreshWorker.decodeError = true;
                refreshWorker.paused = false;
            }
        }
    }

    /**
     * Every decoded frame sets PLAY and notifies the listener, so the listener hears PLAY once per
     * frame, not once per transition.
     */
    public void onFrameDecoded(int media_type, int codec_type, byte[] data, int timestamp, int img_width, int img_height) {

        state = STATE.PLAY;
        if (listener!=null) listener.onStateChanged(state);
        startWorkers();

        Frame frame = new Frame();

        frame.mediaType = media_type;
        frame.codecType = codec_type;
        frame.data = data;

        // media_type 0 is stored as audio with only its timestamp; any other value is stored as
        // video with its timestamp, width and height.
        if (media_type == 0) {
            frame.audioTimestamp = timestamp;
            audioFrames.add(frame);
        } else {
            frame.videoTimestamp = timestamp;
            frame.width = img_width;
            frame.height = img_height;

            videoFrames.add(frame);
        }

    }

    /**
     * Every call below except ParseOpen takes the handle that ParseOpen returned, and the callers
     * below treat a result of 0 as success.
     */
    private native long ParseOpen(String url);

    private native int ParseInput(long nativeHandle, byte[] buffer, int len);

    private native int ParseClose(long nativeHandle);

    private native int ParseStart(long nativeHandle, int playSpeed);

    private native int ParseCtrlMedia(long nativeHandle, int ctrlMedia);

    public STATE getState() {
        return state;
    }

    /**
     * The synchronized wrappers matter because frames are added and read by different threads.
     */
    public void setSource(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
        this.audioFrames = Collections.synchronizedList(new ArrayList<Frame>());
        this.videoFrames = Collections.synchronizedList(new ArrayList<Frame>());
    }

    /**
     * Acts only in PLAY. ParseCtrlMedia with 0 pauses the native side. On success the download is
     * cancelled but pos is kept, so resume() can continue from the same byte.
     */
    public void pause() {
        stateLock.lock();
        if (state == STATE.PLAY) {
            int ret = ParseCtrlMedia(nativeHandle, 0);
            if (ret == 0) {
                state = STATE.PAUSE;
                if (listener!=null) listener.onStateChanged(state);
                stopDownloadThread();
                if (isPlayWorkerActive()) playWorker.paused = true;
                if (isRefreshWorkerActive()) refreshWorker.paused = true;
            }
        }
        stateLock.unlock();
    }

    /**
     * Acts only in STOP. Target STOP makes the new DownloadThread reset pos to 0, so the file is
     * fetched from its start. Cancelling the old thread first lets startDownloadThread create a
     * new one, and that one waits on threadLock until the old one exits.
     */
    public void play() {
        if (this.state == STATE.STOP) {
            nativeHandle = ParseOpen(null);
            int ret = ParseStart(nativeHandle, 1);
            if (ret == 0) {
                state = STATE.REFRESH;
                if (listener!=null) listener.onStateChanged(state);
                audioFrames.clear();
                videoFrames.clear();
                if (isPlayWorkerActive()) playWorker.paused = false;
                if (isRefreshWorkerActive()) refreshWorker.paused = false;
                stopDownloadThread();
                startDownloadThread(STATE.STOP);
            }
        }
    }

    /**
     * stop() acts only outside STOP and play() only from STOP, so this restarts from byte 0
     * whatever the current state.
     */
    public void replay() {
        stop();
        play();
    }

    /**
     * ParseCtrlMedia with 1 resumes the native side. Target PAUSE keeps pos, so the new download
     * requests only the bytes after where the cancelled one stopped.
     */
    public void resume() {
        if (state == STATE.PAUSE) {
            int ret = ParseCtrlMedia(nativeHandle, 1);
            if (ret == 0) {
                if (isPlayWorkerActive()) playWorker.paused = false;
                if (isRefreshWorkerActive()) refreshWorker.paused = false;
                state = STATE.REFRESH;
                if (listener!=null) listener.onStateChanged(state);
                stopDownloadThread();
                startDownloadThread(STATE.PAUSE);
            }
        }
    }

    public void setListener(StateListener listener){
        this.listener=listener;
    }

    /**
     * Each worker's finish callback sets STOP only when the other worker is no longer running, so
     * a worker that ends while the other still runs leaves the state unchanged. PlayWorker gets
     * the audio list and the ImageView; RefreshWorker gets the video list.
     */
    public void startWorkers() {
        if (!isPlayWorkerActive()) {
            playWorker = new PlayWorker(audioFrames, imageView, new PlayWorker.OnFinishListener() {
                @Override
                public void onFinished() {
                    if (!getRefreshWorker(FileDownloadParser.this).running) {
                        getStateLock(FileDownloadParser.this).lock();
                        setState(FileDownloadParser.this, STATE.STOP);
                        if (getListener(FileDownloadParser.this) != null)
                            getListener(FileDownloadParser.this).onStateChanged(getState(FileDownloadParser.this));
                        getStateLock(FileDownloadParser.this).unlock();
                    }
                }
            });
            playWorker.start();
        }

        if (!isRefreshWorkerActive()) {
            refreshWorker = new RefreshWorker(videoFrames, new RefreshWorker.OnFinishListener() {
                @Override
                public void onFinished() {
                    if (!getPlayWorker(FileDownloadParser.this).running) {
                        getStateLock(FileDownloadParser.this).lock();
                        setState(FileDownloadParser.this, STATE.STOP);
                        if (getListener(FileDownloadParser.this) != null)
                            getListener(FileDownloadParser.this).onStateChanged(getState(FileDownloadParser.this));
                        getStateLock(FileDownloadParser.this).unlock();
                    }
                }
            });
            refreshWorker.start();
        }
    }

    /**
     * Creates a thread only when none is active. With STOP the download starts from byte 0; with
     * PAUSE it continues from pos.
     */
    public void startDownloadThread(STATE state) {
        if (!isDownloadThreadActive()) {
            downloadThread = new DownloadThread(state);
            downloadThread.start();
        }
    }

    /**
     * The native handle is closed under the parser's monitor, the same monitor the download loop
     * holds while feeding, so no chunk is fed while ParseClose runs. The result goes into
     * closeResult; once that is 0, the loop stops and a later stop() skips ParseClose.
     */
    public void stop() {
        if (state != STATE.STOP) {
            state = STATE.STOP;
            if (listener!=null) listener.onStateChanged(STATE.STOP );
            stopDownloadThread();
            interruptWorkers();
            if (isPlayWorkerActive()) {
                playWorker.release();
            }
            if (downloadThread != null) {
                synchronized (this) {
                    if (downloadThread.closeResult != 0) {
                        downloadThread.closeResult = ParseClose(nativeHandle);
                    }
                }
            }
        }
    }

    /**
     * Clearing running before interrupt() makes the is*Active checks report false at once.
     */
    public void interruptWorkers() {
        if (isPlayWorkerActive()) {
            playWorker.running = false;
            playWorker.interrupt();
        }
        if (isRefreshWorkerActive()) {
            refreshWorker.running = false;
            refreshWorker.interrupt();
        }
    }

    /**
     * The loop checks cancelled around every chunk, and interrupt() also wakes a thread still
     * waiting in lockInterruptibly. A blocked socket read is not ended by interrupt(), so the read
     * timeout bounds how long that takes.
     */
    public void stopDownloadThread() {
        if (isDownloadThreadActive()) {
            downloadThread.cancelled = true;
            downloadThread.interrupt();
        }
    }

    /**
     * REFRESH is set by play() and resume() and lasts until the first decoded frame sets PLAY.
     */
    public enum STATE {
        REFRESH,
        PLAY,
        PAUSE,
        STOP
    }

    public interface StateListener{
        void onStateChanged(final STATE state);
    }

    public class DownloadThread extends Thread {
        /**
         * -1 while the handle is open. After stop() it holds ParseClose's result; it is 0 after a
         * successful close or after decode error 255, and 0 ends the feed loop.
         */
        public volatile int closeResult = -1;
        public volatile boolean cancelled;
        public STATE targetState;
        /**
         * One preallocated exception routes both an unknown length and an out-of-range pos into
         * the I/O failure path.
         */
        public IOException ioError = new IOException();

        public DownloadThread(STATE state) {
            this.targetState = state;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            boolean ioFailed = false;
            // Set before the lock so the finally block always has a value; it is read again after
            // locking because the previous thread may have moved pos.
            int startPos = getPos(FileDownloadParser.this);

            try {
                // An interrupt while waiting here goes to the InterruptedException handler without
                // any request being made.
                getThreadLock(FileDownloadParser.this).lockInterruptibly();
                if (!cancelled && closeResult != 0) {
                    if (targetState == STATE.STOP) {
                        setPos(FileDownloadParser.this, 0);
                    }
                    startPos = getPos(FileDownloadParser.this);
                    URL httpUrl = new URL(getUrl(FileDownloadParser.this));
                    connection = (HttpURLConnection) httpUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    // The first connection only learns the length: getContentLength connects and
                    // returns -1 when the server sends none.
                    int contentLength = connection.getContentLength();
                    setFileLength(FileDownloadParser.this, contentLength);
                    if (getFileLength(FileDownloadParser.this) >= 0) {
                        // For a 1000-byte file, pos 1200 resets pos to 0 and fails, while pos 1000
                        // means everything was fed and the thread returns without a second
                        // request.
                        if (getPos(FileDownloadParser.this) > getFileLength(FileDownloadParser.this)) {
                            setPos(FileDownloadParser.this, 0);
                            throw ioError;
                        }
                        if (getFileLength(FileDownloadParser.this) != getPos(FileDownloadParser.this)) {
                            connection.disconnect();
                            connection = (HttpURLConnection) httpUrl.openConnection();
                            connection.setRequestProperty("Content-Type", "application/octet-stream");
                            connection.setRequestProperty("Connection", "Keep-Alive");
                            connection.setReadTimeout(20 * 1000);
                            connection.setConnectTimeout(20 * 1000);
                            // For example, pos 400 and length 1000 sends bytes=400-1000.
                            connection.setRequestProperty("Range", "bytes=" + getPos(FileDownloadParser.this) + "-" + getFileLength(FileDownloadParser.this));
                            int len;
                            byte[] buffer = new byte[1024];
                            inputStream = connection.getInputStream();
                            while ((len = inputStream.read(buffer)) > 0) {
                                int ret;
                                // Checking closeResult and cancelled inside the monitor keeps
                                // feedInput from running alongside ParseClose in stop().
                                synchronized (FileDownloadParser.this) {
                                    if (closeResult == 0 || cancelled) {
                                        return;
                                    }
                                    ret = feedInput(FileDownloadParser.this, getNativeHandle(FileDownloadParser.this), buffer, len);
                                }
                                // A nonzero parser result ends the download before pos advances,
                                // so the rejected chunk is not counted.
                                if (ret != 0) {
                                    return;
                                }
                                addPos(FileDownloadParser.this, len);
                                if (cancelled) {
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    } else {
                        throw ioError;
                    }
                } else {
                    return;
                }
            } catch (IOException e) {
                ioFailed = true;
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs after the returns above, so the stream and
                // connection are closed on every exit.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // After an I/O failure that moved the position, resume the download from the current position
                if (ioFailed && getPos(FileDownloadParser.this) != startPos && getPos(FileDownloadParser.this) != getFileLength(FileDownloadParser.this) && closeResult != 0 && !cancelled) {
                    // The retry runs on this same thread while threadLock is held, and
                    // ReentrantLock allows that: the hold count goes from 1 to 2, the inner
                    // finally drops it to 1, and this finally drops it to 0. Each retry needs pos
                    // to have moved, so an attempt that reads nothing ends the chain.
                    state = STATE.REFRESH;
                    targetState = STATE.PAUSE;
                    run();
                }
                // Guarded because an interrupt before locking leaves nothing to release.
                if (getThreadLock(FileDownloadParser.this).isHeldByCurrentThread()) {
                    getThreadLock(FileDownloadParser.this).unlock();
                }
            }
        }
    }
}
