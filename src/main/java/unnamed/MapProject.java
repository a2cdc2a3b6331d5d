package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import content.Future2;
import content.ImageFactory;
import content.ImageHandle;
import content.ImageSource;

public class MapProject {
    
    public static String rootName;
    public History getSettings() {return settings;}
    private History settings = new History();
    
    private final EventListenerList listeners = new EventListenerList();
    private String directory;
    private TreeNode2 root; 
    private Context environment;
    private static final String[] STRINGS;

    // Decodes the string table of this class.
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "oRway\u0000Yp_c<&\u0019Q";
        int dataLength = data.length();
        char chunkLength = '\u000e';
        int position = -1;
        int key = 127;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 109;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 73;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "TiQ\rbpVUT3{Lu@BNu\u000eMpUC[\"{R}A\u001e\u0000-`\rdtCQ\u00019`\u0000|D@Nu\u0003jAb\u0003TiQ\u0003jAb\u001ccpK^\u001b!4RtDTT!|E1HQ\u0004urO}AU\u0006o4\u0012l~DT\u001d;s\u0000|D@\u0007urR~H\u0010\u000fn~\u0005]\u0015%4F~IT\u0011'.\u0000\u000cN~QV\u001b zD?U^\u0013\u0015ubL^\u0013u`Ht\u0005T\u00113uU}Q\u0010\u00194d\u0003p_b\u001dcpK^\u001b!4RtDTT!|E1U_\u001d;`S1CY\u00180.\u0000\u0001\u001f\u0005\n?\u001a\u000f\u0013\u0009w~W\\\u0010uyAa\u0010dtCQ\u00019`\u0000aJY\u001a!g\u001a1\u0003p_b\u0004\u0000?\u000b\u001e";
            dataLength = data.length();
            chunkLength = '\u0003';
            position = -1;
            key = 93;
            lastBlock = true;
        }
        STRINGS = decoded;
        rootName = "";
    }
    
    public String getDirectory() {
        return directory;
    }
    
    public TreeNode2 getRoot() {
        return root;
    }
    
    public Context getEnvironment() {
        return environment;
    }
    
    public void addProjectListener(ProjectListener listener) {
     
        ProjectListener[] listeners = this.listeners.getListeners(ProjectListener.class);
        for (ProjectListener listener1 : listeners) {
            if (listener1 == listener) {
                return;
            }
        }
        this.listeners.add(ProjectListener.class, listener);
       
    }
    
    public void removeProjectListener(ProjectListener listener) {
        this.listeners.remove(ProjectListener.class, listener);
    }
    
    public ProjectListener[] getProjectListeners() {
        return this.listeners.getListeners(ProjectListener.class);
    }
    
    /**
     * Creates a project with an empty root node.
     * @param environment the context of this project
     */
    public MapProject(Context environment) {
        this.environment = environment;
        root = new TreeNode2(this);
    }

    /**
     * Find a component node by its name.
     * @param name The name of the component
     * @return the root if its name matches, else the result of searching below it
     * @see TreeNode2
     */
    public TreeNode2 findNode(String name) {
        if (root.matchesName(name))
            return root;
        return root.findByName(name);
    }

    public Bundle getNodeTree() {
        return root.buildTree(true);
    }
    
    // Reads pairs of numbers from the file and sets the node's position from each pair.
    private void loadPoints(String fileName, TreeNode2 node) {
        try {
            String line = "";
            try (FileReader fr = new FileReader(fileName)) {
                try (BufferedReader br = new BufferedReader(fr)) {
                    while (true) {
                        if ((line = br.readLine()) == null)
                            break;
                        
                        String[] dat = line.split(" ");
                        if (dat.length != 2) {
                            continue;
                        }
                        node.setPosition(NumberParser.parse(dat[0].trim(), 0.5D).doubleValue(), NumberParser.parse(dat[1].trim(), 0.5D).doubleValue());
                    }
                }
            }
        } catch (Exception e) {
            AppLog.log.error(STRINGS[14] + AppLog.describe(e));
        }
    }
    
    public void load(Path fileName) {
        
        try {
            File directory = fileName.toFile();
            if (!directory.exists()) {

                String tmpBaseName = Paths.get(AppConfig.getInstance().getWorkingDirectory()).resolve(ResourceLocator.getBasePath()).toAbsolutePath().toString();
                Path defaultFullName = Paths.get(tmpBaseName).resolve(STRINGS[0]).toAbsolutePath();
                Path aimgPointFile = Paths.get(tmpBaseName).resolve(STRINGS[3]).toAbsolutePath();
                

                TreeNode2 rootNode2 = new TreeNode2(this);
                rootNode2.setName(STRINGS[0]);
                rootNode2.rename(STRINGS[17], false);

                AppLog.log.debug(STRINGS[10] + fileName.toString());
                AppLog.log.debug(STRINGS[12]);
                AppLog.log.debug(STRINGS[2] + tmpBaseName);
                AppLog.log.debug(STRINGS[4] + defaultFullName);
                AppLog.log.debug(STRINGS[18] + aimgPointFile);

                loadPoints(aimgPointFile.toString(), rootNode2);

                this.root = new TreeNode2(this);
                this.root.addChild(rootNode2);

                rootName = findRootName(this.root);

            } else {

                AppLog.log.info(STRINGS[9] + directory + STRINGS[20]);
                this.directory = directory.getAbsolutePath();
                
                final List<String> fullFiles = new ArrayList<>();
                final ExtensionFileVisitor fileVisitor = new ExtensionFileVisitor(STRINGS[16]);

                Files.walkFileTree(fileName, fileVisitor);
                for (final Iterator<String> iterator = fileVisitor.files.iterator(); iterator.hasNext(); ) {
                    final String val = iterator.next();
                    final String afFileName = val.replace("", "");
                    fullFiles.add(afFileName);
                }
                
                String currentDir = "";
                String lastDir = "";
                String lastRoot = "";
                
                this.root = new TreeNode2(this);
                this.root.rename("", false);
                
                String mainPath = STRINGS[11];
                ImageSource mainSource = ImageSource.of(ResourceKind.APP_PACKAGE, Paths.get(mainPath));
                ImageHandle mainHandle = ImageFactory.instance.load(mainSource, Future2.of(mainPath));
                
                List<TreeNode2> treeNodes = new ArrayList<>();
                Map<String, TreeNode2> nodesByName = new HashMap<>();
                

                for (final Iterator<String> it = fileVisitor.files.iterator(); it.hasNext(); ) {
                    final String absFileName = it.next();
                    final String afFileName = absFileName.substring(absFileName.lastIndexOf(".") + 1).toUpperCase();
                    if (afFileName.equals(STRINGS[19]) || afFileName.equals(STRINGS[7])) { 
                        
                        final String key = absFileName;
                            
                        final File keyFile = new File(key);
                        String relativeKey = keyFile.getAbsolutePath().substring(this.directory.length());
                        if (relativeKey.startsWith(File.separator)) {
                            relativeKey = relativeKey.substring(1);
                        }
                        
                        String keyName = keyFile.getName();
                        
                        final Path keyPath = keyFile.toPath();
                        ImageSource keySource = ImageSource.of(ResourceKind.GENERIC, keyPath);
                        ImageHandle keyHandle = ImageFactory.instance.load(keySource, null);
                        
                        String newKeyParent = relativeKey.substring(0, relativeKey.lastIndexOf(keyName));
                        if (newKeyParent.endsWith(File.separator)) {
                            newKeyParent = newKeyParent.substring(0, newKeyParent.length() - File.separator.length());
                        }
                        
                        currentDir = newKeyParent;
                        
                        // a new directory was entered: add a node for the previous one
                        if (!currentDir.equals("")) {
                            if (lastRoot.equals("") || currentDir.equals(lastRoot) || lastDir.equals(lastRoot)) {
                                // no node is needed for the previous directory

                            } else {
                                
                                TreeNode2 mapNode = new TreeNode2(this);
                                
                                String newParentName = "";
                                String newParentNode = lastRoot;
                                String realName = lastRoot;
                                if (lastRoot.contains(File.separator)) {
                                    realName = newParentNode.substring(newParentNode.lastIndexOf(File.separator) + File.separator.length());
                                    newParentName = newParentNode.substring(0, newParentNode.lastIndexOf(File.separator));
                                }
                                
                                mapNode.setName(newParentNode);
                                mapNode.rename(realName, false);
                                
                                if (keyHandle.isAvailable()) {
                                    mapNode.setView(keyHandle, false);
                                } else {
                                    mapNode.setView(mainHandle, false);
                                }
                                if (!newParentName.equals("")) {
                                    mapNode.setParentName(newParentName);
                                }
                                
                                final Path mapPointsFile = keyFile.toPath().getParent().resolve(keyName.substring(0, keyName.length() - 3) + STRINGS[1]);
                                if (mapPointsFile.toFile().exists()) {
                                    this.loadPoints(mapPointsFile.toString(), mapNode);
                                }
                                
                                treeNodes.add(mapNode);
                                nodesByName.put(mapNode.getName(), mapNode);
                                
                                lastDir = lastRoot;
                            }
                        }
                            
                        String name = relativeKey;
                        String val = keyName.substring(0, keyName.lastIndexOf("."));
                        String parentName = "";
                        
                        if (!currentDir.equals("")) {
                            parentName = currentDir;
                            String newName = currentDir;
                                
                            if (newName.endsWith(val)) {
                                name = currentDir;
                                parentName = org.apache.commons.lang3.StringUtils.removeEnd(currentDir.substring(0, currentDir.lastIndexOf(val)), File.separator);
                                lastDir = currentDir;
                            }
                        }
                        
                        final TreeNode2 diagramNode = new TreeNode2(this);
                        diagramNode.setName(name);
                        diagramNode.rename(val, false);
                        diagramNode.setView(keyHandle, false);
                        if (!parentName.equals("")) {
                            diagramNode.setParentName(parentName);
                        }
                        
                        // read the node's position if a points file exists beside the image
                        final Path diagramPointsFile = keyFile.toPath().getParent().resolve(keyName.substring(0, keyName.length() - 3) + STRINGS[6]);
                        if (diagramPointsFile.toFile().exists()) {
                            this.loadPoints(diagramPointsFile.toString(), diagramNode);
                        }
                        
                        treeNodes.add(diagramNode);
                        nodesByName.put(diagramNode.getName(), diagramNode);
                        
                        lastRoot = currentDir;
                    }
                }
                
                // add a node for the last directory scanned
                if (!currentDir.equals("") && !lastRoot.equals("") && !lastDir.equals(lastRoot)) {
                    String realName = lastRoot;
                    String parentName = "";
                    if (lastRoot.contains(File.separator)) {
                        realName = lastRoot.substring(lastRoot.lastIndexOf(File.separator) + 1);
                        parentName = lastRoot.substring(0, lastRoot.lastIndexOf(File.separator));
                    }
                    TreeNode2 lastNode = new TreeNode2(this);
                    lastNode.setName(lastRoot);
                    lastNode.rename(realName, false);
                    lastNode.setView(mainHandle, false);
                    if (!parentName.equals("")) {
                        lastNode.setParentName(parentName);
                    }
                    treeNodes.add(lastNode);
                    nodesByName.put(lastNode.getName(), lastNode);
                }
                
                for (TreeNode2 currentNode : treeNodes) {
                    if (currentNode.getParentName() == null) {
                        this.root.addChild(currentNode);
                        continue;
                    }
                    
                    
                    final TreeNode2 parentNode = nodesByName.get(currentNode.getParentName());
                    if (parentNode != null) {
                        parentNode.addChild(currentNode);
                    }
                }
                
                rootName = findRootName(this.root);
            }
        } catch (IOException e) {
            AppLog.log.error(STRINGS[8] + e.toString());
        }
    }

    private String findRootName(TreeNode2 nodeIn) {
        
        String rootName = "";
        for (int i = 0; i < nodeIn.getChildren().size(); i++) {
            TreeNode2 te =  (TreeNode2)nodeIn.getChildren().get(i);
            String teName = te.getName();
            String ext = teName.substring(teName.lastIndexOf(".") + 1).toUpperCase();
            if (ext.equals(STRINGS[13]) || teName.substring(teName.lastIndexOf(".") + 1).toUpperCase().equals(STRINGS[5])) {
                rootName = teName;
                break;
            }
        }
        if (rootName.equals("")) {
            for (int i = 0; i < nodeIn.getChildren().size(); i++) {
                TreeNode2 te =  (TreeNode2)nodeIn.getChildren().get(i);
                String teName = te.getName();
                String ext = teName.substring(teName.lastIndexOf(".") + 1).toUpperCase();
                if (!ext.equals(STRINGS[13]) && !teName.substring(teName.lastIndexOf(".") + 1).toUpperCase().equals(STRINGS[5])) {
                    return findRootName((TreeNode2)nodeIn.getChildren().get(i));
                }
            }
        }
        
        return rootName;
    }
}
