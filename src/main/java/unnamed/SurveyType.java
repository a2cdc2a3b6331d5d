package unnamed;

/** The kinds of survey a project id is made for; the prefix starts the id. */
public enum SurveyType {
    MY_SURVEY("MYS");

    private final String prefix;

    SurveyType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
