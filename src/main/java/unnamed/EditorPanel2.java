package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditorPanel2
  extends JPanel
  implements ActionListener
{
  private static final long serialVersionUID = 1L;
  private FlagUtil model;
  private JPanel host;
  protected final ProjectSource view;
  private int buttonSize = 32;
  private int zoomMin = 200;
  private int zoomMax = 400;
  private int zoom = zoomMin;
  private int zoomStep = zoomMin / 2;
  private int zoomDelta = zoomStep;
  
  public @NotNull ProjectSource getView()
  {
    return view;
  }
  
  public void setViewEditable(boolean editable)
  {
    this.view.setEditingEnabled(editable);
  }
  
  public void setViewVisible(boolean visible)
  {
    this.view.setContentVisible(visible);
  }
  
  public void drawScaled(Geometry2.Position2 position, UserSession session, float x, float y)
  {
    if (this.view == null) {
      return;
    }
    float f = this.view.getTransform().getScaleFactor();
    this.view.drawScaled(position, session, x *= f, y *= f);
  }
  
  public void setModel(FlagUtil newModel)
  {
    this.view.setModel(newModel);
  }
  
  public FlagUtil getModel()
  {
    return this.view.getModel();
  }
  
  public PathResolver getSelection()
  {
    return this.view.getSelection();
  }
  
  public double getScale()
  {
    return this.view.getScale();
  }
  
  public void setSelection(PathResolver selection)
  {
    this.view.setSelection(selection);
  }
  
  public void applyNode(final PathResolver node)
  {
    OwnedObservable[] currentFlags = getFlags();
    if (this.view != null)
    {
      Object result = this.model.getEventBus().query(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, node);
      final ConfigMap params = new ConfigMap();
      params.put(strings[7], this.view);
      params.put(strings[2], node);
      if (result == Boolean.valueOf(false))
      {
        Executors.newSingleThreadExecutor().submit(() -> this.model.getEventBus().update(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, params));
        if (currentFlags == null) {
          return;
        }
      }
      this.model.getEventBus().update(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, params);
    }
  }
  
  public EditorPanel2(Context context, PathResolver selection, FlagUtil model)
  {
    this.view = new ProjectSource(context, ViewMode.AUTOMATIC, "");
    
    try
    {
      context.addListener(new ProjectSource(context, ViewMode.AUTOMATIC, ""));
      
      this.view.getEditor().initialize();
      this.view.load(selection, null, null);
      
      String displayName = model != null ? model.getDisplayName() : strings[12];
      
      String description = model != null ? model.getDescription() : strings[23];
      
      this.view.setTitleText(strings[17] + displayName);
      this.view.setSubtitleText(strings[14] + description);
      this.view.setPreviewMode(true);
      context.register(this.view);
      
      this.model = model;
      
      this.host = this;
      Font unusedFont = new Font(strings[6], 0, 3);
      
      setLayout(new BorderLayout());
      
      JPanel toolbar = new JPanel();
      toolbar.setLayout(new BorderLayout(0, 0));
      
      JPanel leftButtons = new JPanel();
      leftButtons.setLayout(new FlowLayout(0, 5, 2));
      toolbar.add(leftButtons, strings[28]);
      
      JPanel rightButtons = new JPanel();
      rightButtons.setLayout(new FlowLayout(2, 5, 2));
      toolbar.add(rightButtons, strings[16]);
      
      List icons1 = ButtonFactory.createIconList(context.getImageStore().getImage((Object) strings[20], strings[13]), context.getImageStore().getImage((Object) strings[35], strings[15]));
      
      JButton button1 = ButtonFactory.createButton(Messages.DEFAULT, icons1, "", strings[21], null, new Messages(strings[8]), this.buttonSize);
      
      button1.addMouseListener(new FirstToolButtonMouseListener(this));
      button1.addActionListener(this);
      leftButtons.add(button1);
      
      List icons2 = ButtonFactory.createIconList(context.getImageStore().getImage((Object) strings[9], strings[29]), context.getImageStore().getImage((Object) strings[24], strings[0]));
      
      JButton button2 = ButtonFactory.createButton(Messages.DEFAULT, icons2, "", strings[27], null, new Messages(strings[36]), this.buttonSize);
      
      button2.addMouseListener(new SecondToolButtonMouseListener(this));
      button2.addActionListener(this);
      leftButtons.add(button2);
      
      List icons3 = ButtonFactory.createIconList(context.getImageStore().getImage((Object) strings[18], strings[38]), context.getImageStore().getImage((Object) strings[30], strings[31]));
      
      JButton button3 = ButtonFactory.createButton(Messages.DEFAULT, icons3, "", strings[10], null, new Messages(strings[37]), this.buttonSize);
      
      button3.addMouseListener(new ThirdToolButtonMouseListener(this));
      button3.addActionListener(this);
      rightButtons.add(button3);
      
      List icons4 = ButtonFactory.createIconList(context.getImageStore().getImage((Object) strings[1], strings[33]), context.getImageStore().getImage((Object) strings[25], strings[32]));
      
      JButton button4 = ButtonFactory.createButton(Messages.DEFAULT, icons4, "", strings[26], null, new Messages(strings[39]), this.buttonSize);
      
      button4.addMouseListener(new FourthToolButtonMouseListener(this));
      button4.addActionListener(this);
      rightButtons.add(button4);
      
      add(toolbar, strings[11]);
      
      add(this.view, strings[34]);
    }
    catch (Exception exception)
    {
      AppLog.LOG.error(strings[19]);
      AppLog.LOG.debug(AppLog.getStackTrace(exception));
    }
    
    if (OwnedObservable.getCache() == null)
    {
      setFlags(new OwnedObservable[4]);
    }
  }
  
  final void setHandCursor()
  {
    this.model.getCanvas().setCursor(new Cursor(12));
  }
  
  final void resetTool()
  {
    this.model.setToolMode(ToolMode.DEFAULT);
  }
  
  @Override
  public void actionPerformed(ActionEvent event)
  {
    OwnedObservable[] currentFlags = getFlags();
    FlagUtil currentModel = this.view.getModel();
    String command = event.getActionCommand();
    logCommand:
    {
      adjustZoom:
      {
        // the case labels are the hash codes of the command texts strings[4], [3], [22] and [5]
        switch (command.hashCode())
        {
        case 3744723: 
          if (!command.equals(strings[4]))
          {
            return;
          }
          break adjustZoom;
        case 101393: 
          if (!command.equals(strings[3]))
          {
            return;
          }
          break logCommand;
        case 108404047: 
          if (!command.equals(strings[22]))
          {
            return;
          }
          this.view.resetView();
          if (currentFlags != null)
          {
            OwnedObservable.setCache(new String[4]);
            break;
          }
          return;
        case -1364013995: 
          if (!command.equals(strings[5])) {
            return;
          }
          break;
        default: 
          return;
        }
        if (currentModel == null)
        {
          return;
        }
        SelectionInfo selectionInfo = currentModel.getCanvas().getSelectionInfo();
        if ((selectionInfo == null) || (selectionInfo.getNode() == null) || (!this.view.centerOn(selectionInfo.getNode().getCenterX(), selectionInfo.getNode().getCenterY(), this.view.getScale())))
        {
          return;
        }
        revalidate();
        this.view.refreshView();
        if (currentFlags == null) {
          return;
        }
      }
      if (currentModel == null) {
        return;
      }
      // reverse direction at the upper bound, then at the lower bound
      pickDelta:
      {
        if (this.zoom >= this.zoomMax)
        {
          this.zoomDelta = (-this.zoomStep);
          if (currentFlags == null) {
            break pickDelta;
          }
        }
        if (this.zoom <= this.zoomMin) {
          this.zoomDelta = this.zoomStep;
        }
      }
      this.zoom += this.zoomDelta;
      currentModel.setZoom(this.zoom, this.zoom);
      revalidate();
      if (currentFlags == null) {
        return;
      }
    }
    AppLog.LOG.debug(command);
    if (currentModel != null) {
      currentModel.setFitToView(true);
    }
    revalidate();
  }
  
  public static void setFlags(OwnedObservable[] newFlags)
  {
    flags = newFlags;
  }
  
  public static OwnedObservable[] getFlags()
  {
    return flags;
  }
  
  private static OwnedObservable[] flags;
  private static final String[] strings;
  
  static
  {
    // Unpacks the string table from two packed blocks of length-prefixed parts
    String[] decoded = new String[40];
    int count = 0;
    String packed = "@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u001d2\u00131\u001c$H\u00192\u0012z\u0018\u0015@\u0003\u0009>\u0014\u0004\u00018\u00041\u0003\u0009>\u0014\u0004\u00158\u000f9\u0006\u000c2\u000e \r\u0009\u0006+>\u00018\u0007\u001c\u0004\u0019>\u0005#\u000f58\u000f9H\u0012IO6\u000e0H\u0014R\u001b\u0005\u001d2\u00131\u001c\u0006\u000c2\u000e \r\u0009\u0005!8\u0012 \u0000\u0004!8\u000e1\u0016@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u00158\u000f9F\u000bI\u0008\r+2\u00137\u001a\u0012W\u001b>\u000f:R[\u001b@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u00158\u000f97\u0014Q\n%N$\u0006\u001c\u0004*6\u0013 \u00069>\u0005#R[\u0006\u000c2\u000e \r\u0009!,6\u000e:\u0007\u000f\u0007\u0000'\u0005:H\u000fO\nw\u0003;\u0005\u000bH\u00012\u000e H\u000bU\n!\u00091\u001f\u0004\u00158\u000f9\u0004\u00158\u000f9\u0005\u001d2\u00131\u001c\u000e!8@0\r\u0008D\u001d>\u0010 \u0001\u0014I\n\u001d2\u00131\u001c$H\u00192\u0012\u0008\u0009>\u0014\u000b\u0007\rB\u001d\u0003\u0009>\u0014\u0005\u001d2\u00131\u001c\u000482\u0013 \u0017@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u001d2\u00131\u001cUW\u00010\u000b\u000c2\u000e \r\u0009x\u0000!\u0005&\u001d@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u000c2\u000e \r\u0009x\u0000!\u0005&F\u000bI\u0008\u001a@>\u0003;\u0006\u0008\u0008\n3\u0009 \u0007\u0009\u0008\u0009>\u0014\u000b\u0007\rB\u001dy\u0010:\u000f";
    int packedLength = packed.length();
    char partLength = '\u001c';
    int pos = -1;
    setFlags((OwnedObservable[])null);
    boolean secondBlock = false;
    for (;;)
    {
      int key = secondBlock ? 47 : 18;
      pos++;
      char[] chars = packed.substring(pos, pos + partLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
        case 0: 
          mask = 125;
          break;
        case 1: 
          mask = 69;
          break;
        case 2: 
          mask = 114;
          break;
        case 3: 
          mask = 70;
          break;
        case 4: 
          mask = 122;
          break;
        case 5: 
          mask = 105;
          break;
        default: 
          mask = 53;
          break;
        }
        chars[index] = ((char)(chars[index] ^ (key ^ mask)));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += partLength) < packedLength)
      {
        partLength = packed.charAt(pos);
      }
      else if (!secondBlock)
      {
        packed = "}\u0003>\u0006;557\u000e4\u001d:454\u0003)G%(}\u0006\u0011\u000f3\u001d04\u0009(\u00052\u0004\n)l7\u0018\u000e\u0000\u000f.\u000c!fn:\u000f}\u001f<#m\u0017\u0011\u000f3\u001d'#:=\u0004}\u001d=#:!\u000f1\u000c62s=\u0004\u0018}\u0003>\u0006;557\u000e4\u001d:451\u000f3\u001d044\"\u0004:\u001b\u0014\u0003)I!.\u007fr\u001c4\u000c\"fn=J4\u001d&fy=\u0004)\u000c;2";
        packedLength = packed.length();
        partLength = '\u0015';
        pos = -1;
        secondBlock = true;
      }
      else
      {
        break;
      }
    }
    strings = decoded;
  }
}
