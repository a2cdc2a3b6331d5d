package unnamed;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/** A choice of the program's language: each language shown by its own name, chosen by its ISO code. */
public class LanguageDialog extends JComboBox<Locale> {

    private static final Locale[] LANGUAGES = {Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH};

    public LanguageDialog() {
        super(LANGUAGES);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
                    boolean focused) {
                Locale l = (Locale) value;
                String name = l == null ? "" : l.getDisplayLanguage(l);
                return super.getListCellRendererComponent(list, name, index, selected, focused);
            }
        });
    }

    /** ISO code of the chosen language. */
    public String getSelectedLanguage() {
        Locale l = (Locale) getSelectedItem();
        return l != null ? l.getLanguage() : LANGUAGES[0].getLanguage();
    }

    public String getLanguage() {
        return getSelectedLanguage();
    }

    /** Chooses the language with this ISO code; an unknown code leaves the choice as it is. */
    public void setSelectedLanguage(String code) {
        for (Locale l : LANGUAGES) {
            if (l.getLanguage().equalsIgnoreCase(code)) {
                setSelectedItem(l);
                return;
            }
        }
    }

    public void setLanguage(String code) {
        setSelectedLanguage(code);
    }

    public void setInitialLanguage(String code) {
        setSelectedLanguage(code);
    }
}
