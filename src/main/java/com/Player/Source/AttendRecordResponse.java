/*
 * Holds one page of attendance records: a total count, the count in this page and the records
 * themselves.
 */
package com.Player.Source;

import app.camera.control.AttendRecord;

import java.util.Arrays;

public class AttendRecordResponse
{
	public int totalCount;
	public int count;
    public AttendRecord[] attendRecords;
	@Override
	public String toString() {
		// The labels differ from the field names, and a null array prints as "null".
		return "AttendRecordResponse [o_iTotalCount=" + totalCount
				+ ", o_iCount=" + count + ", attendRecords="
				+ Arrays.toString(attendRecords) + "]";
	}
    
}
