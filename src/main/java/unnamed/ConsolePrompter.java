package unnamed;

/**
 * The console's progress display: each step's text on a line of its own, the fraction done as a percentage on a
 * line that is written over in place.
 */
class ConsolePrompter implements ProgressSink {
    private final ConsoleLauncher console;
    private boolean lineOpen;

    ConsolePrompter(ConsoleLauncher console) {
        this.console = console;
    }

    @Override
    public void setText(String text) {
        console.printText((lineOpen ? System.lineSeparator() : "") + text + System.lineSeparator());
        lineOpen = false;
    }

    @Override
    public void setFraction(double fraction) {
        console.printText("\r" + Math.round(fraction * 100) + " %");
        lineOpen = true;
    }
}
