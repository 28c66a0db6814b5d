/*
 * Background thread that creates a camera from a URL through the protocol library and, when
 * creation gives a nonzero id, connects it and logs the connect result.
 */
package app.client;

import app.camera.control.FileLogger;

import com.stream.HaiqLibProtocol;

/**
 * 连接摄像头CameraConnectThread
 */
public class CameraConnectThread extends Thread {
    public String url;

    public CameraConnectThread(String url) {
        this.url=url;
    }

    @Override
    public void run() {
        /*connect camera*/
        HaiqLibProtocol haiqLibProtocol=new HaiqLibProtocol();
        long cameraId=haiqLibProtocol.createCameraByData(url);
        // A zero id means creation failed, so connecting and logging are both skipped.
        if (cameraId!=0){
            long ret= haiqLibProtocol.connectCamera();
            FileLogger.logBlue("CreateCamera",url+"-->Camera_Connect :"+ret);

        }
        super.run();
    }
}
