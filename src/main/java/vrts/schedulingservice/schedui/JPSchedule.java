/*
 * Keeps a whole schedule in Java fields: the time window, the restart and repeat settings, the
 * effective and anchor dates, bit masks for weekdays and month dates, sorted include and exclude
 * date lists, and custom bits and values. Each setter that succeeds goes through changed(), which
 * sets the dirty flag; PutDirty, LoadMemory and SaveMemory can clear it. save() and read() share
 * one binary layout, which SaveMemory, GetSizeMax and LoadMemory use. Times of day come back as
 * Dates on January 1, 1970, and dates come back as new Dates at local midnight.
 */
package vrts.schedulingservice.schedui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pure-Java schedule, returned by ScheduleFactory unless Schedule.bUseJNI is set.
 * Times of day are kept as seconds since midnight, dates as local midnights.
 */
public class JPSchedule extends Schedule implements Serializable {
	// class id, written at the head of the SaveMemory buffer
	private static final String CLASS_ID = "{5A3C8E21-7D4B-4F19-9B62-0E8F1C3A7D54}";
	/**
	 * Modulus for time-window arithmetic: 86400 seconds.
	 */
	private static final int DAY_SECONDS = 24 * 60 * 60;

	/**
	 * ResetAll leaves this untouched; only PutScheduleID and LoadMemory change it.
	 */
	private String scheduleID = DUMMY_ID;
	private String name, description;
	// time window and restart interval, in seconds of the day
	private int startSec, endSec, restartSec;
	private boolean useEffective, useRestart, useRepeat, dirty;
	private Date effectiveDate, anchorDate;
	// repeat interval in days
	private long repeatInterval;
	// bit week*7+day; weeks 0-3 = first..fourth, 4 = last; day 0 = Sunday
	private long weekDays;
	// bit 0-30 = days 1-31, bit 31 = last day of the month
	private int monthDates;
	// specific dates, sorted ascending, no duplicates
	private ArrayList<Date> includeDates, excludeDates;
	private BitSet customBits;
	private LinkedHashMap<String, String> customMap;

	public JPSchedule(){
		// ResetAll marks the schedule dirty through changed(), so the next line clears the flag
		// and a new schedule starts clean.
		ResetAll();
		dirty = false;
	}

	public boolean isJSchedule(){
		return false;
	}

	public String GetScheduleID(){
		return scheduleID;
	}

	public boolean PutScheduleID(String s){
		if(s == null)
			return false;
		scheduleID = s;
		return changed();
	}

	public String GetName(){
		return name;
	}

	public boolean PutName(String s){
		if(s == null)
			return false;
		name = s;
		return changed();
	}

	public String GetDescription(){
		return description;
	}

	public boolean PutDescription(String s){
		if(s == null)
			return false;
		description = s;
		return changed();
	}

	public Date GetStartTime(){
		return time(startSec);
	}

	public boolean PutStartTime(Date date){
		if(date == null)
			return false;
		// Only the hour, minute and second of the argument are kept; its day is dropped.
		startSec = seconds(date);
		return changed();
	}

	public Date GetEndTime(){
		return time(endSec);
	}

	public boolean PutEndTime(Date date){
		if(date == null)
			return false;
		endSec = seconds(date);
		return changed();
	}

	// the duration is derived from the time window, ms as in JSchedule
	public long GetTimeDuration(){
		// Example: a window of 22:00 to 02:00 has startSec 79200 and endSec 7200; (7200 - 79200 +
		// 86400) % 86400 = 14400 seconds, which returns 14,400,000 ms.
		return seconds(GetTimeDurationAsDate()) * 1000L;
	}

	public Date GetTimeDurationAsDate(){
		// Adding DAY_SECONDS keeps the difference non-negative when the window crosses midnight;
		// equal start and end give 0.
		return time((endSec - startSec + DAY_SECONDS) % DAY_SECONDS);
	}

	public boolean PutTimeDuration(long l){
		// l is in milliseconds, and whole seconds are kept: 5,400,000 gives 5400 seconds, which is
		// 01:30:00.
		return PutTimeDurationAsDate(time((int) l / 1000));
	}

	// moves the end time to start + duration
	public boolean PutTimeDurationAsDate(Date date){
		if(date == null)
			return false;
		// Only the end moves. Example: start 23:00 (82800) plus 2 hours (7200) is 90000, and 90000
		// % 86400 = 3600, so the end becomes 01:00.
		endSec = (startSec + seconds(date)) % DAY_SECONDS;
		return changed();
	}

	public boolean GetUseEffectiveDate(){
		return useEffective;
	}

	public boolean PutUseEffectiveDate(boolean fEnabled){
		useEffective = fEnabled;
		return changed();
	}

	public Date GetEffectiveDate(){
		return day(effectiveDate);
	}

	public boolean PutEffectiveDate(Date date){
		// Unlike the time setters, null is accepted here and clears the date.
		effectiveDate = day(date);
		return changed();
	}

	public boolean GetUseRestartInterval(){
		return useRestart;
	}

	public boolean PutUseRestartInterval(boolean fEnabled){
		useRestart = fEnabled;
		return changed();
	}

	public long GetRestartInterval(){
		return seconds(GetRestartIntervalAsDate()) * 1000L;
	}

	public Date GetRestartIntervalAsDate(){
		return time(restartSec);
	}

	public boolean PutRestartInterval(long l){
		return PutRestartIntervalAsDate(time((int) l / 1000));
	}

	public boolean PutRestartIntervalAsDate(Date date){
		if(date == null)
			return false;
		restartSec = seconds(date);
		return changed();
	}

	public boolean GetUseRepeatInterval(){
		return useRepeat;
	}

	public boolean PutUseRepeatInterval(boolean fEnabled){
		useRepeat = fEnabled;
		return changed();
	}

	public long GetRepeatInterval(){
		return repeatInterval;
	}

	public boolean PutRepeatInterval(long l){
		// No range check is made here; IsValid demands a value above 0 only when the repeat
		// interval is in use.
		repeatInterval = l;
		return changed();
	}

	public Date GetAnchorDate(){
		return day(anchorDate);
	}

	public boolean PutAnchorDate(Date date){
		anchorDate = day(date);
		return changed();
	}

	public boolean GetDirty(){
		return dirty;
	}

	public boolean PutDirty(boolean fDirty_){
		// This bypasses changed(), so it is the one setter that can clear the flag.
		dirty = fDirty_;
		return true;
	}

	public boolean AddDayOfWeek(byte uWeekday_, byte uWeekNumber_){
		// A bit of 0 means the weekday or week number is out of range; nothing changes and the
		// schedule stays clean. Example: weekday 3 in week 4 gives bit 4*7+3 = 31.
		long bit = weekBit(uWeekday_, uWeekNumber_);
		if(bit == 0)
			return false;
		weekDays |= bit;
		return changed();
	}

	public boolean GetDayOfWeek(byte uWeekday_, byte uWeekNumber_){
		return (weekDays & weekBit(uWeekday_, uWeekNumber_)) != 0;
	}

	public boolean ClearDayOfWeek(byte uWeekday_, byte uWeekNumber_){
		long bit = weekBit(uWeekday_, uWeekNumber_);
		if(bit == 0)
			return false;
		weekDays &= ~bit;
		return changed();
	}

	public boolean ClearDayOfWeekList(){
		weekDays = 0;
		return changed();
	}

	public boolean IsDayOfWeekEnabled(){
		return weekDays != 0;
	}

	public boolean AddDateOfMonth(short uDate_){
		// The slot number is the bit number. Slot 31 gives 1 << 31, the int sign bit, which is
		// still non-zero and so is accepted.
		int bit = monthBit(uDate_);
		if(bit == 0)
			return false;
		monthDates |= bit;
		return changed();
	}

	public boolean GetDateOfMonth(short uDate_){
		return (monthDates & monthBit(uDate_)) != 0;
	}

	public boolean ClearDateOfMonth(short uDate_){
		int bit = monthBit(uDate_);
		if(bit == 0)
			return false;
		monthDates &= ~bit;
		return changed();
	}

	public boolean ClearDateOfMonthList(){
		monthDates = 0;
		return changed();
	}

	// slots 0-30 and 31 for the last day
	public short GetDateOfMonthCount(){
		// A fixed 32, whatever slots are set.
		return 32;
	}

	public boolean AddSpecificDate(short uType_, Date dSpecificDate_){
		ArrayList<Date> list = dates(uType_);
		if(list == null || dSpecificDate_ == null)
			return false;
		// The date is stored at midnight, so its time of day plays no part in ordering or in
		// spotting duplicates.
		Date d = day(dSpecificDate_);
		int i = Collections.binarySearch(list, d);
		// A duplicate returns false and leaves the dirty flag as it was.
		if(i >= 0)
			return false;
		// A missing key gives binarySearch a result of -(insertion point) - 1, so -i - 1 recovers
		// the position that keeps the list sorted. Example: in a list of two dates, a date falling
		// between them gives -2, so it is inserted at index 1.
		list.add(-i - 1, d);
		return changed();
	}

	public Date GetSpecificDate(short uType_, long lIndex_){
		ArrayList<Date> list = dates(uType_);
		if(list == null || lIndex_ < 0 || lIndex_ >= list.size())
			return null;
		// A new Date is returned, so the caller cannot change the stored entry.
		return day(list.get((int) lIndex_));
	}

	public boolean ClearSpecificDate(short uType_, Date dSpecificDate_){
		ArrayList<Date> list = dates(uType_);
		if(list == null || dSpecificDate_ == null)
			return false;
		// Any time on the same day matches, because the argument is cut to midnight first.
		int i = Collections.binarySearch(list, day(dSpecificDate_));
		if(i < 0)
			return false;
		list.remove(i);
		return changed();
	}

	public boolean ClearSpecificDateList(short uType_){
		ArrayList<Date> list = dates(uType_);
		// A type other than include or exclude returns false.
		if(list == null)
			return false;
		list.clear();
		return changed();
	}

	public long GetSpecificDatesCount(short uType_){
		ArrayList<Date> list = dates(uType_);
		return list == null ? 0 : list.size();
	}

	public BitSet GetCustomBitSet(){
		// The clone keeps the caller's changes from reaching the stored set; PutCustomBitSet
		// clones in the other direction.
		return (BitSet) customBits.clone();
	}

	public boolean PutCustomBitSet(BitSet bsCustomBitSet_){
		if(bsCustomBitSet_ == null)
			return false;
		customBits = (BitSet) bsCustomBitSet_.clone();
		return changed();
	}

	// a key already there keeps its place and takes the new value
	public boolean AddCustomValue(String sKey_, String sValue_){
		if(sKey_ == null || sValue_ == null)
			return false;
		customMap.put(sKey_, sValue_);
		return changed();
	}

	public boolean ClearCustomMap(){
		customMap.clear();
		return changed();
	}

	public long GetCustomMapSize(){
		return customMap.size();
	}

	public String GetCustomValue(String sKey_){
		return customMap.get(sKey_);
	}

	// {key, value} of the entry at lIndex_ in insertion order
	public String [] GetCustomKeyValue(long lIndex_){
		if(lIndex_ < 0 || lIndex_ >= customMap.size())
			return null;
		// The keys are copied to an array on each call and indexed in insertion order.
		String key = (String) customMap.keySet().toArray()[(int) lIndex_];
		return new String[] { key, customMap.get(key) };
	}

	// everything but the schedule id back to the defaults
	public boolean ResetAll(){
		name = description = "";
		ResetTimeWindow();
		useEffective = useRestart = useRepeat = false;
		effectiveDate = anchorDate = null;
		restartSec = 0;
		repeatInterval = 0;
		weekDays = 0;
		monthDates = 0;
		includeDates = new ArrayList<Date>();
		excludeDates = new ArrayList<Date>();
		customBits = new BitSet();
		customMap = new LinkedHashMap<String, String>();
		return changed();
	}

	// 00:00:00 - 23:59:59
	public boolean ResetTimeWindow(){
		startSec = 0;
		// 86399 seconds, which is 23:59:59.
		endSec = DAY_SECONDS - 1;
		return changed();
	}

	public boolean IsValid(){
		// A schedule is valid when its window is not empty (start differs from end), its restart
		// interval is above 0 when in use, and its repeat interval is above 0 when in use. The
		// defaults, 0 to 86399 with both intervals off, pass.
		return startSec != endSec && (!useRestart || restartSec > 0) && (!useRepeat || repeatInterval > 0);
	}

	public String GetClassID(){
		return CLASS_ID;
	}

	public boolean IsDirty(){
		return dirty;
	}

	public int GetSizeMax(){
		// The whole schedule is serialized just to measure its length.
		return save().length;
	}

	// replaces the whole schedule; malformed data leaves it unchanged
	public boolean LoadMemory(byte[] pStream_, int nStreamSize_){
		if(pStream_ == null || nStreamSize_ < 0)
			return false;
		// Parsing into a fresh object means an IOException partway through leaves this schedule
		// unchanged.
		JPSchedule loaded = new JPSchedule();
		try {
			loaded.read(new DataInputStream(new ByteArrayInputStream(pStream_, 0, nStreamSize_)));
		} catch(IOException e){
			return false;
		}
		Copy(loaded);
		// After Copy, the id is taken from the buffer and the dirty flag is cleared.
		scheduleID = loaded.scheduleID;
		dirty = false;
		return true;
	}

	// the last argument bounds the bytes written, as does the buffer length
	public boolean SaveMemory(byte[] pStream_, boolean fClearDirty_, int nStreamSize_){
		byte[] bytes = save();
		// The write fails when the data exceeds either limit; nothing is written then and the
		// dirty flag is kept.
		if(pStream_ == null || bytes.length > nStreamSize_ || bytes.length > pStream_.length)
			return false;
		System.arraycopy(bytes, 0, pStream_, 0, bytes.length);
		if(fClearDirty_)
			dirty = false;
		return true;
	}

	// Format (DataOutputStream): class id, id, name, description, start, end, use effective,
	// effective date, use restart, restart, use repeat, repeat, anchor date, week bits, month bits,
	// include and exclude dates (count first), custom bit set bytes (count first), custom map
	// (count first). Strings are int length + chars, times seconds of the day, dates yyyymmdd or 0.
	private byte[] save(){
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			writeStr(out, CLASS_ID);
			writeStr(out, scheduleID);
			writeStr(out, name);
			writeStr(out, description);
			out.writeInt(startSec);
			out.writeInt(endSec);
			out.writeBoolean(useEffective);
			out.writeInt(toDay(effectiveDate));
			out.writeBoolean(useRestart);
			out.writeInt(restartSec);
			out.writeBoolean(useRepeat);
			out.writeLong(repeatInterval);
			out.writeInt(toDay(anchorDate));
			out.writeLong(weekDays);
			out.writeInt(monthDates);
			// read() walks the same type range in the same order, so both sides agree on which
			// list comes first.
			for(short type = TYPE_INCLUDE; type <= TYPE_EXCLUDE; type++){
				out.writeInt(dates(type).size());
				for(Date d : dates(type))
					out.writeInt(toDay(d));
			}
			// The BitSet's byte form, read back with BitSet.valueOf.
			byte[] bits = customBits.toByteArray();
			out.writeInt(bits.length);
			out.write(bits);
			out.writeInt(customMap.size());
			for(Map.Entry<String, String> e : customMap.entrySet()){
				writeStr(out, e.getKey());
				writeStr(out, e.getValue());
			}
		} catch(IOException e){
			// a ByteArrayOutputStream does not fail
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// reads what save() wrote into this fresh schedule
	private void read(DataInputStream in) throws IOException {
		// A buffer that does not start with this class id is rejected before any field is read.
		if(!CLASS_ID.equals(readStr(in)))
			throw new IOException("not a JPSchedule");
		scheduleID = readStr(in);
		name = readStr(in);
		description = readStr(in);
		// Each time must lie in 0..86399; anything else fails the load.
		startSec = range(in.readInt(), DAY_SECONDS - 1);
		endSec = range(in.readInt(), DAY_SECONDS - 1);
		useEffective = in.readBoolean();
		effectiveDate = fromDay(in.readInt());
		useRestart = in.readBoolean();
		restartSec = range(in.readInt(), DAY_SECONDS - 1);
		useRepeat = in.readBoolean();
		repeatInterval = in.readLong();
		anchorDate = fromDay(in.readInt());
		weekDays = in.readLong();
		// 35 bits cover 5 weeks of 7 days; any higher bit rejects the buffer.
		if(weekDays >>> 35 != 0)
			throw new IOException("bad days of week");
		monthDates = in.readInt();
		for(short type = TYPE_INCLUDE; type <= TYPE_EXCLUDE; type++){
			// Each date takes 4 bytes, so the count is capped at available()/4 and a corrupt count
			// cannot read past the data. A zero (null) or duplicate date makes AddSpecificDate
			// return false, which fails the load.
			for(int n = range(in.readInt(), in.available() / 4); n > 0; n--){
				if(!AddSpecificDate(type, fromDay(in.readInt())))
					throw new IOException("bad specific date");
			}
		}
		// The byte count is capped by the bytes that remain.
		byte[] bits = new byte[range(in.readInt(), in.available())];
		in.readFully(bits);
		customBits = BitSet.valueOf(bits);
		// Each entry needs at least 8 bytes (two int lengths), hence the cap of available()/8.
		for(int n = range(in.readInt(), in.available() / 8); n > 0; n--)
			customMap.put(readStr(in), readStr(in));
	}

	private boolean changed(){
		dirty = true;
		return true;
	}

	private ArrayList<Date> dates(short uType_){
		// Any other type gives null, which callers treat as failure.
		return uType_ == TYPE_INCLUDE ? includeDates : uType_ == TYPE_EXCLUDE ? excludeDates : null;
	}

	// 0 when out of range
	private static long weekBit(byte uWeekday_, byte uWeekNumber_){
		// Example: weekday 6 in week 4 gives bit 34, the highest, which matches the limit checked
		// in read().
		return uWeekday_ < 0 || uWeekday_ > 6 || uWeekNumber_ < 0 || uWeekNumber_ > 4 ? 0 : 1L << (uWeekNumber_ * 7 + uWeekday_);
	}

	private static int monthBit(short uDate_){
		return uDate_ < 0 || uDate_ > 31 ? 0 : 1 << uDate_;
	}

	private static int seconds(Date d){
		// Fields are read in the default time zone.
		return d.getHours() * 3600 + d.getMinutes() * 60 + d.getSeconds();
	}

	// H:M:S on January 1, 1970, local time
	private static Date time(int sec){
		// Example: 3725 seconds gives 1 hour, 3725/60%60 = 2 minutes and 5 seconds, which is
		// 01:02:05.
		return new Date(70, 0, 1, sec / 3600, sec / 60 % 60, sec % 60);
	}

	// local midnight of d's day, a new Date; null stays null
	private static Date day(Date d){
		return d == null ? null : new Date(d.getYear(), d.getMonth(), d.getDate());
	}

	// yyyymmdd, 0 for null
	private static int toDay(Date d){
		// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1.
		return d == null ? 0 : (d.getYear() + 1900) * 10000 + (d.getMonth() + 1) * 100 + d.getDate();
	}

	private static Date fromDay(int v) throws IOException {
		// The Date constructor rolls an out-of-range month or day over into a later date, so
		// converting back with toDay and comparing rejects values such as a month part of 13.
		Date d = v == 0 ? null : new Date(v / 10000 - 1900, v / 100 % 100 - 1, v % 100);
		if(toDay(d) != v)
			throw new IOException("bad date " + v);
		return d;
	}

	private static int range(int v, int max) throws IOException {
		// Both bounds are inclusive.
		if(v < 0 || v > max)
			throw new IOException("value out of range: " + v);
		return v;
	}

	private static void writeStr(DataOutputStream out, String s) throws IOException {
		// Each char takes 2 bytes, which is why readStr caps the length at available()/2.
		out.writeInt(s.length());
		out.writeChars(s);
	}

	private static String readStr(DataInputStream in) throws IOException {
		char[] c = new char[range(in.readInt(), in.available() / 2)];
		for(int i = 0; i < c.length; i++)
			c[i] = in.readChar();
		return new String(c);
	}
}
