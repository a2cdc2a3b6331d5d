package unnamed;

import java.awt.event.HierarchyEvent;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JComponent;

/**
 * The settings page of a model (the objects tab of the view settings): the property sheet registered for the
 * model's class ({@link RadiusConstraintsPanel} for the shape fitting settings), or the property sheet of a drawn
 * item (View > Properties: {@link GeometryProperties} for a sphere). A page of fitting settings saves them when it goes
 * away with its dialog.
 */
public final class ObjectPanelFactory {
    static {
        EditorPanel.renderers.put(RadiusConstraintsPanel.shapeType, new RadiusConstraintsPanel());
        EditorPanel.renderers.put(Sphere2.class, new GeometryProperties());
    }

    private ObjectPanelFactory() {
    }

    /** The page of the model; null when no sheet is registered for its class. */
    public static JComponent create(Handle model) {
        Renderer sheet = EditorPanel.renderers.get(model.getClass());
        if (sheet == null) {
            return null;
        }
        JComponent page = sheet.createComponent(model);
        if (model instanceof ObjectPanelModel settings) {
            page.addHierarchyListener(e -> {
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !page.isDisplayable()) {
                    try {
                        Files.createDirectories(AppConfig.get().getCacheDirectory());
                    } catch (IOException ex) {
                        AppLog.logger.error(AppLog.toText(ex));
                    }
                    settings.saveSettings(AppContext.current());
                }
            });
        }
        return page;
    }
}
