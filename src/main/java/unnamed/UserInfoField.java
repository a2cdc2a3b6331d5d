package unnamed;

/** The user data of a licence that {@link LicenseManager2#getUserInfo} gives. */
public enum UserInfoField {
    USER_NAME, USER_MAIL, USER_COMPANY
}
