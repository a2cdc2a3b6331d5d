package unnamed;

/** The survey values a report reads from its project (Config2.get). */
public enum SurveyInfoKey {
    DATE_SURVEY
}
