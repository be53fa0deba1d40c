/*
 * Exercises the Java schedule made by ScheduleFactory. populated fills one schedule with every
 * kind of setting, and the tests check getters against what was put. They judge copies, loads and
 * resets by comparing SaveMemory bytes, and probe the limits of the day-of-week, day-of-month and
 * specific-date slots. The bytes helper serializes without clearing the dirty flag, so it can run
 * between checks of GetDirty.
 */
package vrts.schedulingservice.schedui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

import vrts.schedulingservice.schedui.nbu.ScheduleBulkData;

public class JPScheduleTest {
	private static final short INC = Schedule.TYPE_INCLUDE, EXC = Schedule.TYPE_EXCLUDE;

	private static Date at(int y, int m, int d, int h, int min, int s){
		// Months are 1-based here and shifted to the 0-based months GregorianCalendar takes, so
		// at(2024, 3, 5, ...) is March 5.
		return new GregorianCalendar(y, m - 1, d, h, min, s).getTime();
	}

	private static Date day(int y, int m, int d){
		return at(y, m, d, 0, 0, 0);
	}

	private static String hms(Date d){
		// Local hour, minute and second without zero padding, so 22:30:00 prints as 22:30:0; only
		// the time of day is compared, which is why start and end lie in unrelated years.
		return d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();
	}

	private static Schedule populated() throws SchedCreateErrException {
		Schedule s = ScheduleFactory.createNewSchedule();
		s.PutName("Nightly");
		s.PutDescription("full backup");
		s.PutStartTime(at(2011, 6, 7, 22, 30, 0));
		s.PutEndTime(at(1999, 2, 3, 2, 15, 30));
		s.PutUseEffectiveDate(true);
		s.PutEffectiveDate(at(2024, 3, 5, 13, 45, 0));
		s.PutUseRestartInterval(true);
		// 5405000 ms is 5405 s, that is 1 h 30 min 5 s.
		s.PutRestartInterval(5405000L);
		s.PutUseRepeatInterval(true);
		s.PutRepeatInterval(3);
		s.PutAnchorDate(day(2024, 3, 1));
		s.AddDayOfWeek((byte) 2, (byte) 1);
		s.AddDayOfWeek((byte) 5, (byte) 4);
		s.AddDateOfMonth((short) 14);
		s.AddDateOfMonth((short) 31);
		s.AddSpecificDate(INC, day(2024, 5, 2));
		s.AddSpecificDate(INC, at(2024, 4, 1, 9, 0, 0));
		s.AddSpecificDate(EXC, day(2024, 4, 15));
		s.PutCustomBitSet(bits(3, 70));
		s.AddCustomValue("policy", "gold");
		s.AddCustomValue("client", "host1");
		s.AddCustomValue("policy", "silver");
		return s;
	}

	private static byte[] bytes(Schedule s){
		byte[] buf = new byte[s.GetSizeMax()];
		// false leaves the dirty flag as it is; true clears it after a successful save, as
		// copyAndMemoryRoundTrip shows.
		assertTrue(s.SaveMemory(buf, false, buf.length));
		return buf;
	}

	@Test
	public void keepsWhatIsPut() throws Exception {
		Schedule s = populated();
		assertFalse(s.isJSchedule());
		assertTrue(s.GetDirty());
		assertTrue(s.IsValid());
		assertEquals("Nightly", s.GetName());
		assertEquals("full backup", s.GetDescription());
		assertEquals("22:30:0", hms(s.GetStartTime()));
		// End 2:15:30 is earlier than start 22:30:0, so the duration is 1 h 30 min to midnight
		// plus 2 h 15 min 30 s, 3 h 45 min 30 s.
		assertEquals("2:15:30", hms(s.GetEndTime()));
		// the window wraps past midnight
		assertEquals((3 * 3600 + 45 * 60 + 30) * 1000L, s.GetTimeDuration());
		assertTrue(s.GetUseEffectiveDate());
		// Put at 13:45 but returned as the bare day.
		assertEquals(day(2024, 3, 5), s.GetEffectiveDate());
		assertEquals(5405000L, s.GetRestartInterval());
		assertEquals("1:30:5", hms(s.GetRestartIntervalAsDate()));
		assertEquals(3, s.GetRepeatInterval());
		assertEquals(day(2024, 3, 1), s.GetAnchorDate());
		assertTrue(s.IsDayOfWeekEnabled());
		assertTrue(s.GetDayOfWeek((byte) 2, (byte) 1));
		// Arguments are ordered: (2, 1) is set but the swapped (1, 2) is not.
		assertFalse(s.GetDayOfWeek((byte) 1, (byte) 2));
		assertTrue(s.GetDateOfMonth((short) 14));
		assertFalse(s.GetDateOfMonth((short) 15));
		assertEquals(day(2024, 4, 15), s.GetSpecificDate(EXC, 0));
		assertEquals(bits(3, 70), s.GetCustomBitSet());
		// a replaced key keeps its place
		assertEquals(2, s.GetCustomMapSize());
		assertArrayEquals(new String[] { "policy", "silver" }, s.GetCustomKeyValue(0));
		assertArrayEquals(new String[] { "client", "host1" }, s.GetCustomKeyValue(1));
		// Index 2 is past the two entries.
		assertNull(s.GetCustomKeyValue(2));
		assertEquals("host1", s.GetCustomValue("client"));

		// returned objects are copies
		s.GetCustomBitSet().set(5);
		s.GetAnchorDate().setTime(0);
		assertEquals(bits(3, 70), s.GetCustomBitSet());
		assertEquals(day(2024, 3, 1), s.GetAnchorDate());

		// the duration moves the end time; null dates are refused except the optional ones
		assertTrue(s.PutTimeDuration(3600000L));
		// Start 22:30 plus 3600000 ms, one hour, moves the end to 23:30.
		assertEquals("23:30:0", hms(s.GetEndTime()));
		assertFalse(s.PutStartTime(null));
		assertTrue(s.PutAnchorDate(null));
		assertNull(s.GetAnchorDate());

		// invalid settings
		s.PutStartTime(s.GetEndTime());
		// A start equal to the end is refused by IsValid.
		assertFalse(s.IsValid());
		s.ResetTimeWindow();
		assertEquals("0:0:0", hms(s.GetStartTime()));
		assertEquals("23:59:59", hms(s.GetEndTime()));
		assertTrue(s.IsValid());
		s.PutRepeatInterval(0);
		assertFalse(s.IsValid());

		// ResetAll gives the same content as a fresh schedule, which is not dirty
		Schedule fresh = new JPSchedule();
		assertFalse(fresh.GetDirty());
		s.ResetAll();
		assertArrayEquals(bytes(fresh), bytes(s));
		assertTrue(s.GetDirty());
	}

	@Test
	public void copyAndMemoryRoundTrip() throws Exception {
		Schedule s = populated();
		s.PutScheduleID("{12345678-0000-0000-0000-000000000001}");
		byte[] saved = bytes(s);

		// Copy leaves the schedule id alone
		Schedule copy = new JPSchedule();
		assertTrue(copy.Copy(s));
		// Copy did not carry the id, so it is set by hand before the bytes can match.
		copy.PutScheduleID(s.GetScheduleID());
		assertArrayEquals(saved, bytes(copy));
		assertTrue(copy.GetDateOfMonth((short) 31));
		assertTrue(copy.GetDayOfWeek((byte) 5, (byte) 4));

		// save into GetSizeMax() bytes, load into a fresh one
		byte[] buf = new byte[s.GetSizeMax()];
		assertTrue(s.SaveMemory(buf, true, buf.length));
		assertFalse(s.GetDirty());
		Schedule loaded = new JPSchedule();
		assertTrue(loaded.LoadMemory(buf, buf.length));
		assertArrayEquals(saved, bytes(loaded));
		assertEquals(s.GetScheduleID(), loaded.GetScheduleID());
		assertEquals("Nightly", loaded.GetName());
		assertEquals(2, loaded.GetSpecificDatesCount(INC));
		assertFalse(loaded.GetDirty());

		// too small a buffer or size fails and leaves the dirty flag
		s.PutName("x");
		// The array or the size argument one byte below GetSizeMax is each enough to fail.
		assertFalse(s.SaveMemory(new byte[s.GetSizeMax() - 1], true, s.GetSizeMax()));
		assertFalse(s.SaveMemory(new byte[s.GetSizeMax()], true, s.GetSizeMax() - 1));
		assertTrue(s.GetDirty());

		// malformed or cut data fails and changes nothing
		byte[] before = bytes(loaded);
		assertFalse(loaded.LoadMemory(buf, buf.length - 1));
		byte[] bad = buf.clone();
		// Flips the lowest bit of one byte of otherwise valid data.
		bad[5] ^= 1;
		assertFalse(loaded.LoadMemory(bad, bad.length));
		assertFalse(loaded.LoadMemory(new byte[40], 40));
		assertArrayEquals(before, bytes(loaded));
	}

	@Test
	public void bulkData() throws Exception {
		Schedule s = populated();
		ScheduleBulkData bulk = new ScheduleBulkData(s);
		// Each day-of-week entry packs the week in the high byte and the day in the low: (1 << 8)
		// | 2 is day 2 in week 1.
		assertArrayEquals(new short[] { (1 << 8) | 2, (4 << 8) | 5 }, bulk.GetDayOfWeekList());
		assertArrayEquals(new int[] { 14, 31 }, bulk.GetDateOfMonthList());
		// Include dates come back sorted and as whole days: the 9:00 on April 1 is dropped and
		// April 1 precedes May 2, though it was added later.
		assertArrayEquals(new Date[] { day(2024, 4, 1), day(2024, 5, 2) }, bulk.GetSpecificDateList(INC));
		assertArrayEquals(new Date[] { day(2024, 4, 15) }, bulk.GetSpecificDateList(EXC));

		s.ResetAll();
		// The same bulk object reflects the reset, and empty lists come back as null rather than
		// empty arrays.
		assertNull(bulk.GetDayOfWeekList());
		assertNull(bulk.GetDateOfMonthList());
		assertNull(bulk.GetSpecificDateList(INC));
		assertNull(bulk.GetSpecificDateList(EXC));
	}

	@Test
	public void slotsAndSpecificDates() throws Exception {
		Schedule s = ScheduleFactory.createNewSchedule();
		// last week (4) and last day (31) are the top slots
		assertTrue(s.AddDayOfWeek((byte) 6, (byte) 4));
		// Day 7 and week 5 are each one past the top slot, so both are refused.
		assertFalse(s.AddDayOfWeek((byte) 7, (byte) 0));
		assertFalse(s.AddDayOfWeek((byte) 0, (byte) 5));
		assertFalse(s.GetDayOfWeek((byte) 4, (byte) 6));
		assertTrue(s.AddDateOfMonth((short) 31));
		assertFalse(s.AddDateOfMonth((short) 32));
		assertFalse(s.GetDateOfMonth((short) 30));
		assertEquals(32, s.GetDateOfMonthCount());
		assertTrue(s.ClearDayOfWeek((byte) 6, (byte) 4));
		// Clearing the only day-of-week entry turns day-of-week scheduling off.
		assertFalse(s.IsDayOfWeekEnabled());
		assertTrue(s.ClearDateOfMonth((short) 31));
		assertFalse(s.GetDateOfMonth((short) 31));

		// whole days, sorted, no duplicates
		assertTrue(s.AddSpecificDate(EXC, at(2024, 7, 4, 18, 0, 0)));
		assertTrue(s.AddSpecificDate(EXC, day(2023, 12, 25)));
		assertTrue(s.AddSpecificDate(EXC, day(2024, 1, 1)));
		s.PutDirty(false);
		// Another time on July 4 is a duplicate day; refusing it leaves the dirty flag clear.
		assertFalse(s.AddSpecificDate(EXC, at(2024, 7, 4, 6, 0, 0)));
		assertFalse(s.GetDirty());
		// Include and exclude lists are separate, so the same day is accepted here.
		assertTrue(s.AddSpecificDate(INC, day(2024, 7, 4)));
		assertFalse(s.AddSpecificDate((short) 3, day(2024, 7, 4)));
		// Type 0 is neither list: include holds one date and exclude three, yet it reports none.
		assertEquals(0, s.GetSpecificDatesCount((short) 0));
		assertNull(s.GetSpecificDate((short) 3, 0));
		assertEquals(Arrays.asList(day(2023, 12, 25), day(2024, 1, 1), day(2024, 7, 4)),
			Arrays.asList(ScheduleBulkData.GetSpecificDateList(s, EXC)));
		assertNull(s.GetSpecificDate(EXC, 3));

		// clearing one date removes just that day
		assertTrue(s.ClearSpecificDate(EXC, at(2024, 1, 1, 12, 0, 0)));
		// Noon on January 1 removed the whole day, so the bare day is no longer found.
		assertFalse(s.ClearSpecificDate(EXC, day(2024, 1, 1)));
		assertEquals(Arrays.asList(day(2023, 12, 25), day(2024, 7, 4)),
			Arrays.asList(ScheduleBulkData.GetSpecificDateList(s, EXC)));
		assertEquals(1, s.GetSpecificDatesCount(INC));
		assertTrue(s.ClearSpecificDateList(EXC));
		assertEquals(0, s.GetSpecificDatesCount(EXC));
		assertEquals(1, s.GetSpecificDatesCount(INC));
	}

	/**
	 * Builds a BitSet with exactly the given bit indexes set.
	 */
	private static BitSet bits(int... on){
		BitSet b = new BitSet();
		for(int i : on)
			b.set(i);
		return b;
	}
}
