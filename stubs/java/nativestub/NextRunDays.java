// Part of the stand-in for the native schedule library that cannot be had: stubs/native/jschedule.c
// calls this for JSchedule.GetNextRunDays, with the JPSchedule peer of the JSchedule.
package nativestub;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import vrts.schedulingservice.schedui.Schedule;

public class NextRunDays {
	/**
	 * Run days from start to end (inclusive, by local calendar days), four ints each: year - 1900,
	 * month 0-11, day of month, day of week 0-6 (0 = Sunday). Empty when none.
	 */
	public static int[] get(Schedule s, Date start, Date end){
		IntStream.Builder days = IntStream.builder();
		if(start == null || end == null)
			return days.build().toArray();
		Set<LocalDate> include = dates(s, Schedule.TYPE_INCLUDE);
		Set<LocalDate> exclude = dates(s, Schedule.TYPE_EXCLUDE);
		LocalDate effective = s.GetUseEffectiveDate() ? local(s.GetEffectiveDate()) : null;
		LocalDate anchor = local(s.GetAnchorDate());
		long repeat = s.GetUseRepeatInterval() ? s.GetRepeatInterval() : 0;

		for(LocalDate d = local(start); !d.isAfter(local(end)); d = d.plusDays(1)){
			if(effective != null && d.isBefore(effective) || exclude.contains(d))
				continue;
			int dom = d.getDayOfMonth();
			byte dow = (byte) (d.getDayOfWeek().getValue() % 7);
			// weeks 0-3 by day of month; week 4 is the last such weekday of the month
			boolean run = dom <= 28 && s.GetDayOfWeek(dow, (byte) ((dom - 1) / 7))
				|| d.plusDays(7).getMonth() != d.getMonth() && s.GetDayOfWeek(dow, (byte) 4)
				|| s.GetDateOfMonth((short) (dom - 1))
				|| d.plusDays(1).getDayOfMonth() == 1 && s.GetDateOfMonth((short) 31)
				|| include.contains(d)
				|| repeat > 0 && anchor != null && !d.isBefore(anchor)
					&& ChronoUnit.DAYS.between(anchor, d) % repeat == 0;
			if(run){
				days.add(d.getYear() - 1900);
				days.add(d.getMonthValue() - 1);
				days.add(dom);
				days.add(dow);
			}
		}
		return days.build().toArray();
	}

	private static Set<LocalDate> dates(Schedule s, short type){
		Set<LocalDate> set = new HashSet<LocalDate>();
		for(long i = 0, n = s.GetSpecificDatesCount(type); i < n; i++)
			set.add(local(s.GetSpecificDate(type, i)));
		return set;
	}

	private static LocalDate local(Date d){
		return d == null ? null : d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}
}
