/*
 * Paints one fixed image in the panel's top-left corner, scaled to the size
 * ImageWriter.computeFitSize derives from the image and panel dimensions.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class ImagePanel extends JPanel
{
  private final BufferedImage image;

  ImagePanel(BufferedImage image)
  {
    this.image = image;
  }

  @Override
  public void paint(Graphics graphics)
  {
    super.paint(graphics);

    Dimension size = getSize();
    Dimension fitSize = ImageWriter.computeFitSize(this.image.getWidth(), this.image.getHeight(), size);

    int width = this.image.getWidth();
    int height = this.image.getHeight();
    // Maps the whole source image onto the fit-size rectangle at the origin; transparent pixels
    // are drawn black.
    graphics.drawImage(this.image, 0, 0, fitSize.width, fitSize.height, 0, 0, width, height, Color.black, null);
  }
}
