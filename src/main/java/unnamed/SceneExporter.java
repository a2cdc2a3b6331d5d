package unnamed;

import cadex.Base_UTF16String;
import cadex.ModelData_Appearance;
import cadex.ModelData_Assembly;
import cadex.ModelData_Color;
import cadex.ModelData_Instance;
import cadex.ModelData_Model;
import cadex.ModelData_Part;
import cadex.ModelData_PropertyTable;
import cadex.ModelData_SceneGraphElement;
import cadex.ModelData_Texture;
import cadex.ModelData_TextureSet;
import cadex.ModelData_Transformation;

import annotations.Nullable;

import unnamed.Matrix2;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SceneExporter extends ModelData_Model.VoidElementVisitor {
  private final Stack<ModelData_Transformation> transforms;
  private final Stack<OutlineNode> nodeStack = new Stack<>();
  private final DepthCounter depthCounter; 
  private final boolean verbose;
  private final boolean skipHidden;
  private final boolean useTextures;
  private       Context exportContext;

  private Map<ModelData_Appearance, Path> texturePaths =  new HashMap<>();

  public Path texturePath(ModelData_Appearance appearance) {
    return texturePaths.get(appearance);
  }
  private final CadModelImporter progress;
  private boolean compact;
  private DataWriter dataWriter;
  private String fileName;
  private String label;
  private boolean embedTextures;

  private int partIndex = 0;
  private Stack<AssemblyScope> assemblyStack = new Stack<>();
  static final int assemblyTypeId;
  static final int instanceTypeId;
  static final int partTypeId;

  public SceneExporter(String displayName, 
                       boolean verbose, 
                       ExportJob job,
                       boolean compact, 
                       boolean skipHidden, 
                       boolean useTextures, 
                       Matrix2 matrix, 
                       Context ctx, 
                       CadModelImporter progress, 
                       boolean useGltf3DText, 
                       boolean useLight,
                       boolean compactJson, 
                       DataWriter dataWriter, 
                       String fileName, 
                       String label, 
                       boolean embedTextures)
  {
    exportContext  = ctx;
    this.verbose = verbose; 
    this.skipHidden = skipHidden; 
    this.useTextures = useTextures; 
    this.depthCounter = new DepthCounter(0); 
    this.progress = progress; 
    this.compact = compactJson; 
    this.dataWriter = dataWriter;
    this.fileName = fileName;
    this.label = label;
    this.embedTextures = embedTextures;
    boolean gltf = false;
    boolean x3dp = false;
    String subtitle = "";
    if (this.label != null && !this.label.equals("")) {
      subtitle += (!Checks.isEmpty(subtitle) ? "" : "") + messages[4] + this.label;
    }
    if (gltf) {
      subtitle += (!Checks.isEmpty(subtitle) ? "" : "") + messages[11];
    }
    if (x3dp) {
      subtitle += (!Checks.isEmpty(subtitle) ? "" : "") + messages[19];
    }
    if (this.embedTextures) {
      subtitle += (!Checks.isEmpty(subtitle) ? "" : "") + messages[10];
    }
    ExportRunner.run("", "", 0, "", null, "", subtitle, ctx, this.dataWriter, this.fileName);
    try {
      this.dataWriter.writeUTF(messages[8]);
    } catch (IOException e) {
      AppLog.logger.error(messages[9]);
      AppLog.logger.error(AppLog.stackTrace(e));
    }
    ModelData_Transformation currentTransform = new ModelData_Transformation();
    transforms = new Stack<>();
    transforms.push(currentTransform);
    synchronized (monitor()) {
      Date now = new Date();
      ColoredItem modelContainer = new ColoredItem(ctx);
      modelContainer.setName(displayName, false);
      modelContainer.setCreated(now);
      modelContainer.setModified(now, false);
      pushNode(new OutlineNode(modelContainer));
    }
  }

  private void pushNode(OutlineNode node) {
    nodeStack.add(node);
    try {
      dataWriter.writeUTF(messages[12]);
    } catch (IOException e) {
      AppLog.logger.error(messages[22]);
      AppLog.logger.error(AppLog.stackTrace(e));
    }
    ((ColoredItem) node.getKey()).writeTo(new ReportWriter()
                                               .setOutput(dataWriter)
                                               .setPrefix(fileName)
                                               .setSuffix(label));
                                               
  }

  private void popNode() {
    nodeStack.pop();
    try {
      dataWriter.writeUTF(messages[21]);
    } catch (IOException e) {
      AppLog.logger.error(messages[23]);
      AppLog.logger.error(AppLog.stackTrace(e));
    }
  }

  private OutlineNode currentNode()
  {
    return nodeStack.peek();
  }

  private Object monitor()
  {
    return Checks.monitorFor(exportContext, this);
  }

  @Override
  public void Apply(ModelData_Part part) 
  {
    progress.reportProgress(++partIndex);
    ++depthCounter.depth;
    logElement(part);
    Color partColor = colorOf(part);
    ModelData_Appearance appearance = appearanceOf(part);
    addNode(part.Name().toString(), partColor);
    part.Accept(new PartVisitor(currentTransform(), skipHidden, useTextures, progress, appearance));
    popNode();
    --depthCounter.depth;
  }

  @Override
  public boolean VisitEnter(ModelData_Assembly assembly) 
  {
    logElement(assembly);
    AssemblyScope scope = new AssemblyScope(assembly);
    assemblyStack.add(scope);
    addNode(assembly.Name().toString(), scope.color);
    return true;
  }

  @Override
  public void VisitLeave(ModelData_Assembly assembly)
  { 
    AssemblyScope scope = assemblyStack.peek();
    if(scope.closes(assembly))
    {
      assemblyStack.pop();
      popNode();
    } else {
      AppLog.logger.error(Checks.format(messages[25], new Object[]{assembly.Name().toString(), scope.depth}));
    }
  }

  @Override
  public boolean VisitEnter(ModelData_Instance instance) 
  {
    ++depthCounter.depth;
    logElement(instance);
    ModelData_Transformation current = new ModelData_Transformation();
    if(instance.HasTransformation())
      current = instance.Transformation();
    current = currentTransform().Multiplied(current);
    transforms.push(current);
    return true;
  }

  @Override
  public void VisitLeave(ModelData_Instance instance) 
  {
    transforms.pop();
    --depthCounter.depth;
  }

  protected void logElement(ModelData_SceneGraphElement element) 
  {
    if(verbose)
    {
      ModelData_PropertyTable properties = element.Properties();
      if(properties != null)
        properties.Accept(new PropertyVisitor(depthCounter.depth));
    }
    String name = element.Name().toString();
    String label = messages[5];
    if(element.TypeId() == assemblyTypeId)
      label = messages[7];
    if(element.TypeId() == instanceTypeId)
    {
      label = messages[15];
      ModelData_Instance instance = ModelData_Instance.Cast(element);
      ModelData_SceneGraphElement reference = instance.Reference();
      Base_UTF16String refName = reference != null ? reference.Name() : null;
      name = refName != null ? new Base_UTF16String(refName).toString() : "";
    }
    if(element.TypeId() == partTypeId)
      label = messages[6];
    System.out.println(depthCounter.indent() + messages[0] + label + " " + name);

    Color color = colorOf(element);
    System.out.println(depthCounter.indent() + messages[3] + color);
  }

  static Color colorOf(ModelData_SceneGraphElement e) {
    Color color = null;
    ModelData_Appearance appearance = e.Appearance();
    ModelData_Color rgb = new ModelData_Color();
    if (appearance != null && appearance.ToColor(rgb)) 
      color = new Color(rgb.R(), rgb.G(), rgb.B());
    return color;
  }

  public @Nullable ModelData_Appearance appearanceOf(ModelData_SceneGraphElement appearing) {
    ModelData_Appearance appearance = appearing.Appearance();
    if (appearance != null) {
      ModelData_TextureSet texSet = appearance.TextureSet();
      if (texSet != null) {
        int count = 0;
        for (ModelData_TextureSet.TextureIterator i = new ModelData_TextureSet.TextureIterator(texSet); i.HasNext();) {
          ++count;
          ModelData_Texture texture = i.Next();
          AppLog.logger.debug(messages[14] + texture.Name());          
          try {
            texture.Accept(new TextureVisitor(appearance, texturePaths));
          } catch (Exception textureException){
            AppLog.logger.error(messages[2]);
            AppLog.logger.error(AppLog.stackTrace(textureException));
          }
        }
        if (count > 1) {
          AppLog.logger.error(messages[18]);
        }
      }
    }
    return appearance;
  }

  protected ModelData_Transformation currentTransform()
  {
    return transforms.peek();
  }

  protected void logName(String offsetText, Base_UTF16String name)
  {
    depthCounter.reset();
    if(!name.IsEmpty())
      System.out.println(offsetText + messages[16] + name.toString());
    else
      System.out.println(offsetText + messages[24]);
  }

  private void addNode(String label, Color color) {
    OutlineNode parent = currentNode();
    synchronized (monitor()) {
      Date now = new Date();
      ColoredItem doc = new ColoredItem(exportContext);
      doc.setName(label, false);
      doc.setCreated(now);
      doc.setAccessed(now);
      if (color != null) {
        doc.setColor(color);
      } else {
        Color c = inheritedColor(parent, 0);
        if (c != null) doc.setColor(c);
      }
      pushNode(new OutlineNode(doc));
    }
  }

  public Color inheritedColor(OutlineNode node, int depth) {
    if (node == null || node.getValue() == null || 
                                   node.getValue().getParent() == null) return null;

    OutlineNode parent = new OutlineNode(node.getValue().getParent());
    Color c = parent.getColor();
    if (c == null) {
      // The color found further up is only logged, not returned.
      c = inheritedColor(parent, ++depth);
      System.out.println(messages[17] + c + " " + depth);
      return null;
    }
    return c;
  }

  public void writeNode(Document3 doc, Color color) {
    ColoredItem modelContainer = (ColoredItem) currentNode().getKey();
    if (color != null) {
      doc.setColor(color, false, false);
    }
    Date now = new Date();
    doc.setCreated(now);
    doc.setModified(now, false); 
    doc.flush();
    if (doc.getTitle() == null || doc.getTitle().equals(""))
      doc.setId(modelContainer.getId(), false);
    try {
      dataWriter.writeUTF(messages[1]);
      doc.writeTo(new ReportWriter()
                                        .setOutput(dataWriter)
                                        .setPrefix(fileName)
                                        .setSuffix(label)
                                        .setVerbose(false)
                                        .setFile((Path) null)
                                        .setCounts((Map) null));
      doc.beginWrite();
      doc.endWrite();
      dataWriter.writeUTF(messages[13]);
    } catch (IOException e) {
      AppLog.logger.error(messages[20]);
      AppLog.logger.error(AppLog.stackTrace(e));
    }
  }

  private static final String[] messages;

  // Decodes the message table: length-prefixed chunks, each character XORed with a block key and a rotating mask.
  static {
    String[] decoded = new String[26];
    int count = 0;
    String data = "C\u0017iU(]\u001dr^\u0004W1^e\u0015V\u001ftR3@Sg\u001b{X|USa\u001bbH)F\u0016";
    int dataLength = data.length();
    char chunkLength = '\t';
    int position = -1;
    int key = 123;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 110;
            break;
          case 1:
            mask = 5;
            break;
          case 2:
            mask = 97;
            break;
          case 3:
            mask = 71;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 8;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "E\u0002e@:UZ&\u0007J\u000ckJ#\u001d@\u0007c\u0001lB*I\u0014\u0004v\u000c{[\u0008g\u001ezJ\"E\u000c\u007f\u0005K\"Mj\u0003\u001dE\u000cgA S@q\u001f`[*\u0007\u0014n\u0008)B C\u0005jMaJ.C\u0005t\u0014&E}J7S\u0015t\u0008z\u000f*J\u0002c\u0009mJ+\u000e\u0007&EnC\u001baI\u0004O9Lb\u0008C#M\u000f\rh$_\u0009R\u0008q[:U\u0005<M\u0008o\u0003z[.I\u0003c\u0006H\u000cdJu\u0007\u0012O\u0003aJ=N\u0014c\u0009)L K\u000fs\u001f3\u000f+K\u0002{JoS\u0008g\u0003)@!B@r\u0008q[:U\u0005<M}G*\u0007\u000cg\u001e}\u000f I\u0005&\u0004z\u000f:T\u0005b\u0006&EQ\u001c\u000b\u000e\u0013E\u000cgA S@q\u001f`[*\u0007\u0001&\u000ffK6\u0008C#M\u000f\u0006s%K\u0014E\u000cgA S@q\u001f`[*\u0007\u0001hM`[*J\u0014E\u000cgA S@e\u0001f\\*\u0007\u0001hM`[*J\u0009.\u0003f\u000f!F\rcD3G\u001ezJ\"E\u000c\u007fMr\u001f2\u0007\u000cc\u000b}\u000f8O\u0009j\u0008)N!H\u0014n\u0008{\u000f&T@i\u001dlAo\u000f\u0004c\u001d}Go\\Q{D";
      dataLength = data.length();
      chunkLength = '\b';
      position = -1;
      key = 104;
      lastBlock = true;
    }
    messages = decoded;
    assemblyTypeId = ModelData_Assembly.GetTypeId();
    instanceTypeId = ModelData_Instance.GetTypeId();
    partTypeId = ModelData_Part.GetTypeId();
  }
}
