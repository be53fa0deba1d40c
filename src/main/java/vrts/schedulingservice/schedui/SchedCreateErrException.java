/*
 * Checked exception for a failed schedule creation, optionally with a message;
 * ScheduleFactory.createNewSchedule declares it.
 */
package vrts.schedulingservice.schedui;

public class SchedCreateErrException extends Exception {
	
	public SchedCreateErrException() {
		super ();
	}

	public SchedCreateErrException(String scheduleErrMsg ) {
		super (scheduleErrMsg);
	}
}
