package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.image.TextureLoader;

/** Builds the appearance of a textured object of the 3D view from its image resource (/textures/NAME.png). */
public final class AppearanceFactory {

    private AppearanceFactory() {
    }

    public static Appearance create(String name, Request view) {
        Appearance appearance = new Appearance();
        appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
        PolygonAttributes polygons = new PolygonAttributes();
        polygons.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(polygons);
        appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.0f));
        BufferedImage image = null;
        try (InputStream in = AppearanceFactory.class.getResourceAsStream("/textures/" + name + ".png")) {
            if (in != null) {
                image = ImageIO.read(in);
            }
        } catch (IOException e) {
            AppLog.LOG.error(e.getMessage());
        }
        if (image == null) {
            appearance.setColoringAttributes(new ColoringAttributes(1.0f, 0.5f, 0.0f, ColoringAttributes.NICEST));
            return appearance;
        }
        Texture texture = new TextureLoader(image, TextureLoader.ALLOW_NON_POWER_OF_TWO).getTexture();
        appearance.setTexture(texture);
        TextureAttributes textureAttributes = new TextureAttributes();
        textureAttributes.setTextureMode(TextureAttributes.REPLACE);
        appearance.setTextureAttributes(textureAttributes);
        return appearance;
    }
}
