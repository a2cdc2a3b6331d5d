package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import geometry.DoublePoint;
import geometry.Matrix3;
import geometry.Matrix4;
import unnamed.Orientation;
import geom.Point3;
import geometry.Vector3;
import geometry.Vector32;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;

public class Sphere2 extends RadialShape {
  public static final int TYPE_ID = 3408;

  @Deprecated public static final String PROPERTY_TITLE;
  @Deprecated public static final String DEFAULT_TITLE;

  @Deprecated public static final String BASE_KEY;
  @Deprecated public static final String ELEMENT_TAG;
  @Deprecated public static final String SECTION_TAG;
  @Deprecated public static final String OUTLINE_KEY;

  private static final int PENDING_LIMIT = 2;
  private static final String ITEM_TAG;
  private static final String MODE_MARKER;
  private String marker;
  private int pending = 0;
  private static final String[] stringTable;

  static {
    // Decodes the packed string table, section by section.
    String[] table = new String[70];
    int count = 0;
    String packed = "\u0008\u0018$XKCG:\u00153M\u0001R\u0006\u0008\u001d>[XE\n\u0008\u0018$XKCG9\u0002.\u0006(\u001d>[XE\u0006\u0009\u000c2W_S\u000c9(\u0011wd\u0000q+%\u0013lo\u0014.\u0003=PEWL[\u001d$QZEP\u000f\u0014vWD\u0000\n\u001f\u001f7YfEL\u001c\u0019>\u00128\u001f9MY\rQ\u001e\u000e\"WEN\u0002\u001a\u001f3_\r\u0008\u0018$XKCG9\u0002#PNS\u0008)\u000c2W_S\u0018[\u0006\u0016\u000c$UOR\u0006(\u001d>[XE\u00088\u00088JXE\u0018[\r\u0008\u0018$XKCG9\u0002#PNS\u0005,\"\u0004rn\u0002AM\n?\u00047SOTG\u0009Wv\u0001F";
    int packedLength = packed.length();
    char partLength = '\u000b';
    int pos = -1;
    int key = 75;
    boolean lastSection = false;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 48;
            break;
          case 1:
            mask = 38;
            break;
          case 2:
            mask = 29;
            break;
          case 3:
            mask = 117;
            break;
          case 4:
            mask = 97;
            break;
          case 5:
            mask = 107;
            break;
          default:
            mask = 105;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += partLength) < packedLength) {
        partLength = packed.charAt(pos);
        continue;
      }
      if (lastSection) {
        break;
      }
      packed = "zOl\u0009\n\u0017PDZe\u001f\r\u0000\u0015DZj\u0018XZCm\u001fr\u0005\u001d\u0005Y\u0002@Q\nMMe\u000b9\u001c\u0013APv\u000ckzC%6R#ywA>=\u0007ZJv\n\u0019\u0011\u0015\u000bZJv\n\u0019\u0011\u0015hGa\u001f\u0006\u007fPh\u0019\u0015\u0017\roVp\u0018\u001d\u0016PZOl\u0009\n\u0017\u0007|Qm\u0018\u000bHP\u0008jpI!=<$\u0014\u0006|qM8+O\u0007ZJv\n\u0019\u0011\u0015\u0006{~@%-!\u0006jzJ8= \u0009jPi\u0001\u001d\u001c\u0004\u0013\u001f\u0008\u0012mE(1'#\u0014\u0007{~@%-!M\u0006ZOl\u0009\n\u0017\u0006zOl\u0009\n\u0017\u0007zOl\u0009\n\u0017\u0003\u0006zoL)*7\u0009mvE!=&5{\u0002\u0008jZj\u0018\n\u0017J\u0009\nlq@L+\"8lmA\u0014|Qo\u0002\u0017\u0005\u001e\u0009Ov\u0003\u0008\u0017\u0002]F$\u0005\u0016R\u0007jzJ8= M\u0008YPw\u0005\u000c\u001b\u001fG\u0002OK\u0002\u0013\u001f\u0001\u0012\u0007{~@%-!M\u0006zOl\u0009\n\u0017\u0002\u0013\u001f\nMMe\u000b4\u0017\u001eNKl\u0019zOl\u0009\n\u0017J\u0009Ov\u0009\u000b\u0001P@Q$\u0018\u0010\u0017P_Va\u001b\nmVe\u0001\u001d\u0006\u0015[\u0005$\u0006ZOl\u0009\n\u0017\u0007FJp\u0000\u0011\u001c\u0015\nmVe\u0001\u001d\u0006\u0015[\u0005$\u0012\u0006Ll\r\u0008\u0017\u0003\u0006Lt\u0004\u001d\u0000\u0015\u0007Pf\u0006\u0009mvE!=&5{\u0002\u0007jzJ8= M\nMMe\u000b9\u001c\u0013APv\nZJv\n\u0019\u0011\u0015kP|\u0008jZj\u0018\n\u0017J\u0009\u0003\u0009C$\u0009\u0009\u0017v\r\u001c\u001b\u0005Z\u001f\u0007jzJ8= M\u000czJv\n\u0019\u0011\u0015\u0009^v\u0009\u0019\u0003OVp";
      packedLength = packed.length();
      partLength = '\u001c';
      pos = -1;
      key = 25;
      lastSection = true;
    }
    stringTable = table;
    DEFAULT_TITLE = table[51];
    MODE_MARKER = table[24];
    ELEMENT_TAG = table[37];
    ITEM_TAG = table[56];
    OUTLINE_KEY = table[57];
    PROPERTY_TITLE = table[20];
    BASE_KEY = table[2];
    SECTION_TAG = table[39];
  }

  @Override
  public int getTypeId() {
    return TYPE_ID;
  }

  @Override
  public boolean isSnappable() {
    return true;
  }

  @Override
  public Stream<CheckStep> getPropertyKeys() {
    return Stream.concat(super.getPropertyKeys(), Stream.of(SphereProperty.values()));
  }

  @Override
  public Map<CheckStep, String> getDisplayNames() {
    Map<CheckStep, String> labels = super.getDisplayNames();
    labels.put(RadialProperty.AREA, Messages.format(stringTable[9], new Object[0]));
    labels.put(SphereProperty.AREA, Messages.format(stringTable[68], new Object[0]));
    labels.put(SphereProperty.VOLUME, Messages.format(stringTable[26], new Object[0]));
    return labels;
  }

  @Override
  public Map<CheckStep, String> getUnitDefaults() {
    Map<CheckStep, String> defaults = super.getUnitDefaults();
    registerUnits(defaults,
        new CheckStep[]{RadialProperty.AREA, SphereProperty.VOLUME});
    registerUnit(SphereProperty.VOLUME, defaults);
    return defaults;
  }

  @Override
  public int getStage() {
    return pending;
  }

  public Sphere2() {}

  public Sphere2(Context fitter, Config2 scan) {
    super(fitter, scan);
  }

  @Override
  public boolean isLocked() {
    return false;
  }

  @Override
  public boolean isValid() {
    if (initialized && radius != 0.0f) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void updateBounds() {
    setTransform(getPlacement());
    localBounds = new Bounds();
    worldBounds = new Bounds();
    if (radius == 0.0f) {
      radius = (float) FitSettings.MIN_DISTANCE_M;
    }
    pickRadius = 1.1f * getScale() * radius;
    if (!isValid()) return;
    localBounds.include(-radius, -radius, -radius);
    localBounds.include(radius, radius, radius);
    Point3 t = getCenter();
    double cx = t.x, cy = t.y, cz = t.z;
    float w = getRadius(false);
    worldBounds.include(cx - w, cy - w, cz - w);
    worldBounds.include(cx + w, cy + w, cz + w);
    if (worldBounds.isInitialized()) {
      pickRadius = 1.1f * getScale() * (float) Math.min(localBounds.getWidth(),
          Math.max(localBounds.getHeight(), localBounds.getDepth()));
    }
    notifyBoundsChanged();
  }

  @Override
  @Deprecated
  public boolean loadProperties(String data) {
    if (data != null && !"".equals(data)) {
      ConfigMap props = new ConfigMap(data);
      boolean ok = true;
      if (props != null) {
        Iterator<?> iterator = props.entries().iterator();

        while (iterator.hasNext()) {
          Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
          String key = (String) entry.getKey();
          String value = (String) entry.getValue();
          String lowerKey = key.toLowerCase();
          if (lowerKey.equals(stringTable[46])) {
            String[] parts = value.split(" ");
            setPosition(-Float.parseFloat(parts[0].trim()),
                Float.parseFloat(parts[2].trim()),
                Float.parseFloat(parts[1].trim()));
          } else if (lowerKey.equals(stringTable[5])) {
            radius = Float.parseFloat(value);
          } else if (lowerKey.equals(stringTable[12])) {
            marker = value;
          } else {
            ok = false;
          }
        }
        refresh();
        updateBounds();
      }
      return ok;
    } else {
      return true;
    }
  }

  @Override
  public ComponentState getPropertyAccess(CheckStep key, Object value) {
    SphereProperty pk = key.asType(SphereProperty.class);
    if (pk == null) return super.getPropertyAccess(key, value);
    switch (pk) {
      case AREA:
      case VOLUME:
        return ComponentState.READ_ONLY;
      default:
        AppLog.LOG.error(stringTable[44] + getClass().getSimpleName()
            + stringTable[17] + key + "");
        return ComponentState.READ_ONLY;
    }
  }

  @Override
  public Object getPropertyValue(CheckStep key) {
    SphereProperty pk = key.asType(SphereProperty.class);
    if (pk == null) return super.getPropertyValue(key);
    boolean f3 = false;
    switch (pk) {
      case AREA:
        return new ScaledValue<>(AreaUnit.PIVOT,
            getArea(f3));
      case VOLUME:
        return new ScaledValue<>(VolumeUnit.PIVOT,
            getVolume(f3));
      default:
        AppLog.LOG.error(stringTable[7] + getClass().getSimpleName()
            + stringTable[48] + key + "");
        return null;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setPropertyValue(CheckStep key, Object value,
      boolean cond) {
    SphereProperty pk = key.asType(SphereProperty.class);
    if (pk == null) return super.setPropertyValue(key, value, cond);
    Object old = getPropertyValue(key);
    switch (pk) {
      case AREA:
        return false;
      case VOLUME:
        if (value instanceof ScaledValue) {
          ScaledValue vol = (ScaledValue) value;
          if (vol.hasQuantity(QuantityKind.VOLUME)) {
            double vol3 = vol.convertTo(VolumeUnit.METRE3)
                .doubleValue();
            // 4.18879... is the volume of the unit sphere (4/3 pi)
            setRadius(Math.pow(vol3 / 4.1887902047863905, 0.3333333333333333),
                cond);
            firePropertyChange(key, old, true, cond, cond);
            return true;
          }
        }
        return false;
      default:
        AppLog.LOG.error(stringTable[7] + getClass().getSimpleName()
            + stringTable[52] + key + "");
        return false;
    }
  }

  @Override
  public void setRadius(double r, boolean t) {
    if (r < 0.0) r = -r;
    if (r < FitSettings.MIN_DISTANCE_M / 2.0) r = FitSettings.MIN_DISTANCE_M / 2.0;
    ScaledValue sv3 =
        new ScaledValue<>(AreaUnit.METRE2, getArea(false));
    ScaledValue sv4 =
        new ScaledValue<>(VolumeUnit.METRE3, getVolume(false));
    super.setRadius(r, t);
    notifyChanged(SphereProperty.AREA,
        sv3);
    notifyChanged(SphereProperty.VOLUME,
        sv4);
  }

  public double getArea(boolean docUnits) {
    if (!isValid()) return 0.0;
    double a3 = getSurfaceArea();
    if (docUnits) a3 /= (double) (getScale() * getScale());
    return a3;
  }

  public double getSurfaceArea() {
    if (!isValid()) return -1.0;
    double r = getRadius(false);
    return 4.0 * Math.PI * r * r;
  }

  public double getVolume(boolean docUnits) {
    if (!isValid()) return 0.0;
    double v3 = computeVolume();
    return v3 / (getScale() * getScale() * getScale());
  }

  @Override
  public double computeVolume() {
    if (!isValid()) return -1.0;
    double r = getRadius(false);
    return 4.0 * Math.PI * r * r * r / 3.0;
  }

  public boolean placeAt(Vector32 point) {
    if (point == null) return false;
    Point3 old = getCenter();
    moveTo(point);
    notifyChanged(HandleKind.CENTER, old);
    return true;
  }

  @Override
  public void onPress(FontRenderer screen, Request projection,
      Vector32 rayOrigin, Vector3 rayDir, Element2 item,
      boolean add) {
    Vector32 mapped =
        UserSession.toLocal(rayOrigin, getCoordinateSystem());
    AppLog.LOG.debug(stringTable[54]);
    if (pending == 0) {
      placeAt(mapped);
      pending++;
      return;
    }
    if (pending == 1) {
      DoublePoint screenPos =
          projection.toScreen(rayOrigin);
      placeOnSurface(projection,
          (int) screenPos.x, (int) screenPos.y);
      pending++;
      refresh();
    }
  }

  @Override
  public void onPressStep(FontRenderer screen,
      Request projection, Vector32 rayOrigin, int vertexIndex,
      Element2 item, boolean snap) {
    if (vertexIndex != -1 && vertexIndex < getStage()) {
      Vector32 mapped =
          UserSession.toLocal(rayOrigin, getCoordinateSystem());
      boolean any = false;
      if (vertexIndex == 0) {
        placeAt(mapped);
        any = true;
      } else if (vertexIndex == 1) {
        DoublePoint screenPos =
            projection.toScreen(rayOrigin);
        placeOnSurface(projection,
            (int) screenPos.x, (int) screenPos.y);
        any = true;
      }
      if (any) {
        refresh();
        if (stringTable[24].equals(
            marker) && isValid()) {
          rebuildSurface();
        }
      }
    }
  }

  private void rebuildSurface() {
    double off = 0.05;
    Model wb =
        getCoordinateSystem().getModel();
    if ((wb != null ? wb.getCloud() : null) == null || !isValid()) return;
    Bounds t = Layer.fitBounds(
        off, this, new Vector32(getCenter()));
    setAttribute(stringTable[15],
        t, false);
    if (!Bounds.isDefined(t)) return;
    t.expand(off, off, off);
    AxisFrame cos;
    if (getProperty(stringTable[0]) instanceof AxisFrame) {
      cos = (AxisFrame) getProperty(stringTable[0]);
    } else {
      cos = new AxisFrame();
      setAttribute(stringTable[0],
          cos, false);
    }
    cos.setOrigin((Tuple3d) t.getCenter());
    cos.setOrientation((Orientation) VectorMath.identityOrientation(), false);
    double hh = 0.5 * t.getHeight();
    double hw = 0.5 * t.getWidth();
    double hd = 0.5 * t.getDepth();
    Cuboid inst;
    if (getProperty(stringTable[63]) instanceof Cuboid) {
      inst = (Cuboid) getProperty(stringTable[63]);
    } else {
      inst = Cuboid.create(cos,
          getCoordinateSystem(), hw, hd, hh, "", getMaterial(), false, false,
          getCategory(),
          getSubCategory(),
          getLevel());
      inst.rebuild();
      setAttribute(stringTable[63],
          inst, false);
    }
    inst.setBox(cos, -hw, -hd, -hh, hw, hd, hh);
    inst.refresh();
  }

  @Override
  public void applyDefaults(Object ghost,
      Catalog instances) {}

  @Override
  public Point3 getHandle(int kind, boolean local) {
    if (!isValid()) return null;
    if (kind == 0)
      return local ? new Point3() : getCenter();
    if (kind == 1) return null;
    return getCornerPoint(kind - 2, local);
  }

  private Point3 getCornerPoint(int index, boolean localOnly) {
    Matrix4 transform = getTransform();
    float r = this.radius;
    Point3 local = new Point3();
    if (index == 0) {
      local.set(-r, -r, -r);
    } else if (index == 1) {
      local.set(r, -r, -r);
    } else if (index == 2) {
      local.set(r, r, -r);
    } else if (index == 3) {
      local.set(-r, r, -r);
    } else if (index == 4) {
      local.set(-r, -r, r);
    } else if (index == 5) {
      local.set(r, -r, r);
    } else if (index == 6) {
      local.set(r, r, r);
    } else if (index == 7) {
      local.set(-r, r, r);
    }
    if (!localOnly && transform != null) transform.transform(local);
    return local;
  }

  private List<Point3> getFaceCorners(int face, boolean localOnly) {
    Matrix4 transform = getTransform();
    float r = this.radius;
    float z = face == 0 ? -1 : 1;
    Point3 temp = new Point3();
    List<Point3> corners = new ArrayList<>();
    temp = new Point3(-r, -r, z * r);
    if (!localOnly && transform != null) transform.transform(temp);
    corners.add(temp);
    temp = new Point3(r, -r, z * r);
    if (!localOnly && transform != null) transform.transform(temp);
    corners.add(temp);
    temp = new Point3(r, r, z * r);
    if (!localOnly && transform != null) transform.transform(temp);
    corners.add(temp);
    temp = new Point3(-r, r, z * r);
    if (!localOnly && transform != null) transform.transform(temp);
    corners.add(temp);
    return corners;
  }

  @Override
  public float getScaleFactor() {
    return getRadius(true);
  }

  @Override
  public Object getSubObjects() {
    List children = new ArrayList<>();
    if (!stringTable[24].equals(
        marker) || !(getProperty(stringTable[63]) instanceof Cuboid))
      children = ShapeLoader.append(children, ShapeLoader.find(stringTable[59]));
    return children;
  }

  @Override
  public BranchGroup createSceneGraph(Request projection) {
    if (projection == null || !(getProperty(stringTable[3]) instanceof Cuboid))
      return null;
    Cuboid inst = (Cuboid) getProperty(stringTable[63]);
    Matrix4 tAx = inst.getWorldTransform();
    Matrix4 ssm = Defaults.toScene(getWorldTransform());
    Matrix4 net = Defaults.multiply(new Matrix4[]{ssm, tAx});
    BranchGroup bg = new BranchGroup();
    TransformGroup tg2 = Defaults.createTransformGroup(net);
    tg2.setCapability(13);
    tg2.setCapability(14);
    tg2.setCapability(18);
    tg2.setCapability(6);
    tg2.setUserData(this);
    bg.addChild(tg2);
    Object shape = inst.buildShapeGeometry();
    if (shape != null) {
      Shape3D shape3D = new Shape3D();
      ShapeLoader.applyGeometry(shape3D, shape);
      shape3D.setCapability(13);
      shape3D.setCapability(15);
      shape3D.setUserData(this);
      shape3D.setPickable(isPickEnabled());
      boolean hide = isHidden();
      boolean onlyVisible = isOnlyVisible();
      shape3D.setAppearance(Request.createAppearance(
          getAppearanceKind(), hide, onlyVisible, getMaterial(),
          getRenderMode(projection != null ? projection.getView() : null),
          null, getColor(), projection, true));
      tg2.addChild(shape3D);
    }
    return bg;
  }

  @Override
  public void paintOverlay(Request view,
      Graphics2D g2) {
    ProjectRegistry d3 =
        ProjectRegistry.getInstance();
    boolean highlight =
        isSelected(view.getView(), false,
        true);
    Color r = Request.getColor(
        SelectionState.SELECTED_VERTEX, "", getColor(), null, view);
    Color d = Color.DARK_GRAY;
    Color n = Request.getColor(
        SelectionState.UNSELECTED, "", getColor(), null, view);
    FontRenderer render = FontRenderer.getInstance();
    Config2 settings = getCoordinateSystem();
    if (isVisible() && isValid()
        && !stringTable[24].equals(marker)) {
      Color line = d;
      Color label = Color.WHITE;
      if (highlight) {
        label = getColor();
        line = r;
      }
      if (!render.selected) {
      for (int i = 0; i < 2; i++) {
        for (int j = 0; j < 4; j++) {
          Vector32 world = UserSession.toView(
              getCornerPoint(4 * i + j, false),
              settings);
          if (2 + j + i * 4 != getActiveHandle()) {
            PngIconLoader.drawMarker(world, 6, view, g2, label,
                line, true, true,
                Appearances.selectedComposite);
          } else {
            PngIconLoader.drawMarker(world, 12, view, g2, label,
                line, true, true,
                Appearances.hoveredComposite);
          }
        }
      }
      }
      Vector32 world = UserSession.toView(getCenter(), settings);
      PngIconLoader.drawMarker(world, 3, view, g2, d, n,
          true, true,
          Appearances.selectedComposite);
      if (getActiveHandle() > 1) {
        String id = PngIconLoader.formatPosition(world, null,
            d3.getUnits());
        String s2 = stringTable[42] + id
            + stringTable[65];
        s2 += stringTable[58]
            + Checks.format((double) (2.0F * getRadius(false)), 3, 0);
        PngIconLoader.drawLabel(world, s2, true, true,
            null, null, 0, 0, 5, null, view, g2,
            true);
      }
    }
    if (Document3.drawOverlay) { paintDebug(view, g2);
    }
    paintLabels(view, g2);
  }

  @Override
  public void parseLines(List<String> lines,
      Catalog catalog) {
    setTransform(Defaults.defaultTransform());
    boolean emptyInline = false;
    Iterator<String> iterator = lines.iterator();
    while (iterator.hasNext()) {
      String line = iterator.next();
      String[] kv = line.split(stringTable[19]);
      String rawKey = kv[0];
      String rawValue = kv.length == 2 ? kv[1] : "";
      if (rawKey.equals(stringTable[32])) {
        radius = Float.parseFloat(rawValue.trim());
      } else if (rawKey.equals(stringTable[16])) {
        emptyInline =
            "".equals(rawValue.trim());
      } else if (rawKey.equals(stringTable[33])) {
        Vector32 p =
            ExportRunner.parsePoint(rawValue,
            emptyInline ? null : catalog.lookup(units));
        moveTo(p);
      }
    }
    updateBounds();
    setLoaded(true);
  }

  @Override
  public List<String> writeLines() {
    List<String> out = new ArrayList<>();
    out.add(stringTable[40]);
    out.add(stringTable[36]
        + getRadius(false));
    Point3 t = getCenter();
    if (t == null) t = new Point3();
    out.add(stringTable[67]
        + ExportRunner.formatPoint(t));
    return out;
  }

  @Override
  public void insertIntoDocument() {
    super.insertIntoDocument();
    if (getProperty(stringTable[63]) instanceof Cuboid) {
      Cuboid inst = (Cuboid) getProperty(stringTable[63]);
      removeAttribute(stringTable[10], false);
      removeAttribute(stringTable[25], false);
      removeAttribute(stringTable[63], false);
      inst.setCreated(new Date());
      inst.setLabel(inst.getLabel(), false);
      inst.setTag(stringTable[63], false);
      Context u = getContext();
      if (u != null) inst.setOwner(
          u.getIdentity());
      inst.setMaterial(getMaterial(), false);
      if (getCoordinateSystem() != null && getProject() != null)
        inst.assign(getProject().getDefaultLayer(true), null,
            getCategory(),
            getSubCategory(),
            getLevel(), false);
      inst.setComment(getComment());
      inst.setDescription(getDescription(), false);
      if (getMetadata() != null)
        inst.setMetadata(getMetadata(), true, false);
      ColoredItem area = getParentGroup();
      if (area == null) area = getProject();
      inst.rebuild();
      inst.refresh();
      area.getJob().getChangeSupport().fire(
          ChangeKind.ITEM_ADDED,
          area.getJob(), false, inst);
      ProjectRegistry.getInstance().register(inst);
      if (u != null) u.fireEvent(EventType.CREATE_ITEM, inst);
      if (u != null) u.removeItem(this);
    }
  }

  @Override
  public boolean isDeletable() {
    if (stringTable[24].equals(marker) && isValid())
      return false;
    return true;
  }

  @Override
  public boolean isUnset(FontRenderer screen,
      Request projection) {
    return !isValid();
  }

  @Override
  public boolean onKey(String expr, FontRenderer screen,
      Request projection, Event evt, int cursor, int mouseY,
      Vector32 anchor,
      boolean commit, Element2 item) {
    boolean any = false;
    if (clickCount == 2) {
      any = true;
      if (stringTable[31].equals(marker) && isValid()) {
        rebuildSurface();
      }
    }
    return any;
  }

  @Override
  public boolean onClickCreate(FontRenderer screen,
      Request projection, Event evt, int cursor, int mouseY,
      Vector32 anchor,
      boolean commit, Element2 item) {
    boolean any = false;
    Vector3 rayDir =
        projection.getRayDirection(evt.startX, evt.startY, (UserSession) null);
    projection.getRayDirection(cursor, mouseY, (UserSession) null);
    onPress(screen, projection, anchor, rayDir, item, false);
    any = true;
    updateBounds();
    return any;
  }

  @Override
  public boolean onDrag(FontRenderer screen,
      Request projection, Event evt, int cursor, int mouseY,
      Vector32 anchor,
      boolean commit, Element2 item) {
    boolean any = false;
    int step = getStage() - 1;
    onPressStep(screen, projection, anchor, step, item, false);
    any = true;
    updateBounds();return any;
  }

  @Override
  public boolean onRelease(FontRenderer screen,
      Request projection, Event evt, int cursor, int mouseY,
      Vector32 anchor,
      boolean commit, Element2 item) {
    boolean any = false;
    if (getActiveHandle() == -1) return false;
    if (getActiveHandle() == 1) return false;
    if (getActiveHandle() == 0 && anchor != null) {
      moveTo(UserSession.toLocal(anchor, getCoordinateSystem()));
      any = true;
      updateBounds();
    } else {
      int handle = getActiveHandle() >= 2
          ? getActiveHandle() - 2 : 0;
      any = placeAtIndex(screen, projection, evt,
          cursor, mouseY, handle);
    }
    return any;
  }

  private boolean placeAtIndex(FontRenderer screen,
      Request projection, Event evt, int cursor, int mouseY,
      int index) {
    ConfigMap cache =
        screen != null ? screen.getCache() : null;
    if (cache == null) return false;
    Config2 ws = getCoordinateSystem();
    Vector32 anchor =
        (Vector32) cache.get(stringTable[62]);
    float length = cache.getFloat(
        stringTable[53], 0.0f);
    if (anchor == null) {
      anchor = new Vector32(getCornerPoint(index, false));
      cache.put(stringTable[22], anchor);
      length = getRadius(true);
      cache.put(stringTable[8],
          Float.valueOf(length));
    }
    double len = EditTools.dragRatio(evt.startX, evt.startY,
        cursor, mouseY, projection, anchor, new Vector32(getCenter()), ws);
    boolean any = false;
    if (len > 0.0) {
      setRadius(len * length, false);
      any = true;
      firePropertyChange(RadialProperty.RADIUS,
          Float.valueOf(length), true, false, false);
    }
    return any;
  }

  private boolean placeOnSurface(Request projection, int px,
      int py) {
    Config2 ws = getCoordinateSystem();
    Vector32 tempNear =
        new Vector32();
    Vector32 tempFar = new Vector32();
    Vector3 nearDir = new Vector3();
    Vector3 farDir = new Vector3();
    Vector3 org = new Vector3();
    projection.getCamera(ws)
        .computeRay(px, py, 0, 0,
        ws, tempNear, tempFar,
        nearDir, farDir);
    Vector3 dir = new Vector3();
    projection.getEyeRay(org, new Vector32(), dir,
        ws);
    Vector32 centre = new Vector32(getCenter());
    Vector32 pt = VectorMath.closestPoint(
        centre, org, tempNear, nearDir);
    boolean any = false;
    if (pt != null) {
      double oldLength = getRadius(true);
      setRadius(VectorMath.distance(centre, pt), false);
      any = true;
      firePropertyChange(RadialProperty.RADIUS,
          Double.valueOf(oldLength), true, false, false);
    }
    return any;
  }

  @Override
  public boolean containsPoint(double x, double y, double z) {
    if (!isValid()) return false;
    Point3 c = getCenter();
    double d2 = VectorMath.distanceSquared(x, y, z, c.x, c.y,
        c.z);
    double r2 = getRadius(false);
    if (d2 <= r2 * r2) return true;
    return false;
  }

  @Override
  public double distanceTo(double x, double y, double z) {
    if (!isValid()) return Double.MAX_VALUE;
    Matrix4 inv = getInverseTransform();
    double dist = VectorMath.distanceBetween(
        Defaults.transformX(x, y, z, 1.0, (Matrix4f) inv),
        Defaults.transformY(x, y, z, 1.0, inv),
        Defaults.transformZ(x, y, z, 1.0, inv),
        0.0, 0.0, 0.0);
    return getScale()
        * (dist - radius);
  }

  @Override
  public Hit intersect(Vector32 rayPos,
      Vector3 rayDir) {
    if (!isValid()) return null;
    Hit result = SphereFitter.intersectRay(
        new Point3(rayPos.x, rayPos.y, rayPos.z), rayDir, getWorldCenter(), getRadius(false));
    if (result == null) return null;
    result.setColor(getColor() != null ? getColor().getRGB()
        : 0);
    return result;
  }

  @Override
  public boolean intersectsBox(BoundingBox box) {
    if (!isValid()) return false;
    Point3 t = getCenter();
    return SphereFitter.intersectsBox(
        box, t.getX(), t.getY(), t.getZ(),
        getRadius(false));
  }

  @Override
  public String getTypeName() {
    if (getAttribute(stringTable[69]) != null)
      return stringTable[27];
    return stringTable[4];
  }

  @Override
  public List<String> describeLines(Matrix3 rot,
      boolean imperial, String prefixLabel, String suffixLabel) {
    List<String> lines = new ArrayList<>();
    String diameter =
        ReportExporter2.formatScaled(
        2.0F * getRadius(false), rot);
    String radiusText =
        ReportExporter2.formatScaled(
        getRadius(false), rot);
    if (imperial) {
      String unit = Charsets.alternateUnits
          ? stringTable[21] : stringTable[47];
      lines.add(stringTable[13]
          + (suffixLabel != null ? " " + suffixLabel : ""));
      lines.add(stringTable[18] + diameter
          + stringTable[66] + radiusText
          + stringTable[1]);
      lines.add(stringTable[14]
          + formatCoordinates(getCenter(), rot, unit));
      lines.add(stringTable[28] + unit);
      lines.add(stringTable[23]
          + (suffixLabel != null ? " " + suffixLabel : ""));
      lines.add(stringTable[41]
          + diameter + stringTable[35]
          + radiusText + stringTable[49]);
      lines.add(stringTable[45]
          + formatCoordinates(getCenter(), rot, unit));
      lines.add(stringTable[30] + unit);
      return lines;
    }
    lines.add(stringTable[38]
        + (suffixLabel != null ? " " + suffixLabel : ""));
    if (!Checks.isEmpty(getComment())) {
      lines.add(stringTable[34]
          + ReportExporter2.cleanText(getComment())
          + "");
    }
    lines.add(stringTable[64]
        + formatCoordinates(getCenter(), rot, null));
    lines.add(stringTable[55] + diameter);
    lines.add(stringTable[11] + radiusText);
    lines.add(stringTable[6]
        + (suffixLabel != null ? " " + suffixLabel : ""));
    if (!Checks.isEmpty(getComment())) {
      lines.add(stringTable[29]
          + ReportExporter2.cleanText(getComment())
          + "");
    }
    lines.add(stringTable[61]
        + formatCoordinates(getCenter(), rot, null));
    lines.add(stringTable[60] + diameter);
    lines.add(stringTable[50] + radiusText);
    lines.add(stringTable[43]);
    return lines;
  }

  @Override
  public int getHandleCount() {
    return 9;
  }

  @Override
  public int pickHandle(int mx, int my,
      Request projection, Vector32 centre, double scale) {
    if (!isValid()) return -1;
    UserSession ws = getCoordinateSystem();
    Matrix3 alignMat = ws != null
        && ws.isAligned()
        ? ws.getMatrix(false) : null;
    int best =
        HandlePicker.pick(mx, my,
        getFaceCorners(0, false), alignMat, projection, scale);
    if (best != -1) return 2 + best;
    best =
        HandlePicker.pick(mx, my,
        getFaceCorners(1, false), alignMat, projection, scale);
    if (best != -1) return 2 + best + 4;
    return -1;
  }

  @Override
  public MeshBuilder getMesh() {
    Matrix4 tRs = getTransform();
    float radius = getScaleFactor();
    Matrix4 scale = new Matrix4(tRs);
    Matrix4 gunScale = Defaults.identity();
    gunScale.m00 *= radius;
    gunScale.m11 *= radius;
    gunScale.m22 *= radius;
    scale.mul(gunScale);
    MeshBuilder res = Meshes.create(3);
    res.transform(new Matrix3(scale));
    return res;
  }

  @Override
  public MeshBuilder buildGeometry(boolean a, boolean b,
      double c, int d, double e, boolean f, boolean g) {
    return getMesh();
  }

  @Override
  public boolean isFilled() {
    return true;
  }

  @Override
  public boolean isPickable() {
    return true;
  }

  @Override
  public boolean isVisibleInList() {
    return true;
  }

  @Override
  public Model2 buildSplitGeometry(List<DataIndex> samples,
      List<Zone> useZones, boolean subMillimetre, int minCount,
      Map<SizedItem, SizedItem> mapping, int leaf) {
    Sphere2 outerShell = new Sphere2(null, getCoordinateSystem());
    Point3 t = getCenter();
    double radius = getRadius(false);
    double outerRadius =
        radius + FitSettings.DISTANCE_THRESHOLD_M;
    outerShell.setCenter(t);
    outerShell.setRadius(outerRadius, false);
    outerShell.rebuild();
    List includes = new ArrayList<>();
    includes.add(new ShapeZone(outerShell));
    List forbid = new ArrayList<>();
    if (useZones != null)
      forbid.addAll(useZones);
    Sphere2 innerShell = new Sphere2(null, getCoordinateSystem());
    double innerRadius = Math.max(
        FitSettings.MIN_DISTANCE_M,
        radius - FitSettings.DISTANCE_THRESHOLD_M);
    innerShell.setCenter(t);
    innerShell.setRadius(innerRadius, false);
    innerShell.rebuild();
    forbid.add(new ShapeZone(innerShell,
        IsolateLevel.EXCLUDE));
    double[] sums = SphereFitter.toParams(
        t.x, t.y, t.z, radius);
    Model2 generator = new SphereFitter();
    generator.setInitialValues(sums);
    generator.configure(samples, includes, forbid, subMillimetre,
        minCount,
        getCoordinateSystem(), mapping, leaf);
    return generator;
  }

  public Document3 createScaled(double delta) {
    double amount = delta * getScale();
    Sphere2 result = new Sphere2(null, getCoordinateSystem());
    result.setRadiusDirect(radius + amount, true);
    result.setTransform(getTransform());
    result.rebuild();
    return result;
  }

  @Override
  public boolean isMergeable() {
    return false;
  }

}
