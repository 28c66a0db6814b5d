/*
 * Holds six schedule slots, and each array element is null until filled.
 */
package app.camera.control;

/*
 * 时间计划表
 */
public class ScheduleTable {
	public ScheduleEntry ranges[] = new ScheduleEntry[6];
}
