/*
 * Wraps a native encoder reached through a long handle. configure stores size and frame rate and
 * allocates a buffer, createEncoder builds the native encoder from those fields, encode forwards
 * frames, and releaseEncoder frees it. configure must run before createEncoder, because the native
 * create reads the fields that configure sets.
 */
package com.video.h264;

import com.Player.TFrameInfo;

import java.nio.ByteBuffer;

public class H264VideoEncode {

	private long encoderHandle = 0;
	private ByteBuffer inputBuffer;
	public int width;
	public int height;
	public int frameRate;

	public void configure(int width, int height, int frame_rate) {
		this.width = width;
		this.height = height;
		this.frameRate = frame_rate;
		// Sized at two bytes per pixel, so 640x480 gives 614400 bytes; encode uses this field only
		// to tell whether configure has run.
		inputBuffer = ByteBuffer.allocate(width * height * 2);
	}

	public boolean createEncoder() {
		encoderHandle = VideoEncodeCreate(width, height, frameRate);
		// Zero means native creation failed, and encode and releaseEncoder both treat a zero
		// handle as having no encoder.
		return encoderHandle != 0;
	}

	/**
	 * 编码一帧数据
	 *
	 * @return 未创建编码器返回0，未配置返回-1，否则返回原生编码结果
	 */
	public int encode(byte[] input, int inputOffset, byte[] output, int outputOffset, TFrameInfo frameInfo) {

		if (encoderHandle == 0) {
			return 0;
		}

		// Checked after the handle, so an encoder that was never created returns 0 rather than -1
		// even when it was also never configured.
		if (inputBuffer == null) {
			return -1;
		}

		return VideoEncodeInput(encoderHandle, input, inputOffset, output, outputOffset, frameInfo);
	}

	public boolean releaseEncoder() {
		if (encoderHandle != 0) {
			// The handle is reset to 0 afterwards, so calling encode after release returns 0
			// without passing it to native code.
			VideoEncodeRelease(encoderHandle);
			encoderHandle = 0;
		}
		return true;
	}

	private native long VideoEncodeCreate(int width, int height, int frame_rate);

	private native int VideoEncodeInput(long encoderHandle, byte[] buffer, int bufferOffset, byte[] size, int sizeOffset, TFrameInfo frameInfo);

	private native int VideoEncodeRelease(long encoderHandle);

	static {
		// Neither load is wrapped in a try, so a missing library throws UnsatisfiedLinkError
		// during class initialization, unlike the other two classes here.
		System.loadLibrary("Wjaffmpeg");
		System.loadLibrary("HaiqLibMediaDecode");
	}
}
