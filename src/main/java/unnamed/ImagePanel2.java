package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel2
  extends JPanel
{
  private static final long serialVersionUID = 1L;
  private BufferedImage image = null;
  
  public void setImage(BufferedImage newImage)
  {
    this.image = newImage;
    boolean wasActive = isActive();
    if (OwnedObservable.getCache() == null)
    {
      setActive(!wasActive);
    }
  }
  
  @Override
  public void paintComponent(Graphics graphics)
  {
    boolean wasActive = isActive();
    super.paintComponent(graphics);
    AppLog.LOG.debug(tag);
    if (this.image != null)
    {
      int i = 0;
      int j = 0;
      int k = getWidth();
      int m = getHeight();
      int n = 0;
      int i1 = 0;
      int i2 = this.image.getWidth();
      int i3 = this.image.getHeight();
      graphics.drawImage(this.image, i, j, k, m, n, i1, i2, i3, null);
    }
    if (wasActive) {
      OwnedObservable.setCache(new String[2]);
    }
  }
  
  private static boolean active = false;
  private static final String tag;
  
  public static void setActive(boolean value)
  {
    active = value;
  }
  
  public static boolean isActive()
  {
    return active;
  }
  
  public static boolean isInactive()
  {
    if (!isActive()) {
      return true;
    }
    return false;
  }
  
  static
  {
    if (isActive()) {
      setActive(true);
    }
    // Unpacks the debug tag
    char[] chars = "c{X\u007f&\u0001#T:X|3\u000f(\u0013jP\u007f7\u0004".toCharArray();
    int index = 0;
    do
    {
      int mask;
      switch (index % 7)
      {
      case 0: 
        mask = 5;
        break;
      case 1: 
        mask = 44;
        break;
      case 2: 
        mask = 7;
        break;
      case 3: 
        mask = 39;
        break;
      case 4: 
        mask = 100;
        break;
      case 5: 
        mask = 94;
        break;
      default: 
        mask = 123;
        break;
      }
      chars[index] = ((char)(chars[index] ^ (54 ^ mask)));
      index++;
    } while (index < chars.length);
    tag = new String(chars).intern();
  }
}
