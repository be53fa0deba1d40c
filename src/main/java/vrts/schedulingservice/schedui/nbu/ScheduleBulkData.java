/*
 * Flattens a Schedule into plain arrays: packed day-of-week entries, selected date-of-month
 * indices, and the specific dates of a given type. Each instance method passes the wrapped
 * schedule to the static method of the same name. Every method returns null, never an empty array,
 * when the schedule is null or nothing is found.
 */
package vrts.schedulingservice.schedui.nbu;

import java.util.Date;

import vrts.schedulingservice.schedui.Schedule;

public class ScheduleBulkData
{
	public ScheduleBulkData(Schedule aSchedule)
	{
		super();

		schedule = aSchedule;
	}
		
	private Schedule schedule = null;

	public short[] GetDayOfWeekList()
	{
		return GetDayOfWeekList( schedule );
	}//GetDayOfWeekList
		
	public static short[] GetDayOfWeekList( Schedule schedule )
	{
		if (schedule == null)
			return null;
		
		// 35 is the most entries possible, five weeks by seven days.
		short[] mask = new short[35];
		int count = 0;

		for( byte w = 0 ; w < 5 ; w++ )
		{
			for( byte d = 0 ; d < 7 ; d++ )
			{
				if( schedule.GetDayOfWeek( d, w ) )
				{
					// week index in the high byte, day index in the low byte
					mask[count] = (short)(w << 8) ;
					mask[count] |= d ;
					count++;
				}
			}
		}

		short[] list = null;

		if ( count > 0)
		{
			list = new short[count];
			for (int i=0; i < count; i++)
				list[i] = mask[i];
		}
		return list;
	}//GetDayOfWeekList
		
	public int[] GetDateOfMonthList()
	{
		return GetDateOfMonthList( schedule );
	}//GetDateOfMonthList
		
	public static int[] GetDateOfMonthList( Schedule schedule )
	{
		if( schedule == null)
			return null;

		short total = schedule.GetDateOfMonthCount();

		// Receives the selected indices from 0 to total-1; only the first count entries are copied
		// into the result.
		int[] mask = new int[total];
		short count = 0;

		for (short i=0; i < total; i++)
		{
			if( schedule.GetDateOfMonth( i ) )
			{
				mask[count] = i;
				count++;
			}
		}

		int[] list = null;

		if( count > 0)
		{
			list = new int[count];
			for( int i = 0 ; i < count ; i++ )
				list[i] = mask[i];
		}

		return list;
	}//GetDateOfMonthList
		
	public Date[] GetSpecificDateList( short aType )
	{
		return GetSpecificDateList( schedule, aType );
	}//GetSpecificDateList
		
	public static Date[] GetSpecificDateList( Schedule schedule, short aType )
	{
		if( schedule == null)
			return null;

		// Each date is fetched by its position, 0 to count-1, within the type passed in.
		int count = (int)(schedule.GetSpecificDatesCount( aType ));
		Date[] list = null;

		if ( count > 0)
		{
			list = new Date[count];
			for (int i=0; i < count; i++)
				list[i] = schedule.GetSpecificDate( aType, i );
		}

		return list;
	}//GetSpecificDateList
}
