package unnamed;

/** The colour mode the dialog's advanced tab was last set to (null: follow the active document's scheme). */
class StateHolder {
    final SettingsDialog4 owner;
    Boolean value;

    StateHolder(SettingsDialog4 owner) {
        this.owner = owner;
    }
}
