/*
 * One schedule slot with enabled, all-day and repeating flags plus a start and end time, both null
 * until set.
 */
package app.camera.control;

import com.Player.Source.TDateTime;

public class ScheduleEntry
{
  public boolean enabled;
  public boolean allDay;
  public boolean repeating;
  public TDateTime startTime; // 开始时间
  public TDateTime endTime; // 结束时间
}
