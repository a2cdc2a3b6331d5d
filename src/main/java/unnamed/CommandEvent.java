package unnamed;

import java.awt.event.ActionEvent;

/** An action event that also names the object that issued the command (source may be a relay of it). */
public class CommandEvent extends ActionEvent {
    private final transient Object issuer;

    public CommandEvent(Object source, Object issuer, int id, String command) {
        super(source, id, command);
        this.issuer = issuer;
    }

    public Object getIssuer() {
        return issuer;
    }
}
