/*
 * Describes one video window: whether time and title are blended into the encoded stream, an
 * index, a name, a serial number and an array of masked areas. The constructor sets both flags
 * false and both strings empty but leaves areaHides null. toString then prints "null" for the
 * areas and does not print index.
 */
package app.camera.control;

import java.util.Arrays;

/*
 * 视频窗口类
 */
public class VideoWidget
{
  public boolean timeBlend; // timebIfEncodeBlend， 编码嵌入时间
  public boolean titleBlend;  // titlebIfEncodeBlend，编码嵌入标题
  public int	     index;
  public String  name;        // sName
  public String  serialNo; // sSerialNo，序列号
  public AreaHide areaHides[]; //tAreaHides, 区域遮挡

  public VideoWidget()
  {
    this.timeBlend = false;
    this.titleBlend = false;
    this.index = 0;
    this.name = "";
    this.serialNo = "";
  }

  @Override
  public String toString()
  {
    return "TVideoWidget [sName=" + this.name +
                         ", sSerialNo=" + this.serialNo +
                         ", timebIfEncodeBlend=" + this.timeBlend +
                         ", titlebIfEncodeBlend=" + this.titleBlend +
                         ", tAreaHides=" + Arrays.toString(areaHides) + "]";
  }
}
