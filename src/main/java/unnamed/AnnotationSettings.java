package unnamed;

import java.awt.Color;

/** The options the annotation tools draw new shapes with. */
public class AnnotationSettings {
	int thickness = 3;
	int fontSize = 16;
	Color primaryColor = Color.RED;
	Color secondaryColor = Color.WHITE;
}
