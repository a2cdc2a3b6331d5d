package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * The report of a running task: a progress card or a log. It takes progress, messages and key/value notes
 * (info, warnings, errors) and keeps the task's times. As in {@link ItemView}, each group of names below is one
 * operation whose names pass the call on to the next one, so an implementation overrides one name of a group.
 */
public interface ProgressDialog2 extends ItemView {

    // progress in percent: updateProgress, setProgress, printProgress
    default void updateProgress(Float percent) {
        setProgress(percent);
    }

    default void setProgress(Float percent) {
        printProgress(percent);
    }

    default void printProgress(Float percent) {
    }

    default void setPercent(int percent) {
        updateProgress((float) percent);
    }

    default int getPercent() {
        return 0;
    }

    /** Progress and message at once; either may be null. */
    default void accept(Float percent, String message) {
        if (percent != null) {
            updateProgress(percent);
        }
        if (message != null) {
            setMessage(message);
        }
    }

    @Override
    default void showMessage(String text) {
        logMessage(text);
    }

    default void logMessage(String text) {
    }

    /** Adds a line to what the report shows. */
    default void logLine(String line) {
        setMessage(line);
    }

    default void setLabel(String label) {
        setTitle(label);
    }

    // the report's name: getLabel, getName, getTitle
    default String getLabel() {
        return getName();
    }

    default String getName() {
        return getTitle();
    }

    // the task the report is for: getTask, getRunner
    default Task getTask() {
        return getRunner();
    }

    default Task getRunner() {
        return null;
    }

    /** Whether {@link #printSummary()} prints the notes; by default when the report's level is above 0. */
    default boolean isVerbose() {
        return getLevel() > 0;
    }

    default int getLevel() {
        return 0;
    }

    default void setLevel(int level) {
    }

    // the names of the report: getItems, getNames, getEntries
    @Override
    default List<String> getItems() {
        return getNames();
    }

    default List<String> getNames() {
        return getEntries();
    }

    default List<String> getEntries() {
        return ItemView.super.getItems();
    }

    default void setDescription(String description) {
        setFooter(description);
    }

    default void setFooter(String footer) {
    }

    default void setHint(String hint) {
    }

    default void setTags(String[] tags) {
        setHeaders(tags);
    }

    default void setHeaders(String[] headers) {
    }

    default void setExtensions(String[] extensions) {
        setOptions(extensions);
    }

    default void setOptions(String[] options) {
    }

    @Override
    default Component applyState(DisplayMode mode) {
        return createComponent(mode);
    }

    default Component createComponent(DisplayMode mode) {
        return ItemView.super.applyState(mode);
    }

    @Override
    default AbstractButton getToggleButton() {
        return createButton();
    }

    default AbstractButton createButton() {
        return null;
    }

    // notes: setEntry, putDetail, addValue / getDetail, getNotes, getRecorder / clearDetail, clearRecorder
    default void setEntry(String key, String value) {
        putDetail(key, value);
    }

    default void putDetail(String key, String value) {
        addValue(key, value);
    }

    default void addValue(String key, String value) {
        NoteStore notes = getDetails();
        if (notes != null) {
            notes.addValue(key, value);
        }
    }

    @Override
    default NoteStore getDetail() {
        return getNotes();
    }

    default NoteStore getNotes() {
        return getRecorder();
    }

    default NoteStore getRecorder() {
        return null;
    }

    default void clearDetail() {
        clearRecorder();
    }

    default void clearRecorder() {
    }

    /** Writes the notes to the log. */
    default void printSummary() {
        NoteStore notes = getDetails();
        if (notes != null && !notes.isEmpty()) {
            AppLog.logger.info(notes.toText());
        }
    }

    default void info(String message) {
        setEntry(NoteStore.sectionHeader, message);
        setMessage(message);
    }

    default void warn(String message) {
        setEntry(NoteStore.valueMarker, message);
        setMessage(message);
    }

    default void error(String message) {
        setEntry(NoteStore.ERROR, message);
        setMessage(message);
    }

    /** Reports the error that ends the task, and ends it. */
    default void abort(String message) {
        error(message);
        finish();
    }

    // the task starts: start, begin, markStart, resetTimer
    default void start() {
        begin();
    }

    default void begin() {
        markStart();
    }

    default void markStart() {
        resetTimer();
    }

    default void resetTimer() {
    }

    // the task ends: stop, finish, complete, hideDetails
    default void stop() {
        finish();
    }

    default void finish() {
        complete();
    }

    default void complete() {
        hideDetails();
    }

    /** Hides what only a running task shows (the progress bar). */
    default void hideDetails() {
    }

    default void setRunning(boolean running) {
        if (running) {
            start();
        } else {
            finish();
        }
    }

    default void reset() {
    }

    // times in ms: getStartTime, getTimestamp
    default long getStartTime() {
        return getTimestamp();
    }

    default long getTimestamp() {
        return 0L;
    }

    default long getElapsed() {
        return System.currentTimeMillis() - getStartTime();
    }

    default long getEndTime() {
        return getStartTime() + getElapsed();
    }
}
