package vrts.schedulingservice.schedui;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds the next start and end of a time window and whether any more windows follow.
 */
public class TimeWindow implements Serializable{
	/**
	 * The start for next valid time window.
	 */
	private Date	nextStartTime;

	/**
	 * The end for next valid time window.
	 */
	private Date	nextEndTime;

	/**
	 * Flag to indicate if there will any more time window.
	 */
	private boolean	noMoreTimeWindow;

	/**
	 * Both dates start as null and the flag as false until a caller sets them.
	 */
	public TimeWindow(){
		nextStartTime = nextEndTime = null;
		noMoreTimeWindow = false;
	}

	/**
	 * Returns the next event's starting time window.
	 *
	 * @return the start time for next valid time window.
	 */
	public Date getNextStartTimeWindow(){
		return nextStartTime;
	}

	/**
	 * Returns the next event's ending time window.
	 *
	 * @return the end time for next valid time window.
	 */
	public Date getNextEndTimeWindow(){
		return nextEndTime;
	}

	/**
	 * Returns the No-More-Time-Window Flag.
	 *
	 * @return <code>true</code> if there is no more valid time window, else <code>false</code>
	 */
	public boolean isNoMoreTimeWindow(){
		return noMoreTimeWindow;
	}

	/**
	 * Set the No-More-Time-Window Flag.
	 *
	 * @param flag <code>true</code> if there is no more valid time window, else <code>false</code>
	 *
	 */
	public void setNoMoreTimeWindow(boolean flag){
		noMoreTimeWindow = flag;
	}

	/**
	 * Sets the next event's starting time window.
	 *
	 * @param time the start time for next valid time window.
	 */
	public void setNextStartTimeWindow(Date time){
		nextStartTime = time;
	}

	/**
	 * Sets the next event's ending time window.
	 *
	 * @param time the end time for next valid time window.
	 */
	public void setNextEndTimeWindow(Date time){
		nextEndTime = time;
	}
}
