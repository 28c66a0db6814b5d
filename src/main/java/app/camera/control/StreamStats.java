/*
 * Holds a frame count and timestamps for one stream and turns them into frames per second.
 */
package app.camera.control;

public class StreamStats {

    public int type;
    /**
     * 帧数总数
     */
    public int frameCount = 0;

    /**
     * 开始时间
     */
    public long startTime = 0;

    /**
     * 上次时间
     */
    public long lastTime = 0;

    /**
     * 结束时间
     */
    public long endTime = 0;

    /**
     * 计算FPS，结果为0时返回1
     */
    public int getFps() {
        // Divides frameCount by the elapsed seconds: 250 frames over 10000 ms give 25. Zero frames
        // with equal times gives NaN, which casts to 0 and so returns 1. Frames with equal times
        // give Integer.MAX_VALUE, from the infinite quotient.
        int fps = (int) (frameCount / ((endTime - startTime) / 1000.00));
        if(fps == 0) {
            return 1;
        }
        return fps;
    }
}
