/*
 * Plain data holder for one attendance record. It keeps a library name and number, the on- and
 * off-duty punch statuses and times, with each time split into week, hour, minute and second, and
 * counts of normal, late, early and absent outcomes. toString leaves out the four extra fields.
 */
package app.camera.control;

/*
 * 考勤记录类
 */
public class AttendRecord {
	public String libName; // sLibName
	public String libNum;    // sLibNum
	public int onDutyStat;      // tOnDutyStat， 上班打卡状态
	public int offDutyStat;     // tOffDutyStat， 下班打卡状态
	public int normalNum;    // iNormalNum， 正常出勤人数
	public int lateNum;       // iLateNum，迟到人数
	public int earlyNum;      // iEarlyNum，早退人数
	public int absentNum;     // iAbsentNum，缺卡人数
	public int libIndex; // iLibIndex
	public int onDutyWeek; // tOnDutyTimeWeek，上班打卡时间(星期)
	public int onDutyHour;// tOnDutyTimeHour, 上班打卡时间(小时)
	public int onDutyMinute; // tOnDutyTimeMin, 上班打卡时间(分钟)
	public int onDutySecond;// tOnDutyTimeSecond， 上班打卡时间(秒数)
	public int offDutyWeek;   // tOffDutyTimeWeek, 下班打卡时间(星期)
	public int offDutyHour;  // tOffDutyTimeHour， 下班打卡时间(小时)
	public int offDutyMinute;// tOffDutyTimeMin， 下班打卡时间(分钟)
	public int offDutySecond; // tOffDutyTimeSecond，下班打卡时间(秒数)
	public int extraCount;
	public String extraText;
	public int extraFlag;
	public int extraIndex;

	@Override
	public String toString()
	{
		// The labels use the prefixed names from the field comments, so log output shows those
		// names and not the Java field names.
		return "AttendRecord [sLibName=" + libName
				+ ", sLibNum=" + libNum
				+ ", tOnDutyStat=" + onDutyStat
				+ ", tOffDutyStat=" + offDutyStat
				+ ", iNormalNum=" + normalNum
				+ ", iLateNum=" + lateNum
				+ ", iEarlyNum=" + earlyNum
				+ ", iAbsentNum=" + absentNum
				+ ", iLibIndex=" + libIndex
				+ ", tOnDutyTimeWeek=" + onDutyWeek
				+ ", tOnDutyTimeHour=" + onDutyHour
				+ ", tOnDutyTimeMin=" + onDutyMinute
				+ ", tOnDutyTimeSecond=" + onDutySecond
				+ ", tOffDutyTimeWeek=" + offDutyWeek
				+ ", tOffDutyTimeHour=" + offDutyHour
				+ ", tOffDutyTimeMin=" + offDutyMinute
				+ ", tOffDutyTimeSecond=" + offDutySecond + "]";
	}
}
