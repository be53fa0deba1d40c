/*
 * Opens a Swing window that holds one schedule, offers Edit and Summary buttons through
 * JScheduleUI, and shows the two embeddable panels in tabs. main loads the native library and sets
 * Schedule.bUseJNI before it queues the window build, so the schedule made inside that build is
 * created with the flag already set. When Edit returns true, print writes the schedule's settings
 * to standard output.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import vrts.schedulingservice.schedui.JScheduleUI;
import vrts.schedulingservice.schedui.Schedule;
import vrts.schedulingservice.schedui.ScheduleFactory;
import vrts.schedulingservice.schedui.nbu.JCalendarSchedulePanel;
import vrts.schedulingservice.schedui.nbu.JExcludeDatesPanel;
import vrts.schedulingservice.schedui.nbu.ScheduleBulkData;

/**
 * The shortest host of the library: one schedule edited through JScheduleUI, and the two
 * embeddable panels.
 */
public class ScheduleExample {

	public static void main(String[] args) throws Exception {
		// The panels and the summary work on the native schedule
		System.loadLibrary("jschedule");
		// This is set before invokeLater, so the ScheduleFactory call that runs later on the event
		// thread already sees it.
		Schedule.bUseJNI = true;

		// All Swing components are built on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Schedule example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

			JScheduleUI ui = new JScheduleUI(frame);
			try {
				// A Runnable cannot throw a checked exception, so a failure here is rethrown
				// unchecked.
				ui.PutCurSchedule(ScheduleFactory.createNewSchedule());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			JButton edit = new JButton("Edit...");
			edit.addActionListener(e -> {
				// The schedule is printed only when Edit returns true.
				if (ui.Edit()) {
					print(ui.GetCurSchedule());
				}
			});
			JButton summary = new JButton("Summary...");
			summary.addActionListener(e -> ui.Summary());

			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			buttons.add(edit);
			buttons.add(summary);

			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab("Calendar schedule", new JCalendarSchedulePanel());
			tabs.addTab("Exclude dates", new JExcludeDatesPanel());

			frame.getContentPane().add(buttons, BorderLayout.NORTH);
			frame.getContentPane().add(tabs, BorderLayout.CENTER);
			frame.pack();
			frame.setVisible(true);
		});
	}

	static void print(Schedule s) {
		// "none" is printed whenever the effective date is switched off, even if a date is stored.
		System.out.println("Effective date: " + (s.GetUseEffectiveDate() ? s.GetEffectiveDate() : "none"));
		System.out.println("Time window: " + s.GetStartTime() + " - " + s.GetEndTime());
		// 0 is printed whenever the restart interval is switched off.
		System.out.println("Restart interval (ms): " + (s.GetUseRestartInterval() ? s.GetRestartInterval() : 0));
		System.out.println("Days of week (week << 8 | day): " + Arrays.toString(ScheduleBulkData.GetDayOfWeekList(s)));
		System.out.println("Dates of month (31 = last): " + Arrays.toString(ScheduleBulkData.GetDateOfMonthList(s)));
		System.out.println("Include dates: " + Arrays.toString(ScheduleBulkData.GetSpecificDateList(s, Schedule.TYPE_INCLUDE)));
		System.out.println("Exclude dates: " + Arrays.toString(ScheduleBulkData.GetSpecificDateList(s, Schedule.TYPE_EXCLUDE)));
	}
}
