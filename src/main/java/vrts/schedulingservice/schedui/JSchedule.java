package vrts.schedulingservice.schedui;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Date;

/**
 * This is extended class of Schedule to handle Custom key/value pairs
 *
 */


public class JSchedule extends Schedule implements Serializable {

    // Pointer to the native C++ Schedule object
    protected long CobjID;

    /**
     * Releases the native object when the Java object is garbage collected; when that happens is
     * up to the collector.
     */
    protected void finalize()
    {
	deleteObj();
    }

    private native boolean createObj();

    private native boolean deleteObj();

    public static native String CreateNewGUID();
    

    /**
     * Fails with SchedCreateErrException if the native side cannot allocate its object, so a
     * constructed JSchedule always has one.
     */
    public JSchedule() 
	throws SchedCreateErrException
    {
	if (!createObj()) {
	    throw new SchedCreateErrException("The corresponding C++ Schedule " +
					      "object cannot be created.");
	}
    }



    /**
     * Lets callers such as JScheduleUI.Summary check the type before casting to JSchedule.
     */
    public boolean isJSchedule()
    {
	return true;
    }

    public native String GetScheduleID();

    public native boolean PutScheduleID(String i);

    public native String GetName();

    public native boolean PutName(String n);

    public native String GetDescription();

    public native boolean PutDescription(String d);
    
    public native Date GetStartTime();

    public native boolean PutStartTime(Date t);

    public native Date GetEndTime();

    public native boolean PutEndTime(Date t);

    public long GetTimeDuration()
    {
	// The native method returns the duration as a Date,
	// so we convert it to msec
	Date dur = GetTimeDurationAsDate();
	
	// Only the hour, minute and second fields count, so a duration of a day or more cannot be
	// represented. For example, 1:30:05 gives 5405 s, or 5405000 ms.
	int totalSecond = (dur.getHours()*3600) + (dur.getMinutes()*60) + dur.getSeconds();
	
	// The 1000L literal makes the multiplication happen in long arithmetic.
	return totalSecond * 1000L;
    }
    
    public native Date GetTimeDurationAsDate();

    public boolean PutTimeDuration(long dur)
    {
	// The native method takes a Date as arg, 
	// so we first convert dur to a date 
	// w/o the date information
	
	Date tmpDate = new Date();
	// The dur is in msec, so we first convert it to sec.
	int totalSec = (int) dur/1000;
	
	 // convert sec to the format of HH:MM:SS
	int hours = totalSec / (60*60);
	int remain = totalSec % (60*60);
	// For example, 5405000 ms gives 5405 s: 1 h with 305 s left, then 5 min and 5 s. The date part
	// of tmpDate stays at the current date; only its time fields are replaced.
	tmpDate.setHours(hours);

	int minutes = remain / 60;
	remain = remain % 60;
	tmpDate.setMinutes(minutes);

	tmpDate.setSeconds(remain);

	return PutTimeDurationAsDate(tmpDate);
    }

    public native boolean PutTimeDurationAsDate(Date d);
    
    public native boolean GetUseEffectiveDate();
    
    public native boolean PutUseEffectiveDate(boolean u);

    public native Date GetEffectiveDate();

    public native boolean PutEffectiveDate(Date d);

    public native boolean GetUseRestartInterval();

    public native boolean PutUseRestartInterval(boolean u);

    public long GetRestartInterval()
    {
	// The native method returns the interval as a Date,
	// so we convert it to msec
	Date dur = GetRestartIntervalAsDate();
	
	int totalSecond = (dur.getHours()*3600) + (dur.getMinutes()*60) + dur.getSeconds();
	
	return totalSecond * 1000L;
    }

    public native Date GetRestartIntervalAsDate();

    public boolean PutRestartInterval(long ri)
    {
	// The native method takes a Date as arg, 
	// so we first convert ri to a date 
	// w/o the date information
	
	Date tmpDate = new Date();
	// The ri is in msec, so we first convert it to sec.
	int totalSec = (int) ri/1000;
	
	// convert sec to the format of HH:MM:SS
	int hours = totalSec / (60*60);
	int remain = totalSec % (60*60);
	// The same split as PutTimeDuration, e.g. 90000 ms gives 0 h, 1 min, 30 s.
	tmpDate.setHours(hours);

	int minutes = remain / 60;
	remain = remain % 60;
	tmpDate.setMinutes(minutes);

	tmpDate.setSeconds(remain);

	return PutRestartIntervalAsDate(tmpDate);
    }

    public native boolean PutRestartIntervalAsDate(Date ri);

    public native boolean GetUseRepeatInterval();

    public native boolean PutUseRepeatInterval(boolean u);

    public native long GetRepeatInterval();

    public native boolean PutRepeatInterval(long ri);

    public native Date GetAnchorDate();

    public native boolean PutAnchorDate(Date d);

    public native boolean GetDirty();

    public native boolean PutDirty(boolean i);

    /**
     * The panel passes the day (0-6, Sunday first) and then the week (0-4, with 4 meaning the last
     * week).
     */
    public native boolean AddDayOfWeek(byte d, byte h);

    public native boolean GetDayOfWeek(byte d, byte h);

    public native boolean ClearDayOfWeek(byte d, byte h);

    public native boolean ClearDayOfWeekList();

    public native boolean IsDayOfWeekEnabled();
    
    public native boolean AddDateOfMonth(short d);

    public native boolean GetDateOfMonth(short d);
    
    public native boolean ClearDateOfMonth(short d);
    
    public native boolean ClearDateOfMonthList();
    
    public native short GetDateOfMonthCount();
    
    public native boolean AddSpecificDate(short h, Date d);
    
    public native Date GetSpecificDate(short h, long d);
    
    public native boolean ClearSpecificDate(short h, Date d);
    
    public native boolean ClearSpecificDateList(short h);

    public native long GetSpecificDatesCount(short h);

    public native BitSet GetCustomBitSet();
 
    public native boolean PutCustomBitSet(BitSet bs);

    public native boolean AddCustomValue(String p, String v);

    public native boolean ClearCustomMap();

    public native long GetCustomMapSize();

    public native String GetCustomValue(String p);

    public native String[] GetCustomKeyValue(long i);

    public native boolean IsScheduleInTimeWindow(Date d);

    public native TimeWindow GetNextTimeWindow(Date sTime, Date eTime, Date after);

    public native int[] GetNextRunDays(Date d, Date after);

    public native boolean ResetAll();

    public native boolean ResetTimeWindow();

    public native boolean Copy(JSchedule o);

    public native boolean IsValid();

    public native String GetClassID();

    public native boolean InitNew();

    public native boolean IsDirty();

    public native int GetSizeMax();

    public native boolean LoadStream(long stream);

    public native boolean SaveStream(long stream, boolean clearDirty);

    public native boolean LoadMemory(byte[] buffer, int bufferSize);

    public native boolean SaveMemory(byte[] buffer, boolean clearDirty, int bufferSize);

    public native boolean LoadPropertyBag(long propertyBag);

    public native boolean SavePropertyBag(long propertyBag, boolean clearDirty, boolean saveProvided);

    // class constants enum
    public static final short TYPE_INCLUDE = 1;  // Schedule type values
    /**
     * Schedule type values; TYPE_INCLUDE is 1.
     */
    public static final short TYPE_EXCLUDE = 2;
}
