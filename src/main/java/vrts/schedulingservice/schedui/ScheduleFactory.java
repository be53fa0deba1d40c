/*
 * Creates a new Schedule, JSchedule or JPSchedule, according to Schedule.bUseJNI as read at each
 * call.
 */
package vrts.schedulingservice.schedui;

public abstract class ScheduleFactory {

    public static Schedule createNewSchedule() throws SchedCreateErrException {
        if (Schedule.bUseJNI) {
           return new JSchedule();
        }
        else {
           return new JPSchedule();
        }
    }
}
