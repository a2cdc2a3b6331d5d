package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Makes the pages a page dock opens when it has none: a new page in the open project's folder. */
public class PageFactory {
    /**
     * A new page "page N" of the open project (the next free N), bound to the project; with {@code blank} a white
     * page image is written for it. Null without an open project or when the image cannot be written.
     */
    public Element2 create(boolean blank) {
        Config2 project = ProjectRegistry.getSettings();
        if (project == null) {
            return null;
        }
        int n = 1;
        while (Files.exists(project.getPath().resolve("page" + n + ".jpg"))) {
            n++;
        }
        Path file = project.getPath().resolve("page" + n + ".jpg");
        Element2 page = new Element2(file);
        // a page in colour and in grey
        page.load(null, null, java.util.Map.of("title", "page " + n, "layers", "IMAGE,NONE"));
        if (blank) {
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 640, 480);
            g.dispose();
            try {
                ImageIO.write(image, "jpg", file.toFile());
            } catch (IOException e) {
                AppLog.log.error("Cannot write " + file + ": " + e.getMessage());
                return null;
            }
        }
        page.setResolver(new PathResolver(project, project.getName(), Path.of("")));
        return page;
    }
}
