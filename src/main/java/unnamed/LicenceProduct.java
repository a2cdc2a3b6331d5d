package unnamed;

/** The products a licence can be made for; the licence library checks a licence against the product's id. */
public enum LicenceProduct {
    /** The program itself. */
    MYSURVEYAPPLICATION("mysurvey"),
    /** The administrator's edition, with a licence file of its own in the licence folder. */
    MYSURVEYADMIN("mysurveyadmin"),
    /** A protected project, whose licence file lies in the project folder. */
    MYSURVEYPROJECT("mysurveyproject");

    private final String filePrefix;

    LicenceProduct(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    /** The start of the names of the product's licence files. */
    public String getFilePrefix() {
        return filePrefix;
    }
}
