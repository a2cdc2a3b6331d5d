/*
 * Converts between java.awt.Color and cadex appearance and colour objects in both directions.
 * appearanceFromShape hands a ColoredItem's colour to appearanceFromColor, which builds its colour
 * with modelColorFrom, and colorFromAppearance reads a colour back out.
 */
package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_Color;

public class AppearanceConverter {

    /**
     * Any FileStats that is not a ColoredItem gets a default appearance with no colour set.
     */
    public static ModelData_Appearance appearanceFromShape(FileStats fs){
        if (fs instanceof ColoredItem)
            return appearanceFromColor(((ColoredItem) fs).getColor());
        else
            return new ModelData_Appearance();
    }

    public static ModelData_Appearance appearanceFromColor(java.awt.Color color){
        ModelData_Appearance result = new ModelData_Appearance();
        if (color != null)
            result.Set(modelColorFrom(color));
        return result;
    }

    public static ModelData_Color modelColorFrom(java.awt.Color color){
        ModelData_Color result = new ModelData_Color();
        // A null colour leaves the ModelData_Color at its defaults and only logs an error.
        if (color != null)
            result.Set(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
        else {
            AppLog.logger.error(errorMessage);
        }
        return result;
    }

    public static java.awt.Color colorFromAppearance(ModelData_Appearance appearanceStruct){
        if (appearanceStruct == null)
            return null;

        ModelData_Color color = new ModelData_Color();
        // ToColor returns false when the appearance holds no colour, so the caller gets null
        // rather than a default colour.
        boolean colored = appearanceStruct.ToColor(color);
        if (!colored)
            return null;

        return new java.awt.Color(color.R(), color.G(), color.B(), color.A());
    }
    private static final String errorMessage = "No colour given".intern();
}
