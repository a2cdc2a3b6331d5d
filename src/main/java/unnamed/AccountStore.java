package unnamed;

import java.util.ArrayList;

/** The objects a camera shot dialog links to its shot, found by name. */
public class AccountStore extends ArrayList<Account> {
    /** The first object of that name, or null. */
    public Account find(String name) {
        for (Account a : this) {
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }
}
