/*
 * Each search method first calls connect(), which closes any earlier list and camera, so a
 * searcher holds at most one camera and one list at a time. The listHandle and listType that a
 * search sets decide which native iterator next() calls and which release call close() makes. A
 * non-positive handle means there is no list, so next() returns null and close() skips the list
 * release.
 */
package app.player;

import android.content.Context;

import app.camera.control.FileLogger;

import com.Player.Source.Date_Time;
import com.Player.Source.TVideoFile;
import com.Player.web.request.ConnectInfo;
import com.stream.HaiqLibProtocol;

/**
 * Searches the recordings on a device's storage card. A search connects its own camera of the
 * native layer to the device named by the connection string and opens a result list; next()
 * reads the list one file (or, for a date search, one day with recordings) at a time until it
 * returns null, and close() releases the list and the camera. The calls block, so they run on a
 * worker thread. A search that could not start returns the connect error (for example -102 for a
 * wrong password, -112 for an offline device) or the native search error.
 */
public class VideoFileSearcher {
    /**
     * Values of listType; they pick the iterator in next() and the release call in close().
     */
    private static final int LIST_RECORDS = 1;
    private static final int LIST_FILES = 2;
    private static final int LIST_DATES = 3;

    private HaiqLibProtocol protocol;
    private long listHandle;
    private int listType;

    public VideoFileSearcher(Context context) {
    }

    /** Searches the recordings of the channel between the two times; type is the record type mask. */
    public int search(String connParams, Date_Time start, Date_Time end, int type) {
        int ret = connect(connParams);
        // 0 means the camera could not be created and a negative value is a connect error; either
        // is returned as it is.
        if (ret <= 0) {
            return ret;
        }
        listType = LIST_RECORDS;
        listHandle = protocol.searchRecFile(start, end, type);
        // A positive handle is reduced to 1, so callers see only success or the native error; the
        // handle itself stays in listHandle for next().
        return listHandle > 0 ? 1 : (int) listHandle;
    }

    /** Searches the recording files of one stream of the channel between the two times. */
    public long searchByStream(String connParams, Date_Time start, Date_Time end, int streamNo, int fileType,
            int pageNum, int retNum) {
        int ret = connect(connParams);
        if (ret <= 0) {
            return ret;
        }
        listType = LIST_FILES;
        // The channel number is parsed from the same connection string.
        listHandle = protocol.queryFile(start, end, ConnectInfo.changetoConnectInfo(connParams).DevChNo, streamNo,
                fileType, pageNum, retNum);
        // Unlike search(), this returns the raw handle, so any positive value means success.
        return listHandle;
    }

    /** Searches the days between the two times on which the channel has recordings. */
    public long startSearchRecordDate(String connParams, Date_Time start, Date_Time end, int streamNo, int fileType,
            int pageNum, int retNum) {
        int ret = connect(connParams);
        if (ret <= 0) {
            return ret;
        }
        listType = LIST_DATES;
        listHandle = protocol.queryFileDateRange(start, end, ConnectInfo.changetoConnectInfo(connParams).DevChNo,
                streamNo, fileType, pageNum, retNum);
        return listHandle;
    }

    /** The next entry of the result list, or null at its end. */
    public TVideoFile next() {
        // With no camera or no valid handle, for example after close() or a failed search,
        // iteration ends at once.
        if (protocol == null || listHandle <= 0) {
            return null;
        }
        switch (listType) {
            case LIST_RECORDS:
                return protocol.getNextRecFile(listHandle);
            case LIST_FILES:
                return protocol.getNextFile(listHandle);
            default:
                return protocol.getNextFileDate(listHandle);
        }
    }

    /** Releases the result list and the camera. */
    public void close() {
        if (protocol == null) {
            return;
        }
        // Record searches and file or date queries hold different native lists, so each kind is
        // released with its own call.
        if (listHandle > 0) {
            if (listType == LIST_RECORDS) {
                protocol.searchRelease(listHandle);
            } else {
                protocol.fileListRelease(listHandle);
            }
        }
        listHandle = 0;
        protocol.disconnectCamera();
        protocol.stopCamera();
        protocol.releaseCamera();
        protocol = null;
    }

    /** Creates and connects the camera; returns a positive value when connected. */
    private int connect(String connParams) {
        // Drops any earlier list and camera first, so starting a new search abandons the one
        // before it.
        close();
        protocol = new HaiqLibProtocol();
        if (protocol.createCameraByData(connParams) == 0) {
            FileLogger.logRed("VideoFileSearcher", "create camera failed: " + connParams);
            // On a create failure the wrapper is dropped without running close(), and 0 goes back
            // to the caller.
            protocol = null;
            return 0;
        }
        int ret = protocol.connectCamera();
        if (ret <= 0) {
            FileLogger.logRed("VideoFileSearcher", "connect camera failed, ret: " + ret);
            // close() releases the camera and sets protocol to null, so next() on this searcher
            // then returns null.
            close();
        }
        return ret;
    }
}
