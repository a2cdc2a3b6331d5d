package unnamed;

/** The timetable of the object of a 4D task window, opened beside it (its entries, without their list). */
class DetailDialog extends ScheduleFrame2 {
    DetailDialog(SettingsPanel owner, String title, ScheduleFrame frame, Account account) {
        super(title, frame, account);
        setLocationRelativeTo(owner);
    }
}
