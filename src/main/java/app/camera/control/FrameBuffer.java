/*
 * Buffers TSourceFrame objects in arrival order and hands them out through a cursor, index. Reads
 * advance the cursor, seeks reposition it, and removals from the head shift it down. addFrame
 * appends each frame and keeps a rolling bit-rate estimate. takeFrameSynced also trims old frames
 * that lie behind a key frame (Framekind 1).
 */
package app.camera.control;

import com.Player.Source.TSourceFrame;

import java.util.LinkedList;

/**
 * 帧缓冲管理类，存帧等等
 */
public class FrameBuffer {
	public LinkedList<TSourceFrame> frames;
	/**
	 * Cursor of the next frame to hand out; each head removal lowers it so it stays on the same
	 * frame, and setIndex never lets it drop below 0.
	 */
	private int index = 0;
    public boolean reverse = false;
	public FrameBuffer()
	{
		setIndex(0);
		frames = new LinkedList<>();
	}

	public boolean IsHavePreview(){
		if(frames.isEmpty())
			return false;
		TSourceFrame f1;

		if(getIndex() < count()-1)
			f1 = frames.get(getIndex());
		else
			f1 = null;
		TSourceFrame f2 = frames.getFirst();
		if (f1 != null && f2 != null) {
			// True only when the cursor frame, which must not be the newest, lies more than 25000
			// PTS from the oldest frame; for example, PTS 0 and 30000 give true.
			if (Math.abs(f1.iPTS - f2.iPTS) > 25 * 1000) {
				return true;
			}
		}
		return false;
	}

	private int BitRate = 0;
	private int FrameBitRate = 0;
	private long rTime = 0,reTime = 0;

	public int getBitRate()
	{
		return BitRate;
	}

    public void setReverse(boolean isReverse)
    {
        reverse = isReverse;
    }
	public int count()
	{
		return frames.size();
	}

	public void reset()
	{
        setIndex(0);
		frames.clear();
	}

	public void addFrame(TSourceFrame f1)
	{
		if(rTime == 0){
			FrameBitRate = 0;
			rTime = System.currentTimeMillis();
		}
		FrameBitRate += f1.iLen;
		// reTime sums the milliseconds between calls; once it passes 3000, BitRate becomes
		// bytes×8/(1024×3), so 384000 bytes gives 1000, and the next call starts a new window.
		reTime += System.currentTimeMillis() - rTime;
		rTime = System.currentTimeMillis();
		if(reTime > 3000){
			BitRate = (FrameBitRate * 8 )/(1024 * 3);
			rTime = reTime = 0;
			FrameBitRate = 0;
		}
		frames.add(f1);
	}

	public TSourceFrame nextFrame()
	{
      if (frames.isEmpty())
          return null;
		TSourceFrame frame = null;
		// index must be below count-1, so the newest frame is held back and null comes back until
		// another frame arrives.
		if(getIndex() < count()-1)
		{
			frame = frames.get(getIndex());
			setIndex(getIndex() + 1);
		}

		TSourceFrame f1 = frames.getFirst();

		return frame;

	}

	public TSourceFrame takeFrameSynced()
	{
       if (frames.isEmpty())
           return null;
		TSourceFrame frame = null;
		if(getIndex() < count()-1)
		{
			frame = frames.get(getIndex());
			setIndex(getIndex() + 1);
		}
        // Walks back from the advanced cursor looking for a key frame at least 10000 PTS (reverse)
        // or 28000 PTS from the returned frame; if none is found, VideoIndex ends at -1.
        int VideoIndex = -1;
		if(frame != null)
		{
            if(reverse){
                for(VideoIndex = getIndex();VideoIndex > -1;VideoIndex --) {
                    TSourceFrame f1 = frames.get(VideoIndex);
                    if (f1.Framekind == 1){
                        if(Math.abs(frame.iPTS - f1.iPTS) >= 10 * 1000) {
                            break;
                        }
                    }
                }
            }else{
                for(VideoIndex = getIndex();VideoIndex > -1;VideoIndex --) {
                    TSourceFrame f1 = frames.get(VideoIndex);
                    if (f1.Framekind == 1){
                        if(Math.abs(frame.iPTS - f1.iPTS) >= 28 * 1000) {
                            break;
                        }
                    }
                }
            }
		}
		//若找到了关键帧，而且没过渡则移除
		if(VideoIndex > 0) {
			// Example: with the key frame at position 2, frames 0 and 1 are removed, index falls
			// by 2, and the key frame itself stays.
			this.removeTo(VideoIndex);
		}

		return frame;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * 跳到指定时间（比较费时）
	 */
	public int seekNear(int time)
	{
		TSourceFrame frame = null;
		for(int i=0; i<count()-1; i++)
		{
			frame = frames.get(i);
			if(Math.abs(frame.iPTS - time) < 1500)//跟以前的差值小于1500 也认为是同一帧
			{
				setIndex(i);
				break;
			}
		}

		// Without a match the cursor does not move, yet the second-to-last frame's PTS is still
		// returned; 0 comes back only when there are fewer than two frames.
		if(frame != null)
			return frame.iPTS;
		else
			return 0;
	}

	/**
	 * 跳到第一个关键帧
	 */
	public int seekToKeyFrame()
	{
		TSourceFrame frame = null;
		for(int i=0; i<count(); i++)
		{
			frame = frames.get(i);
			if(frame.Framekind == 1)
			{
				setIndex(i);
				break;
			}
		}

		// Without a key frame, index is unchanged and the newest frame's PTS is returned; -1 comes
		// back only when the buffer is empty.
		if(frame != null)
			return frame.iPTS;
		else
			return -1;
	}

    public int seekNearBackward(int time)
    {
        TSourceFrame frame = null;
        int i;
        // Scanning from the newest frame picks the latest match; without one, frame 0's PTS is
        // returned.
        for( i=(count()-1);i>-1; i--)
        {
            frame = frames.get(i);
            if(Math.abs(frame.iPTS - time) < 1500)//跟以前的差值小于1500 也认为是同一帧
            {
                setIndex(i);
                break;
            }
        }

        if(frame != null)
            return frame.iPTS;
        else
            return 0;
    }

	public int seekToKeyFrameInRange()
	{
		TSourceFrame frame = null;
		for(int i=count()-1; i > -1; i--)
		{
			frame = frames.get(i);
            TSourceFrame frame1 = frames.get(getIndex());
			// Picks the newest key frame whose PTS lies strictly between 10000 and 40000 from the
			// cursor frame; for example, cursor 50000 takes 20000 but not 5000.
			if(frame.Framekind == 1 && (Math.abs(frame.iPTS - frame1.iPTS) > 10 * 1000)  && (Math.abs(frame.iPTS - frame1.iPTS) < 40 * 1000))
			{
				setIndex(i);
				break;
			}
		}

		if(frame != null)
			return frame.iPTS;
		else
			return -1;
	}


	public boolean isEmpty()
	{
		return this.frames.isEmpty();
	}

	public void dropFirst()
	{
		frames.remove();
		setIndex(getIndex() - 1);
	}

	public void removeTo(int toindex)
	{
		// LinkedList.remove throws NoSuchElementException on an empty list, so toindex must not
		// exceed count(), and dropFirst likewise needs at least one frame.
		for(int i=0; i<toindex; i++)
		{
			frames.remove();
			setIndex(getIndex() - 1);
		}
	}

	public synchronized void setIndex(int index) {
		this.index = index;
        if(index < 0)
            this.index = 0;
	}

	public int remaining()
	{
		return frames.size() - getIndex();
	}
}
