package vrts.schedulingservice.schedui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// JSchedule over the native stand-in (target/native/libjschedule.so)
public class JScheduleRunDaysTest {
	private final boolean useJNI = Schedule.bUseJNI;

	@BeforeClass
	public static void loadLibrary(){
		// libjschedule must be on java.library.path before any JSchedule is made.
		System.loadLibrary("jschedule");
	}

	@After
	public void restore(){
		Schedule.bUseJNI = useJNI;
	}

	private static Date day(int y, int m, int d){
		return new GregorianCalendar(y, m - 1, d).getTime();
	}

	@Test
	public void nextRunDays() throws Exception {
		// The factory picks the implementation from this flag, so it must be set before the call.
		Schedule.bUseJNI = true;
		Schedule s = ScheduleFactory.createNewSchedule();
		assertTrue(s.isJSchedule());
		s.AddDayOfWeek((byte) 2, (byte) 1);	// 2nd Tuesday
		s.AddDayOfWeek((byte) 5, (byte) 4);	// last Friday
		s.AddDateOfMonth((short) 14);		// the 15th
		s.AddDateOfMonth((short) 31);		// last day of the month
		s.AddSpecificDate(Schedule.TYPE_INCLUDE, day(2024, 3, 20));
		s.AddSpecificDate(Schedule.TYPE_EXCLUDE, day(2024, 4, 15));

		// Both ends of the range are included, and each run day takes four ints.
		int[] days = ((JSchedule) s).GetNextRunDays(day(2024, 3, 1), day(2024, 4, 30));
		// Each row is year - 1900, 0-based month, day, and day of week with 0 for Sunday: 124, 2
		// is March 2024.
		assertArrayEquals(new int[] {
			124, 2, 12, 2,	// Tue 2nd Tuesday
			124, 2, 15, 5,	// Fri the 15th
			124, 2, 20, 3,	// Wed included
			124, 2, 29, 5,	// Fri last Friday
			124, 2, 31, 0,	// Sun last day
			124, 3, 9, 2,	// Tue 2nd Tuesday
					// Mon 15th excluded
			124, 3, 26, 5,	// Fri last Friday, in the fourth week
			124, 3, 30, 2,	// Tue last day, end of range included
		}, days);
	}

	@Test
	public void forwardsToPeer() throws Exception {
		Schedule p = new JPSchedule();
		p.PutName("n");
		// The deprecated constructor takes year - 1900 and a 0-based month: 1 January 1970,
		// 01:02:03 local time.
		p.PutStartTime(new Date(70, 0, 1, 1, 2, 3));
		p.PutUseRestartInterval(true);
		p.PutRestartInterval(61000L);
		p.PutEffectiveDate(day(2024, 2, 29));
		p.AddDayOfWeek((byte) 1, (byte) 4);
		p.AddDateOfMonth((short) 31);
		p.AddSpecificDate(Schedule.TYPE_INCLUDE, day(2024, 1, 2));
		p.AddCustomValue("k", "v");
		// Set after p is built, so only s goes through the JNI path.
		Schedule.bUseJNI = true;
		Schedule s = ScheduleFactory.createNewSchedule();

		// through the natives and back gives the same schedule
		s.Copy(p);
		Schedule back = new JPSchedule();
		back.Copy(s);
		// A copy in and back out must give the same saved bytes.
		assertArrayEquals(bytes(p), bytes(back));

		assertTrue(s.ClearSpecificDate(Schedule.TYPE_INCLUDE, day(2024, 1, 2)));
		s.ClearDayOfWeekList();
		s.ClearDateOfMonthList();
		assertFalse(s.IsDayOfWeekEnabled());
		assertFalse(s.GetDateOfMonth((short) 31));
		assertEquals(0, s.GetSpecificDatesCount(Schedule.TYPE_INCLUDE));
	}

	private static byte[] bytes(Schedule s){
		byte[] buf = new byte[s.GetSizeMax()];
		// The result is not checked here; a failed save leaves the buffer all zero.
		s.SaveMemory(buf, false, buf.length);
		return buf;
	}
}
