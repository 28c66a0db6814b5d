/*
 * Fixed-size ring buffer of TSourceFrame objects that drops new frames when full. push writes at
 * writeIndex, and poll or take read at readIndex, both wrapping modulo capacity. One slot always
 * stays empty so that a full queue can be told apart from an empty one. None of the methods is
 * synchronized.
 */
package app.camera.control;

import com.Player.Source.TSourceFrame;

/**
 * 帧队列
 */
public class FrameQueue {

    private TSourceFrame[] frames;

    private int capacity;

    private int writeIndex;

    private int readIndex;

    /**
     * 构造函数
     */
    public FrameQueue(int capacity) {
        this.capacity = capacity;
        this.frames = new TSourceFrame[capacity];
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * 队列中的帧数
     */
    public int size() {
        // Adding capacity keeps the difference non-negative: with capacity 8, writeIndex 2 and
        // readIndex 6, the result is (2+8-6)%8 = 4.
        return ((writeIndex + capacity) - readIndex) % capacity;
    }

    /**
     * 是否为空队列
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * 往队列尾部放入帧数据，队列满时丢弃
     */
    public void push(TSourceFrame frame) {
        // The queue counts as full when advancing writeIndex would reach readIndex, so capacity N
        // holds at most N-1 frames, and capacity 1 holds none.
        if ((writeIndex + 1) % capacity == readIndex) {
            return;
        }
        frames[writeIndex] = frame;
        writeIndex = (writeIndex + 1) % capacity;
    }

    /**
     * 取出帧数据
     */
    public TSourceFrame poll() {
        if (size() == 0) {
            return null;
        }
        TSourceFrame frame = frames[readIndex];
        readIndex = (readIndex + 1) % capacity;
        return frame;
    }
    /**
     * Behaves exactly like poll.
     */
    public TSourceFrame take() {
        if (size() == 0) {
            return null;
        }
        TSourceFrame frame = frames[readIndex];
        readIndex = (readIndex + 1) % capacity;
        return frame;
    }

    /**
     * Only the indices are reset; old frame references stay in the array until new frames
     * overwrite them.
     */
    public void clear() {
        readIndex = 0;
        writeIndex = 0;
    }
}
