package unnamed;

import unnamed.Bounds;
import unnamed.Context;
import geometry.DoublePoint;
import unnamed.Matrix2;
import geometry.Matrix3;
import geometry.Point2;
import geometry.Vector32;
import Config3.Vector4;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ImageItem
{
   private static final String sourceFileKey;
   private static final String sizeKey;
   private static final String axisYKey;
   private static final String cornerKey;
   private static final String axisXKey;
   private static final String originKey;
   private static final String otherKey;
   private static final String extraKey;
   private static final String rangeMaxKey;
   private static final String rangeMinKey;
   private static final String resolutionKey;
   private static final String typeKey;
   private static final String nameKey;
   private static final String indexKey;
   public static final String pathKey;
   public static final String statusKey;
   public static final String auxKey;
   public static final String auxValue;
   public static final String valueRaw;
   public static final int DEFAULT_SIZE = 512;
   public static final float DEFAULT_SCALE = 512.0f / 10.0f;
   private static final double MIN_RANGE = 0.0;
   private static final double MAX_RANGE = 5.0;
   private boolean enabled = true;
   private boolean valid = true;
   private String name;
   private String label;
   private String author = "";
   @Nullable private Matrix2 forward;
   @Nullable private Matrix2 inverse;
   @Nullable private Path filePath;
   @Nullable private String sourceFile;
   @Deprecated @Nullable private org.jogamp.vecmath.Vector2f direction;
   @Deprecated private double scale = 1.0;
   @Deprecated private Point2 size = new Point2(0.0F, 0.0F);
   @NotNull private Corners localCorners = new Corners();
   @NotNull private Corners worldCorners = new Corners();
   private double resolution;
   private Range range;
   private boolean rangeKnown;
   private int index;
   @NotNull private ItemStatus status;
   private static final String[] strings;

   public void setStatus(ItemStatus status)
   {
      this.status = status;
   }

   public ItemStatus getStatus()
   {
      return status;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public boolean getEnabled()
   {
      return enabled;
   }

   public void setSourceFile(String sourceFile)
   {
      this.sourceFile = sourceFile;
   }

   public boolean getValid()
   {
      return valid;
   }

   public boolean needsRepair()
   {
      return !getValid() || getStatus() == ItemStatus.INCOMPLETE ? true : false;
   }

   public boolean isRaw()
   {
      return getStatus() == ItemStatus.RAW;
   }

   public boolean isPublished()
   {
      return getStatus() == ItemStatus.PUBLISHED;
   }

   public double getScaleX()
   {
      return getScale(forward);
   }

   public double getDefaultWidth()
   {
      return DEFAULT_SCALE;
   }

   public double getDefaultHeight()
   {
      return DEFAULT_SCALE;
   }

   public Bounds getLocalOrigin()
   {
      return localCorners.origin;
   }

   public Point2 getLocalAxisX()
   {
      return localCorners.axisX;
   }

   public Bounds getLocalCorner()
   {
      return localCorners.corner;
   }

   public Point2 getLocalAxisY()
   {
      return localCorners.axisY;
   }

   public Bounds getWorldOrigin()
   {
      return worldCorners.origin;
   }

   public Bounds getWorldCorner()
   {
      return worldCorners.corner;
   }

   public Point2 getWorldAxisX()
   {
      return worldCorners.axisX;
   }

   public Point2 getWorldAxisY()
   {
      return worldCorners.axisY;
   }

   public void setWorldOrigin(Bounds value)
   {
      worldCorners.setOrigin(value);
   }

   public void setWorldCorner(Bounds value)
   {
      worldCorners.setCorner(value);
   }

   public void setWorldAxisX(Point2 value)
   {
      worldCorners.setAxisX(value);
   }

   public void setWorldAxisY(Point2 value)
   {
      worldCorners.setAxisY(value);
   }

   public boolean hasPath()
   {
      return filePath != null;
   }

   public String getName()
   {
      return name;
   }

   public String getLabel()
   {
      return label;
   }

   public String getSourceFile()
   {
      return sourceFile;
   }

   public void setPath(Path value)
   {
      setPathResolved(value, null);
   }

   public void setPathResolved(Path value, PathResolver pathResolver)
   {
      filePath = value;
      loadSize(pathResolver);
   }

   public Path getPath()
   {
      return filePath;
   }

   @Nullable
   public Path resolveFile(@Nullable PathResolver pathResolver)
   {
      switch (getStatusOrdinals()[status.ordinal()])
      {
         case 2:
            return getPath();
         case 4:
         case 7:
            return pathResolver == null ? null : pathResolver.resolve(getPath(), status);

         default:
            return null;
      }
   }

   @Nullable
   public String getFileName()
   {
      return hasPath() ? filePath.getFileName().toString() : null;
   }

   @Nullable
   public String getBaseName()
   {
      return hasPath() ? FileUtil.removeSuffix(filePath.getFileName().toString(), strings[11]) : null;
   }

   public ImageItem()
   {
      status = ItemStatus.INCOMPLETE;
      name = "";
      label = strings[1];
      direction = new org.jogamp.vecmath.Vector2f(1.0f, 0.0f);
      index = 0;
      rangeKnown = false;
      range = new Range(0.0, 5.0);
      resolution = range.getMin();
      applyDefaultSize();

      if (OwnedObservable.getCache() == null)
      {
         setBaseDir("");
      }
   }

   private boolean applyDefaultSize()
   {
      return applySize(512, 512);
   }

   public boolean loadSize(@Nullable PathResolver pathResolver)
   {
      if (pathResolver == null)
      {
         return false;
      }
      else
      {
         Path file = resolveFile(pathResolver);

         if (Checks.isMissing(file))
         {
            return false;
         }
         else
         {
            Dimension dimension = ImageWriter.readSize(file.toFile());
            return dimension == null ? applyDefaultSize() : applySize(dimension.width, dimension.height);
         }
      }
   }

   private boolean applySize(int width, int height)
   {
      if (width > 0 && height > 0)
      {
         float halfWidth = width / 10.0F;
         float halfHeight = height / 10.0F;
         localCorners.axisX = new Point2(0.0F, 0.0F);
         localCorners.origin = new Bounds(0.0F, (float)resolution, 0.0F);
         localCorners.axisY = new Point2((float)width - 1.0F, (float)height - 1.0F);
         localCorners.corner = new Bounds(-halfWidth, (float)resolution, -halfHeight);
         updateMatrices(true);
         return true;
      }
      else
      {
         AppLog.logger.error(String.format(strings[43], new Object[] {Integer.valueOf(width), Integer.valueOf(height)}));
         return false;
      }
   }

   public ImageItem(ImageItem source)
   {
      copyFrom(source);
   }

   public static ImageItem copyOf(ImageItem imageItem)
   {
      ImageItem copy = new ImageItem();
      copy.copyFrom(imageItem);
      return copy;
   }

   public void copyFrom(ImageItem template)
   {
      name = template.name;
      label = template.label;
      filePath = template.filePath;
      sourceFile = template.sourceFile;
      direction = new org.jogamp.vecmath.Vector2f(template.direction);
      size = new Point2(template.size);
      localCorners = new Corners(template.localCorners);
      worldCorners = new Corners(template.worldCorners);
      range = new Range(template.range);
      enabled = template.enabled;
      valid = template.valid;
      scale = template.scale;
      resolution = template.resolution;
      index = template.index;
      rangeKnown = template.rangeKnown;
      status = template.status;
      updateMatrices(true);
   }

   public boolean getRangeKnown()
   {
      return rangeKnown;
   }

   public Range getRange()
   {
      return range;
   }

   public int getIndex()
   {
      return index;
   }

   private String[] splitFields(String text)
   {
      String baseDir = getBaseDir();
      String fields = text.trim().replaceAll("", "");

      // with a base directory set, one replacement always runs and tabs are not used as separators
      if (baseDir != null)
      {
         fields = fields.replaceAll(strings[35], " ");
      }

      while (fields.contains(strings[45]))
      {
         fields = fields.replaceAll(strings[35], " ");
      }

      if (baseDir == null && fields.contains("\t"))
      {
         return fields.split("\t");
      }

      return fields.split(" ");
   }

   public void load(Element node)
   {
      name = XmlNodes.getString(node, strings[16]);
      label = XmlNodes.getString(node, strings[30]);
      index = XmlNodes.getInt(node, strings[44]);
      String pathText = XmlNodes.getString(node, strings[31]);
      String statusText = XmlNodes.getString(node, strings[33]);
      status = Checks.parseEnum(ItemStatus.class, statusText, ItemStatus.PUBLISHED);

      if (!Checks.isEmpty(pathText))
      {
         setPath(Paths.get(pathText));
      }

      Element pathElement = (Element)node.getElementsByTagName(strings[0]).item(0);

      if (pathElement != null && pathElement.hasAttribute(strings[6]) && pathElement.getAttribute(strings[2]).equals(strings[46]) && pathElement.hasAttribute(strings[18]))
      {
         setAuthor(pathElement.getAttribute(strings[38]));
      }

      valid = false;
      valid = readAreas(node);

      if (valid)
      {
         resetTransform();
      }

      double rangeMin = XmlNodes.getDouble(node, strings[5], Double.NaN);

      if (Double.isNaN(rangeMin))
      {
         rangeMin = XmlNodes.getDouble(node, strings[48], Double.NaN);
      }

      double rangeMax = XmlNodes.getDouble(node, strings[24], Double.NaN);

      if (Double.isNaN(rangeMax))
      {
         rangeMax = XmlNodes.getDouble(node, strings[37], Double.NaN);
      }

      rangeKnown = false;

      if (Double.isFinite(rangeMin) && Double.isFinite(rangeMax))
      {
         range = new Range(rangeMin, rangeMax);
         rangeKnown = true;
      }

      resolution = XmlNodes.getDouble(node, strings[28], Double.NaN);

      if (Double.isNaN(resolution) && range != null)
      {
         resolution = range.getMin();
      }

      String source = XmlNodes.getString(node, strings[25]);

      if (source != null)
      {
         setSourceFile(source);
      }
   }

   public double getResolution()
   {
      return resolution;
   }

   public void resetTransform()
   {
      updateMatrices(true);
   }

   private boolean readAreas(Element node)
   {
      String baseDir = getBaseDir();
      Bounds origin = parsePoint(XmlNodes.getString(node, strings[13]));

      // each further step only runs while no base directory is set
      if (origin != null)
      {
         localCorners.origin = origin;

         if (baseDir == null)
         {
            Point2 axisX = parseSize(XmlNodes.getString(node, strings[14]));

            if (axisX != null)
            {
               localCorners.axisX = axisX;

               if (baseDir == null)
               {
                  Bounds corner = parsePoint(XmlNodes.getString(node, strings[41]));

                  if (corner != null)
                  {
                     localCorners.corner = corner;

                     if (baseDir == null)
                     {
                        Point2 axisY = parseSize(XmlNodes.getString(node, strings[22]));

                        if (axisY != null)
                        {
                           localCorners.axisY = axisY;

                           if (baseDir == null)
                           {
                              return true;
                           }
                        }

                        AppLog.logger.error(strings[10] + name + strings[42]);
                        return false;
                     }
                  }

                  AppLog.logger.error(strings[10] + name + strings[27]);
                  return false;
               }
            }

            AppLog.logger.error(strings[10] + name + strings[39]);
            return false;
         }
      }

      AppLog.logger.error(strings[17] + name + strings[49]);
      return false;
   }

   private Bounds parsePoint(String value)
   {
      String[] parts = value != null ? splitFields(value) : null;

      if (!Checks.isEmpty(parts))
      {
         Bounds point = new Bounds();
         point.x = Float.parseFloat(parts[0].trim());
         point.y = Float.parseFloat(parts[1].trim());

         if (parts.length > 2)
         {
            point.z = Float.parseFloat(parts[2].trim());
         }

         return CoordinateConverter.convertPoint(point);
      }
      else
      {
         return null;
      }
   }

   private Point2 parseSize(String value)
   {
      String[] parts = value != null ? splitFields(value) : null;

      if (parts != null && parts.length > 1)
      {
         Point2 point = new Point2();
         point.x = Float.parseFloat(parts[0].trim());
         point.y = Float.parseFloat(parts[1].trim());
         return point;
      }
      else
      {
         return null;
      }
   }

   public void writeXml(Document doc, Element node, int index)
   {
      if (filePath != null || needsRepair())
      {
         NumberParser.addElement(doc, node, strings[40], String.valueOf(index));

         if (!Checks.isEmpty(name))
         {
            NumberParser.addElement(doc, node, nameKey, name);
         }

         NumberParser.addElement(doc, node, typeKey, valueRaw);
         NumberParser.addElement(doc, node, pathKey, Objects.toString(getPath(), ""));

         if (status != ItemStatus.PUBLISHED)
         {
            NumberParser.addElement(doc, node, statusKey, status.name());
         }

         if (Double.isFinite(resolution))
         {
            NumberParser.addElement(doc, node, strings[15], String.valueOf(resolution));
         }

         if (range != null && Double.isFinite(getRange().getMin()))
         {
            NumberParser.addElement(doc, node, strings[12], String.valueOf(getRange().getMin()));
         }

         if (range != null && Double.isFinite(getRange().getMax()))
         {
            NumberParser.addElement(doc, node, strings[26], String.valueOf(getRange().getMax()));
         }

         if (sourceFile == null)
         {
            String originText = Catalog.formatPoint(getLocalOrigin());
            NumberParser.addElement(doc, node, originKey, originText);
            float axisXx = (float)(Math.round(getLocalAxisX().x * Math.pow(10.0D, 3.0D)) / Math.pow(10.0D, 3.0D));
            float axisXy = (float)(Math.round(getLocalAxisX().y * Math.pow(10.0D, 3.0D)) / Math.pow(10.0D, 3.0D));
            String axisXText = String.valueOf((int)axisXx) + " " + String.valueOf((int)axisXy);
            NumberParser.addElement(doc, node, axisXKey, axisXText);
            String cornerText = Catalog.formatPoint(getLocalCorner());
            NumberParser.addElement(doc, node, cornerKey, cornerText);
            float axisYx = (float)(Math.round(getLocalAxisY().x * Math.pow(10.0D, 3.0D)) / Math.pow(10.0D, 3.0D));
            float axisYy = (float)(Math.round(getLocalAxisY().y * Math.pow(10.0D, 3.0D)) / Math.pow(10.0D, 3.0D));
            String axisYText = String.valueOf((int)axisYx) + " " + String.valueOf((int)axisYy);
            NumberParser.addElement(doc, node, axisYKey, axisYText);
            doc.createElement(strings[50]);
            String sizeText = String.valueOf((int)size.x) + " " + String.valueOf((int)size.y);
            NumberParser.addElement(doc, node, sizeKey, sizeText);
         }
      }

      if (sourceFile != null)
      {
         NumberParser.addElement(doc, node, sourceFileKey, sourceFile);
      }
   }

   public void setAuthor(String author)
   {
      this.author = author;
   }

   public String getAuthor()
   {
      return author;
   }

   public double getDirection()
   {
      return direction.y > 0.0F ? Math.atan2(direction.y, direction.x) : Math.atan2(-direction.y, direction.x);
   }

   public void clearLocal()
   {
      worldCorners.reset();
   }

   public void commitLocal()
   {
      localCorners.apply(worldCorners);
      clearLocal();
      updateMatrices(true);
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      else if (o != null && getClass() == o.getClass())
      {
         ImageItem other = (ImageItem)o;
         return sameAs(other);
      }
      else
      {
         return false;
      }
   }

   public boolean sameAs(ImageItem other)
   {
      if (other == null)
      {
         return false;
      }
      else if (Checks.equal(Boolean.valueOf(enabled), Boolean.valueOf(other.enabled)) && Checks.equal(Boolean.valueOf(valid), Boolean.valueOf(other.valid)) && Checks.equal(size, other.size) && Checks.equal((Object)name, (Object)other.name) && Checks.equal((Object)label, (Object)other.label) && Checks.equal(filePath, other.filePath) && Checks.equal((Object)sourceFile, (Object)other.sourceFile) && Checks.equal(direction, other.direction) && Checks.equal(Double.valueOf(scale), Double.valueOf(other.scale)) && Checks.equal(localCorners, other.localCorners) && Checks.equal(worldCorners, other.worldCorners) && Checks.equal(Double.valueOf(resolution), Double.valueOf(other.resolution)) && Checks.equal(range, other.range) && Checks.equal(Integer.valueOf(index), Integer.valueOf(other.index)))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(new Object[] {Boolean.valueOf(enabled), Boolean.valueOf(valid), size, name, label, filePath, sourceFile, direction, Double.valueOf(scale), localCorners, worldCorners, Double.valueOf(resolution), range, Integer.valueOf(index)});
   }

   public Path resolveAbsolutePath(PathResolver pathResolver)
   {
      Path file = resolveFile(pathResolver);

      if (Checks.isMissing(file))
      {
         return null;
      }
      else
      {
         return file.isAbsolute() ? file : pathResolver.getRootDir().resolve(file);
      }
   }

   public boolean deleteFile(PathResolver pathResolver)
   {
      if (getStatus() == ItemStatus.INCOMPLETE)
      {
         return true;
      }

      Path file = resolveFile(pathResolver);
      try
      {
         if (Checks.isMissing(file))
         {
            return false;
         }
         else
         {
            Files.delete(file);
            return true;
         }
      }
      catch (IOException e)
      {
         AppLog.logger.error(AppLog.describe((Throwable)e));
         return false;
      }
   }

   @NotNull
   public void updateMatrices(boolean force)
   {
      if (force || forward == null)
      {
         forward = buildMatrix(getLocalAxisX(), getLocalAxisY(), getLocalOrigin(), getLocalCorner());
         inverse = Defaults.invert(forward);
      }
   }

   @NotNull
   protected static Matrix2 buildMatrix(Point2 basisX, Point2 basisY, Bounds center, Bounds origin)
   {
      Matrix3 system = new Matrix3();
      system.m00 = center.getX();
      system.m01 = -center.getZ();
      system.m02 = 1.0D;
      String baseDir = getBaseDir();
      system.m10 = center.getZ();
      system.m11 = center.getX();
      system.m13 = 1.0D;
      system.m20 = origin.getX();
      system.m21 = -origin.getZ();
      system.m22 = 1.0D;
      system.m30 = origin.getZ();
      system.m31 = origin.getX();
      system.m33 = 1.0D;
      system = Defaults.invertMatrix(system);
      Vector4 pixels = new Vector4(basisX.getX(), basisX.getY(), basisY.getX(), basisY.getY());
      Vector4 coefficients = new Vector4(pixels);
      system.transform(coefficients);
      Matrix2 result = new Matrix2();
      result.m00 = coefficients.x;
      result.m01 = -coefficients.y;
      result.m02 = coefficients.z;
      result.m10 = coefficients.y;
      result.m11 = coefficients.x;
      result.m12 = coefficients.w;
      result.m22 = result.m33 = 1.0D;

      if (baseDir != null)
      {
         OwnedObservable.setCache(new String[5]);
      }

      return result;
   }

   public double getScaleY()
   {
      return getScale(forward);
   }

   private static double getScale(Matrix2 transform)
   {
      return Math.sqrt(transform.m00 * transform.m00 + transform.m10 * transform.m10);
   }

   @NotNull
   public Vector32 mapToWorld(double xi, double yi)
   {
      if (inverse == null)
      {
         return new Vector32();
      }
      else
      {
         Vector32 point = new Vector32(xi, yi, 1.0D);
         updateMatrices(false);
         inverse.transform(point);
         return new Vector32(point.x, 0.0D, point.y);
      }
   }

   public DoublePoint mapToScreen(Vector32 coord)
   {
      Vector32 point = CoordinateConverter.toPlane(coord);

      if (forward != null)
      {
         forward.transform(point);
      }

      return new DoublePoint(point.x, point.y);
   }

   public Vector32 mapFromScreen(DoublePoint pixel)
   {
      Vector32 point = new Vector32((double)pixel.x, (double)pixel.y, 1.0D);

      if (inverse != null)
      {
         inverse.transform(point);
      }

      return CoordinateConverter.fromPlane(point);
   }

   static int[] getStatusOrdinals()
   {
      if (statusOrdinals != null)
      {
         return statusOrdinals;
      }
      else
      {
         int[] ordinals = new int[ItemStatus.values().length];

         try
         {
            ordinals[ItemStatus.DE.ordinal()] = 5;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.EXTERNAL.ordinal()] = 3;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.INCOMPLETE.ordinal()] = 2;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.PATCH.ordinal()] = 6;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.PUBLISHED.ordinal()] = 7;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.RAW.ordinal()] = 4;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         try
         {
            ordinals[ItemStatus.UNKNOWN.ordinal()] = 1;
         }
         catch (NoSuchFieldError e)
         {
            ;
         }

         statusOrdinals = ordinals;
         return ordinals;
      }
   }

   private static Throwable identity(Throwable throwable)
   {
      return throwable;
   }

   public static void setBaseDir(String baseDir)
   {
      ImageItem.baseDir = baseDir;
   }

   public static String getBaseDir()
   {
      return baseDir;
   }

   private static volatile int[] statusOrdinals;
   private static String baseDir;

   static
   {
      String[] decoded = new String[51];
      int count = 0;
      String packed = "aRn.,\u0019rdZ_(=7\u0005ARn.,\u0006gMf. 1\u0005gKg,;\u0003z^x\u0008z^a.,\u0012rf\u0006gMf. 1\u000bgMf. 1KgVa=\u0003iJw\niGf:\u0010\u000frpZc\u0006ARn.,\u007f\u0004&Oa.\u0008z^a.,\u0012rf\u000bgMf. 1KgVa=\niGf:\u0011\u000frpZc\nzZ|&%*oaPa\u0004f^b,\u0006ARn.,\u007f\u0006iJ{!&-\u0004|F\u007f,\n{Pz;*:]aSj\u0004{Vu,\niGf:\u0010\u000frpZc\niGf:\u0011\u000frpZc\u0008z^a.,\u0012zp\n{Pz;*:]aSj\u0008z^a.,\u0012zp\u00162\u001fl&;1~z\u001f\u007f& 1o(Rf::6uo\nzZ|&%*oaPa\u000bkP}',-KgVa=\u0005d^m,%\raRn.,\u0019rdZ_(=7\u0006{Kn=<,\u0006{Kn=<,\u0005mG{;(\u0002(\u001f\u0006iJw\u0002,&\u0003e^w\u0006iJ{!&-\u00162\u001fwi('r{\u001f\u007f 1:w(Rf::6uo\u0005aQk,1\u000bkP}',-KgVa=\u00162\u001fvi('r{\u001f\u007f 1:w(Rf::6uo";
      int packedLength = packed
            .length();
      char chunkLength = '\r';
      setBaseDir(null);
      int key = 78;
      boolean lastPart = false;
      int position = -1;

      // each chunk is preceded by its length; the second packed part uses another key
      while (true)
      {
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int length = chars.length;
         int charIndex = 0;
         // a chunk of at most one character is decoded once before the length is checked
         boolean decodeFirst = length <= 1;

         while (decodeFirst || charIndex < length)
         {
            decodeFirst = false;
            int mask;

            switch (charIndex % 7)
            {
               case 0:
                  mask = 70;
                  break;
               case 1:
                  mask = 113;
                  break;
               case 2:
                  mask = 65;
                  break;
               case 3:
                  mask = 7;
                  break;
               case 4:
                  mask = 7;
                  break;
               case 5:
                  mask = 17;
                  break;
               default:
                  mask = 85;
                  break;
            }

            chars[charIndex] = (char)(chars[charIndex] ^ (key ^ mask));
            charIndex++;
         }

         decoded[count++] = new String(chars).intern();
         position += chunkLength;

         if (position < packedLength)
         {
            chunkLength = packed.charAt(position);
            continue;
         }

         if (lastPart)
         {
            break;
         }

         packed = "\u001e\r1qs 7>\u001a563dd/@ur6r!1\u0015#sr:d \u00094b~ %9\u0004p~si#?\u0014p{cs0w\u000256yv!%@`\u0005>\u000e4sn\u0002w@\u0004\"\u00135d\u00049\u0001=s\u0003:\u0009>\u0016m@?d\u007fg-9@ y\u007fn0w\r9eei*0\u0004$\u0009*s";
         packedLength = packed
               .length();
         chunkLength = ';';
         position = -1;
         key = 17;
         lastPart = true;
      }

      strings = decoded;
      rangeMaxKey = strings[26];
      pathKey = strings[0];
      sizeKey = strings[21];
      auxKey = strings[36];
      axisYKey = strings[9];
      rangeMinKey = strings[12];
      sourceFileKey = strings[20];
      originKey = strings[7];
      typeKey = strings[19];
      otherKey = strings[3];
      resolutionKey = strings[15];
      extraKey = strings[34];
      cornerKey = strings[29];
      auxValue = strings[8];
      valueRaw = strings[4];
      statusKey = strings[32];
      axisXKey = strings[23];
      indexKey = strings[40];
      nameKey = strings[47];
   }
}
