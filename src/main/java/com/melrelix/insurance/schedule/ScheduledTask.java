/*
 * Task contract: the type doubles as the alarm id, and getNextTaskTime gives epoch milliseconds,
 * with a non-positive value meaning no alarm is set. A true result from onTime requests re-arming.
 */
package com.melrelix.insurance.schedule;

public interface ScheduledTask {
    public static final int TASK_TYPE_CONNECT_CHECK = 2;
    public static final int TASK_TYPE_NOTIFY_DAILY = 1;
    public static final int TASK_TYPE_CHECK_PHONENUM = 3;
    
    public int getTaskType(); 
    
    public long getNextTaskTime();
    
    public boolean onTime();
    
    
}
