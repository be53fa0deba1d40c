/*
 * Abstract model of a schedule's settings: name, description, start and end times, duration,
 * effective date, restart and repeat intervals, anchor date, day-of-week and date-of-month
 * choices, included and excluded specific dates, and a custom bit set and string map. The Put and
 * Add methods return a boolean, and subclasses supply the storage, with ScheduleFactory choosing
 * which subclass to create. Copy is the only concrete method and rebuilds one schedule from
 * another using only these abstract accessors, so it works between any two subclasses. Lists are
 * read by index from zero up to their count.
 */
package vrts.schedulingservice.schedui;

import java.util.BitSet;
import java.util.Date;

public abstract class Schedule {
	// Types of contraints for a specific date.
	public static final short TYPE_INCLUDE = 1;
	public static final short TYPE_EXCLUDE = 2;

	// dummy schedule id
	public static final String DUMMY_ID = "{00000000-0000-0000-0000-000000000000}";

	// selects JSchedule (JNI) or JPSchedule in ScheduleFactory
	public static boolean bUseJNI = false;

	abstract public boolean isJSchedule();
	abstract public String GetScheduleID();
	abstract public boolean PutScheduleID(String s);
	abstract public String GetName();
	abstract public boolean PutName(String s);
	abstract public String GetDescription();
	abstract public boolean PutDescription(String s);
	abstract public Date GetStartTime();
	abstract public boolean PutStartTime(Date date);
	abstract public Date GetEndTime();
	abstract public boolean PutEndTime(Date date);
	abstract public long GetTimeDuration();

	abstract public Date GetTimeDurationAsDate();

	abstract public boolean PutTimeDuration(long l);
	abstract public boolean PutTimeDurationAsDate(Date date);

	abstract public boolean GetUseEffectiveDate();
	abstract public boolean PutUseEffectiveDate(boolean fEnabled);
	abstract public Date GetEffectiveDate();
	abstract public boolean PutEffectiveDate(Date date);
	abstract public boolean GetUseRestartInterval();
	abstract public boolean PutUseRestartInterval(boolean fEnabled);
	abstract public long GetRestartInterval();

	abstract public Date GetRestartIntervalAsDate();

	abstract public boolean PutRestartInterval(long l);
	abstract public boolean PutRestartIntervalAsDate(Date date);

	abstract public boolean GetUseRepeatInterval();
	abstract public boolean PutUseRepeatInterval(boolean fEnabled);
	abstract public long GetRepeatInterval();
	abstract public boolean PutRepeatInterval(long l);
	abstract public Date GetAnchorDate();
	abstract public boolean PutAnchorDate(Date date);
	abstract public boolean GetDirty();
	abstract public boolean PutDirty(boolean fDirty_);

	/**
	 * Days of the week are keyed by weekday and week number; Copy scans weekdays 0 to 6 across
	 * week numbers 0 to 4, 35 pairs in all.
	 */
	abstract public boolean AddDayOfWeek(byte uWeekday_, byte uWeekNumber_);
	abstract public boolean GetDayOfWeek(byte uWeekday_, byte uWeekNumber_);
	abstract public boolean ClearDayOfWeek(byte uWeekday_, byte uWeekNumber_);
	abstract public boolean ClearDayOfWeekList();
	abstract public boolean IsDayOfWeekEnabled();

	abstract public boolean AddDateOfMonth(short uDate_);
	abstract public boolean GetDateOfMonth(short uDate_);
	abstract public boolean ClearDateOfMonth(short uDate_);
	abstract public boolean ClearDateOfMonthList();
	abstract public short GetDateOfMonthCount();

	/**
	 * uType_ is TYPE_INCLUDE or TYPE_EXCLUDE and selects one of two separate lists;
	 * GetSpecificDate reads by an index below GetSpecificDatesCount for the same type.
	 */
	abstract public boolean AddSpecificDate(short uType_, Date dSpecificDate_);
	abstract public Date GetSpecificDate(short uType_, long lIndex_);
	abstract public boolean ClearSpecificDate(short uType_, Date dSpecificDate_);
	abstract public boolean ClearSpecificDateList(short uType_);
	abstract public long GetSpecificDatesCount(short uType_);


	abstract public BitSet GetCustomBitSet();
	abstract public boolean PutCustomBitSet(BitSet bsCustomBitSet_);
	abstract public boolean AddCustomValue(String sKey_, String sValue_);
	abstract public boolean ClearCustomMap();
	abstract public long GetCustomMapSize();
	abstract public String GetCustomValue(String sKey_);
	/**
	 * Returns one entry as a two-element array, key first and value second, which is how Copy
	 * reads it.
	 */
	abstract public String [] GetCustomKeyValue(long lIndex_);


	abstract public boolean ResetAll();
	abstract public boolean ResetTimeWindow();

	/**
	 * Clears this schedule and then copies every field from sched_; it always returns true,
	 * whatever the individual Put and Add calls return. A schedule copied onto itself stays as it is.
	 */
	public boolean Copy(Schedule sched_){
		if(sched_ == this)
			return true;
		// Clearing first stops lists already in this schedule from merging with the copied
		// entries, since the Add methods append.
		ResetAll();
		PutName(sched_.GetName());
		PutDescription(sched_.GetDescription());
		PutUseEffectiveDate(sched_.GetUseEffectiveDate());
		PutEffectiveDate(sched_.GetEffectiveDate());
		PutStartTime(sched_.GetStartTime());
		PutEndTime(sched_.GetEndTime());
		PutTimeDuration(sched_.GetTimeDuration());
		PutUseRestartInterval(sched_.GetUseRestartInterval());
		PutRestartInterval(sched_.GetRestartInterval());
		PutUseRepeatInterval(sched_.GetUseRepeatInterval());
		PutRepeatInterval(sched_.GetRepeatInterval());
		PutAnchorDate(sched_.GetAnchorDate());

		// Both specific-date lists are copied entry by entry in index order, the include list
		// first and then the exclude list.
		long lCount = sched_.GetSpecificDatesCount(Schedule.TYPE_INCLUDE);
		for(long i = 0; i < lCount; i++){
			AddSpecificDate(Schedule.TYPE_INCLUDE, sched_.GetSpecificDate(Schedule.TYPE_INCLUDE, i));
		}
		lCount = sched_.GetSpecificDatesCount(Schedule.TYPE_EXCLUDE);
		for(long i = 0; i < lCount; i++){
			AddSpecificDate(Schedule.TYPE_EXCLUDE, sched_.GetSpecificDate(Schedule.TYPE_EXCLUDE, i));
		}

		// Date values 0 up to GetDateOfMonthCount()-1 are tested, and each one that sched_ reports
		// as set is added: a count of 3 checks 0, 1 and 2.
		short sCount = sched_.GetDateOfMonthCount();
		for(short i = 0; i < sCount; i++){
			if(sched_.GetDateOfMonth(i))
				AddDateOfMonth(i);
		}

		// j is the week number 0 to 4 and i the weekday 0 to 6, matching the argument order of
		// GetDayOfWeek and AddDayOfWeek.
		for(byte j = 0; j < 5; j++){
			for(byte i = 0; i < 7; i++){
				if(sched_.GetDayOfWeek(i, j))
					AddDayOfWeek(i, j);
			}
		}

		// The bit set is passed on as returned, and then each custom entry is added by index as
		// its key and value.
		PutCustomBitSet(sched_.GetCustomBitSet());
		long lCustomCount = sched_.GetCustomMapSize();
		for(long i = 0; i < lCustomCount; ++i){
			String sKeyValue[] = sched_.GetCustomKeyValue(i);
			AddCustomValue(sKeyValue[0], sKeyValue[1]);
		}

		return true;
	}

	abstract public boolean IsValid();
	abstract public String GetClassID();
	abstract public boolean IsDirty();
	abstract public int GetSizeMax();
	abstract public boolean LoadMemory(byte[] pStream_, int nStreamSize_);
	abstract public boolean SaveMemory(byte[] pStream_, boolean fUnicode_, int nStreamSize_);
}
