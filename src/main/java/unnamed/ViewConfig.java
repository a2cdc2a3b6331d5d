package unnamed;

/** The parts of the schedule window that {@link Project2#applyView} shows again, in the order given (after a load). */
public enum ViewConfig {
    /** The object list, read again from the camera shots. */
    firstOption,
    /** The timetable's filter fields, emptied (all dates, all entries). */
    fourthOption,
    /** The timetable, filled again through the filter. */
    fifthOption,
    /** The first object, selected. */
    sixthOption,
    /** The objects tab, brought to the front. */
    seventhOption,
    /** The window, brought to the front. */
    eighthOption
}
