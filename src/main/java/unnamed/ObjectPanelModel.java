package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ObjectPanelModel implements Handle {

    private static final String[] STRINGS;
    private static String[] strv;

    static {
        setStringTable(new String[1]);
        String[] table = new String[152];
        int count = 0;
        // two packed blocks; every chunk after the first is prefixed by its length
        String packed = "T>faIa\u0008\u007flrgOa\u0012t8`gU&\u0012?\u0014u)xzZ\u0013\u0000u%a}o.\rt>u`X$\u000f\u007f#fcZ-5~ q|Z/\u0002t\nc-`gT\r\u0008|%`\u00091-`.W(\u000ftl\u000cr5x\\Z%\u0008d?YgU\u000fr5xgU%\u0004c\u001eqzI(\u0004b\u000f})ziO)5~ q|Z/\u0002t\u000fb)`zR/\u0006b\u001aq|H(\u000e\u007f\u000fb<|kI$3p(}{H\u000c\u0008\u007f!]#{eR/\u00061*{|\u001b\"\u0000r$qj\u001b'\u0008elgkO5\u0008\u007f+g4\u001b\u00091*{|\u001b*\u0004hl\u0012y%sfj4\u0000}%`wh \u000ca q}\u0011|%z^T(\u000fe?DkI\u0011\rp\"q\u0019r5xKU \u0003})Fo_(\u0014b\u000f{`H5\u0013p%zz\u0019c-`gT\u0015\u000e})foU\"\u0004U)xzZ\u0013\u0000u%a}\u000fb<|kI$3p(}{H\u000c\u0008\u007f\n|%zGU-\u0008t>g\u0010p\"s{W \u0013E#xkI \u000fr)\u0009|-l^T(\u000fe?\u0018_#4mZ\"\u0009t(4hR5Ab)`zR/\u0006bv4\u000fb<|kI$3p(}{H\u000c\u0000i\u0019r5xKU \u0003})Fo_(\u0014b\u000f{`H5\u0013p%zz\u0011}#c_N \rx8m]Z,\u0011})g\u0008|%zJ^-\u0015p\u000fr5xgU%\u0004c\u001eqzI(\u0004b\u000ea#}`O21t>VoO\"\u0009\u000f|%z^T(\u000fe\u001fdoX(\u000fv\u000fb<|kI$3p(}{H\u000c\u0000i\u0014<a9#\u0016lL<a9#\u0016lL<a9#\u0016l\n|%zGU-\u0008t>g\u000e|-lKM \rd-`gT/\u0012\u0008b8q~h(\u001bt\u000cw%`ZT-\u0004c-zm^\u000cr5x\\Z%\u0008d?YoC\u0016b)u|X))p rZS(\u0002z\u0008qhZ4\re\rp4}}o.\rt>u`X$ _#4hR5Ab)`zR/\u0006bl}`\u001b%\u0000e-4hT-\u0005t>..\u000cb!ubW\u0004\u0011b%xaU\u000fw%`]^5\u0015x\"s}\u00155\u0019e\u0010b)u|X)7~ ac^\u0012\u0008k)\u0014|-lMB-\u0008\u007f(q|\u007f$\u0017x-`gT/\u001cb<|kI$$\u007f-vb^\u0013\u0000u%a}x.\u000fb8foR/\u0015\u00161%g.U.Aw%`.H$\u0015e%zi\u001b*\u0004h\u0019_#4}^2\u0012x#z.](\u00151?qzO(\u000fv?..\u000ea#}`O21t>VoO\"\u0009\u000c_#4xZ-\u0014tl}`\u001b\ry-gfo \u0003})GgA$";
        char chunkLength = '\u0016';
        int key = 120;
        for (int block = 0; block < 2; block++) {
            if (block == 1) {
                packed = "\u0004z,3\u000bv_hs$#Bk]<a$9\u0005k\u0018.g\":B\u0014\u000bt#9\rl\u0018;p9w\u0014yT=pm>\u000c8\u0011,|>#\u0003v[-A%%\u0007kP'y)\u001b\rg?8\u00108J-t)>\u000c\u007f\u0018.|9w\u0011}L<|#0\u00118\u000f&z?:\u0003tl'y(%\u0003v[-\r+l!\u0004\u0007yJ+}\u001e#\u0007h\u0002r5 \u0006zm1\u000bl\u0018;p9#\u000bv_;5$9B|Y<tm1\rt\\-gww\u000c;t '\u000e}k<g$3\u0007\n%t5\u0004\u0003uH$p>\u0014%|#\u0007\rqV<f\u001d2\u0010[A$|#3\u0007j\u000b%|#\u0013\u000bkL){.2\u0014,p!#\u0003JY,|8$6wT-g,9\u0001}\u0014+z#!\u0007j_-{.26wT-g,9\u0001}\u0010;p,%\u0001pn'y8:\u0007KQ2p\u000c+z#2#v_$p\u001f6\u0006\u001c;e%2\u0010}}&t/;\u0007JY,|8$!wV;a?6\u000bvL\r)m$$6wT-g,9\u0001}\u0008%|#\u0013\u0007tL)\u0012+l!>\u000c|]:X$91mH8z?#\r%t5\u001e\u0016}J)a$8\u000ck\u0011%t5\u0007\u000eyV-Q(!\u000byL!z#!\u0004z,3\u000bv_hv,4\n}\\hs$#Bk]<a$9\u0005k\u0018.g\":B\u000f$p#0\u0016pl'y(%\u0003v[-\r%t5\u001e\u0016}J)a$8\u000ck\u0001u\n:t9>\rTQ%|9\u0012+l!>\u000c|]:X$91mH8z?#\"\u0004z\"<\u000bv_hs\"%Bk];f$8\u000c8^!am$\u0007lL!{*$X8\u000e:t9>\rLW$p?6\u000c{]\u001a\u0004z,3\u000bv_hs$#Bk]<a$9\u0005k\u0018.g\":B\u000c+z#2#v_$p\u001f6\u0006\u0009hs\"%Bs]15\u0011%t5\u0007\u000eyV-Q(!\u000byL!z#\u0014\u000e|9w\u0011}L<|#0\u00118Q&58$\u0007\"\u000c\u000e|9w\u0011}L<|#0\u0011\u000b;e%2\u0010}j)a$8\u000c.|9\u0003\rt]:t#4\u0007\u0013\u0001{;6\u000eq\\hx\"3\u0017t]ha4'\u0007\u000c<|!##v_$p\u001f6\u0006\u0010;e%2\u0010}~!a\u001f2\u0016jQ-f%\u000bz8;\u00068V'am%\u0007y\\ha%2B~Q<5>2\u0016lQ&r>w\u0004qT-5\r8g(4\u000bkQ'{\u0005>\u0005p\u000f%|#\u0004\u0017hH'g9\u0014\rmV<\u0013%t5\u0004\u0007yJ+}\u0004#\u0007jY<|\"9\u0011\u0011,|>#\u0003v[-A%%\u0007kP'y)\"\u0004z,3\u000bv_hf($\u0011qW&5+>\u00168K-a9>\u000c\u007fKhs?8\u000f8\u000c+l!\u0005\u0003|Q=f\u00006\u001a\u0010;e%2\u0010}~!a\u001f2\u0016jQ-f\u000b;e%2\u0010}j)a$8\u0005\u0004|#2B\u0018\u0006zm4\u0003{P-qm1\u000bl\u0018;p9#\u000bv_;/m\u0013%t5\u0004\u0007yJ+}\u0004#\u0007jY<|\"9\u0011\u0016;p,%\u0001pp)y+\u0003\nq[#Q(1\u0003mT<\u0010;e%2\u0010}k-t?4\nKL-e\u0007mfmjB=K\u000c+l!\u0005\u0003|Q=f\u0000>\u000c\n%t5\u0004\u0003uH$p>!\u0004z,3\u000bv_hv,4\n}\\hs$#Bk]<a$9\u0005k\u0018.g\":B\u0008;a('1qB-\u0014%|#\u0007\rqV<f\u001d2\u0010[A$|#3\u0007j\u0012:t9>\rLW$p?6\u000c{]\u0009m$$\u000e:t9>\rLW$p?6\u000c{]\u000b%|#\u0013\u000bkL){.2\u0010;e%2\u0010}k-t?4\nKL-e\u000b-e>>\u000ewV\u001c|#.\"\u0004z,3\u000bv_hf($\u0011qW&5+>\u00168K-a9>\u000c\u007fKhs?8\u000f8\r,p+6\u0017tL\u001at)>\u0017k\r+l!\u0004\u0007yJ+}\u001e#\u0007h\u001d\u000bz8;\u00068V'am$\u0003n]hs$#Bk]<a$9\u0005k\u0002h\u0012:t9>\rLW$p?6\u000c{]\u0009m$$\u000c;t '\u000e}k<g$3\u0007\u0014:t)>\u0017ku-g*26wT-g,9\u0001}\u0009%t5\u0007\rqV<f\u0010){*\"\u000eyJ\u001cz!2\u0010yV+p\u0011$z:\u0006\u0017yT!a4\u0004\u0003uH$p>\u000f%|#\u0007\rqV<F=6\u0001qV/\r8g(4\u000bkQ'{\u0005>\u0005p\r,p+6\u0017tL\u001at)>\u0017k\u0012 |*?3mY$|9.1yU8y($\u0004\u001cL\u001d\u0012\u000b-e>>\u000ewV\u001c|#.\u0019:t9>\rLW$p?6\u000c{]\u000cp!#\u0003JY,|8$\u0019\u0006zm$\u0007kK!z#w\u0004qLhf(#\u0016qV/fww\u000f%|#\u0004\u0017hH'g9\u0014\rmV<\r!{$#\u000byT\u0004t 5\u0006y\u0002r5\u0011\u0001{;6\u000eq\\hc,;\u0017}\u0018!{m\r;p,%\u0001pn'y\u001e>\u0018}\u000f.|9\u0004\u0007lL!{*$Ll@<\r t>?6yZ$p\u001e>\u0018}\u000c<|!##v_$p\u001f6\u0006\u000e%t5\u0005\u0003|Q=f\u001f6\u0016qW\u0014%t5\u0014\u001btQ&q(%&}N!t9>\rv\u000c;x,;\u000e]H;|!8\u000c\u0014+z#!\u0007j_-{.26wT-g,9\u0001}\u0011%|#\u0007\rqV<f\u001d2\u0010HT){(\r!{$#\u000byT\u0004t 5\u0006y\u0016h|>w\u000cw\u0018.|9w\u0011}L<|#0Bs]1\r;p,%\u0001pn'y\u001e>\u0018}\u0014:t)>\u0017ku-g*26wT-g,9\u0001}\u000e%t5\u0005\u0003|Q=f\u001f6\u0016qW\u000e%t5\u0012\u0014yT=t9>\rvK\u0001u";
                chunkLength = '\u001a';
                key = 33;
            }
            int packedLength = packed.length();
            int pos = -1;
            while (true) {
                char[] chars = packed.substring(++pos, pos + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 105;
                            break;
                        case 1:
                            mask = 52;
                            break;
                        case 2:
                            mask = 108;
                            break;
                        case 3:
                            mask = 118;
                            break;
                        case 4:
                            mask = 67;
                            break;
                        case 5:
                            mask = 57;
                            break;
                        default:
                            mask = 25;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                } while (++index < chars.length);
                table[count++] = new String(chars).intern();
                pos += chunkLength;
                if (pos >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(pos);
            }
        }
        STRINGS = table;
    }

    private ConfigMap settings = new ConfigMap();

    private boolean fileLoaded = false;
    private boolean dirty = false;

    // Paths
    public static final String settingsFileName = STRINGS[137];

    public static String[] getStringTable() {
        return strv;
    }
    public static void setStringTable(String[] strv) {
        ObjectPanelModel.strv = strv;
    }    

    // algorithm constants
    public static final boolean debugEnabled = false;
    public static final double degToRad = Math.PI / 180.0;
    public static final double cosOneDegree = Math.cos(degToRad);
    
    public static double stepSize = 5e-3;
    public static double initialLambda = 0.15;
    public static double ratioLimit = 0.2;
    public static int maxIterations = 20;
    public static double convergenceTolerance = 1e-4;
    public static double defaultRadius = 0.5;
    public static final double gridSpacing = 10.0;
    public static final double smallStep = 0.02;
    // param limits
    public static double cylRadiusMax = 2.0;
    public static double cylRadiusMin = 0.02;
    public static boolean cylEnableRadiusConstraint = true;

    public static double sphereRadiusMax = 2.0;
    public static double sphereRadiusMin = 0.02;
    public static boolean sphereEnableRadiusConstraint = true;     
    public static boolean planeTextureHq = false;

    public static int searchVolumeSize = 5;
    public static double fitTolerance = .2;
    public static int lowQualitySamples = 30;
    public static int highQualitySamples = 30;
    public static double ratioToleranceAxis = 1.15;
    public static double ratioToleranceDeltaRadius = 2.0;
    public static double precisionHigh = 0.003;
    public static double searchHalfThickDefault = 0.1;

    public static int maxSearchIterations = 500;
    public static double searchVolSize = 0.005;

    public static int maxPoints = 5000;
    public static int pointsPerBatch = 1000;
    public static double minPointSpacing = 0.01;

    public static int minInliers = 5;
    public static double ratioTolerance = 0.1;

    public static double minInlierSpan = minPointSpacing * minInliers;
    public static double searchVolSizeSquared = searchVolSize * searchVolSize;

    public static double minDelta = 1e-3;
    public static double axisTolerance = 0.04;
    public static double deltaRadiusTolerance = 0.4;
    public static int cylinderRetries = 20;

    public static short sampleStride = 2;
    public static int maxSamples = 100_000;
    public static double sphereRatio = 0.1;
    public static int sphereFitRetries = 3;
    public static int maxEvaluations = 10_000_000;
    public static int cylinderMinSupport = 2;
    public static double cylSearchStep = 0.005;
    public static double sphereSearchStep = 0.001;
    
    public static int hashTableSize = 4096;
    public static double normalTolerance = 0.2;
    public static int minSupportCount = 10;

    public static double maxNormalAngleRad = 0.17453292519943295;  // 10 degrees
    public static double cosMaxNormalAngle = Math.cos(maxNormalAngleRad);
    public static double maxRadiusRatio = 2.0;
    public static double radiusMergeTolerance = 0.1;
    public static double coneAngleRad = 0.5235987755982988;  // 30 degrees
    public static double cosConeAngle = Math.cos(coneAngleRad);
 
    
    public static double epsilonTiny = 1e-10;


    // threshold constants
    public static float epsilonFloat = 1.0e-5f;
    public static double  distanceThreshold = 5e-2;
    public static double  angularTolerance = 0.002617993877991494;  // 0.15 degrees
    public static double  cosAngularTolerance = Math.cos(angularTolerance);
    public static double  minDistance = 1e-3;
    public static double  maxValue = 1e10;
    public static double  smallEpsilon = 1.0e-6;
    public static double lengthTolerance = 1e-3;
    public static  double squaredLengthTolerance = lengthTolerance * lengthTolerance;

    public static int minPointsPerPlane = 100;
    public static int minPointsPerCylinder = 50;
    public static double maxPlaneDeviation = 0.15;
    public static double maxCylinderDeviation = 0.3;


     // orientation / angle thresholds
    
    private static double tiltAngleRad = 0.08726646259971647;  // 5 degrees

    // precomputed cosines for angle thresholds
    public static double cosTiltAngle = Math.cos(tiltAngleRad);     // ~0.9962

    // observers
    protected final ObserverRegistry observers = new ObserverRegistry();

    private static final Map<Integer, Class<? extends Model2>> moduleTypes = new HashMap<>();

    static {
        registerModules();
    }

    @Override
    public String getTitle() {
        return STRINGS[83];
    }
    
    public ObjectPanelModel(Context ctx) {
        storeDefaults(ctx);
    }
    
    public void storeDefaults(Context ctx) {
        settings.put(STRINGS[8], "");
        settings.put(STRINGS[107], stepSize);
        settings.put(STRINGS[145], initialLambda);
        settings.put(STRINGS[3], ratioLimit);
        settings.put(STRINGS[72], maxIterations);
        settings.put(STRINGS[61], convergenceTolerance);
        settings.put(STRINGS[115], defaultRadius);

        // param limits
        settings.put(STRINGS[34], cylRadiusMax);
        settings.put(STRINGS[5], cylRadiusMin);
        settings.put(STRINGS[28], sphereRadiusMax);
        settings.put(STRINGS[16], sphereRadiusMin);

        settings.put(STRINGS[42], sphereEnableRadiusConstraint ? 1 : 0);
        settings.put(STRINGS[22], cylEnableRadiusConstraint ? 1 : 0);
    
        settings.put(STRINGS[40], searchVolumeSize );
        settings.put(STRINGS[85], fitTolerance);
        settings.put(STRINGS[23], lowQualitySamples); 
        settings.put(STRINGS[127], highQualitySamples);
        settings.put(STRINGS[109], ratioToleranceAxis); 
        settings.put(STRINGS[15], ratioToleranceDeltaRadius); 
        settings.put(STRINGS[90], precisionHigh);
        settings.put(STRINGS[101], searchHalfThickDefault); 

        settings.put(STRINGS[92], maxSearchIterations); 
        settings.put(STRINGS[147], searchVolSize); 

        settings.put(STRINGS[19], maxPoints );
        settings.put(STRINGS[26], pointsPerBatch);
        settings.put(STRINGS[27], minPointSpacing);

        settings.put(STRINGS[30], minInliers);
        settings.put(STRINGS[77], ratioTolerance);

        settings.put(STRINGS[66], minDelta);
        settings.put(STRINGS[65], axisTolerance);
        settings.put(STRINGS[60], deltaRadiusTolerance);
        settings.put(STRINGS[6], cylinderRetries);

        settings.put(STRINGS[119], sampleStride);
        settings.put(STRINGS[105], maxSamples);
        settings.put(STRINGS[97], sphereRatio);
        settings.put(STRINGS[96], sphereFitRetries);
        settings.put(STRINGS[31], maxEvaluations);
        settings.put(STRINGS[75], cylinderMinSupport);
        settings.put(STRINGS[116], cylSearchStep);
        settings.put(STRINGS[112], sphereSearchStep);
        settings.put(STRINGS[47], hashTableSize);
        settings.put(STRINGS[52], normalTolerance);

        settings.put(STRINGS[132], minSupportCount);
        settings.put(STRINGS[149], maxRadiusRatio);
        settings.put(STRINGS[148], radiusMergeTolerance);

        settings.put(STRINGS[113], epsilonTiny);
        settings.put(STRINGS[50], distanceThreshold);
        settings.put(STRINGS[18], angularTolerance);
        settings.put(STRINGS[59], minDistance);
        settings.put(STRINGS[142], smallEpsilon);
        settings.put(STRINGS[7], lengthTolerance);

        settings.put(STRINGS[13], minPointsPerPlane);
        settings.put(STRINGS[108], minPointsPerCylinder);
        settings.put(STRINGS[81], maxPlaneDeviation);
        settings.put(STRINGS[141], maxCylinderDeviation);
        settings.put(STRINGS[139], tiltAngleRad);  
        settings.put(STRINGS[63], coneAngleRad);

        if (RuntimeFlags.getFlags() == null) {
            setStringTable(new String[4]);
        }
    }

    public void loadSettings(Context ctx) {
        String errorLine = null;
        int errorLineNumber = 0;

        // 1) Try the data directory
        Path specificFile = AppConfig.get().getDataDirectory().resolve(STRINGS[39]);
        try {
            fileLoaded = false;
            File cacheFile = specificFile.toFile();
            if (cacheFile.exists()) {
                fileLoaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(STRINGS[48] + specificFile);
                } else {
                    System.out.println(STRINGS[78] + specificFile);
                }
                readFile(cacheFile);
            } else {
                if (AppLog.logger != null) {
                    AppLog.logger.error(STRINGS[37] + specificFile);
                } else {
                    System.out.println(STRINGS[55] + specificFile);
                }
            }

            // 2) Try the session directory
            UserSession session = AppContext.current().getSession();
            Path appPath = session.getSessionDir();
            String sessionPath = session.getSessionName();
            specificFile = appPath.resolve(Paths.get(sessionPath, STRINGS[137]));

            AppLog.logger.info(STRINGS[76] + specificFile);
            File userFile = specificFile.toFile();
            if (userFile.exists()) {
                fileLoaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(STRINGS[114] + specificFile);
                } else {
                    System.out.println(STRINGS[94] + specificFile);
                }
                readFile(userFile);
            } else {
                if (AppLog.logger != null) {
                    AppLog.logger.warn(STRINGS[44] + specificFile);
                } else {
                    System.out.println(STRINGS[131] + specificFile);
                }
            }

            // 3) Try cache directory
            Path cacheParent = AppConfig.get().getCacheDirectory();
            specificFile = cacheParent.resolve(STRINGS[137]);
            AppLog.logger.info(STRINGS[10] + specificFile);
            cacheFile = specificFile.toFile();
            if (cacheFile.exists()) {
                fileLoaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(STRINGS[70] + specificFile);
                } else {
                    System.out.println(STRINGS[106] + specificFile);
                }
                readFile(cacheFile);
            } else {
                if (AppLog.logger != null) {
                    AppLog.logger.warn(STRINGS[99] + specificFile);
                } else {
                    System.out.println(STRINGS[20] + specificFile);
                }
            }

            // algorithm constants
            if (settings.containsKey(STRINGS[32])) {
                stepSize = Double.parseDouble((String) settings.get(STRINGS[107]));
            } 
            if (settings.containsKey(STRINGS[133])) {
                initialLambda = Double.parseDouble((String) settings.get(STRINGS[145]));
            }
            if (settings.containsKey(STRINGS[74])) {
                ratioLimit = Double.parseDouble((String) settings.get(STRINGS[3]));
            }
            if (settings.containsKey(STRINGS[68])) {
                maxIterations = Integer.parseInt((String) settings.get(STRINGS[72]));
            }
            if (settings.containsKey(STRINGS[143])) {
                convergenceTolerance = Double.parseDouble((String) settings.get(STRINGS[61]));
            }
            if (settings.containsKey(STRINGS[126])) {
                defaultRadius = Double.parseDouble((String) settings.get(STRINGS[115]));
            }

            // param limits
            if (settings.containsKey(STRINGS[95])) {
                cylRadiusMax = Double.parseDouble((String) settings.get(STRINGS[34]));
            }
            if (settings.containsKey(STRINGS[104])) {
                cylRadiusMin = Double.parseDouble((String) settings.get(STRINGS[5]));
            }
            if (settings.containsKey(STRINGS[21])) {
                sphereRadiusMax = Double.parseDouble((String) settings.get(STRINGS[28]));
            }
            if (settings.containsKey(STRINGS[9])) {
                sphereRadiusMin = Double.parseDouble((String) settings.get(STRINGS[16]));
            }

            if (settings.containsKey(STRINGS[64])) {
                sphereEnableRadiusConstraint = "1".equals(settings.get(STRINGS[42]));
            }
            if (settings.containsKey(STRINGS[14])) {
                cylEnableRadiusConstraint = "1".equals(settings.get(STRINGS[22]));
            }

            if (settings.containsKey(STRINGS[62])) {
                searchVolumeSize = Integer.parseInt((String) settings.get(STRINGS[40]));
            }
            if (settings.containsKey(STRINGS[33])) {
                fitTolerance = Double.parseDouble((String) settings.get(STRINGS[85]));
            }
            if (settings.containsKey(STRINGS[123])) {
                lowQualitySamples = Integer.parseInt((String) settings.get(STRINGS[23]));
            }
            if (settings.containsKey(STRINGS[12])) {
                highQualitySamples = Integer.parseInt((String) settings.get(STRINGS[127]));
            }
            if (settings.containsKey(STRINGS[118])) {
                ratioToleranceAxis = Double.parseDouble((String) settings.get(STRINGS[109]));
            }
            if (settings.containsKey(STRINGS[130])) {
                ratioToleranceDeltaRadius = Double.parseDouble((String) settings.get(STRINGS[15]));
            }
            if (settings.containsKey(STRINGS[125])) {
                precisionHigh = Double.parseDouble((String) settings.get(STRINGS[90]));
            }
            if (settings.containsKey(STRINGS[35])) {
                searchHalfThickDefault = Double.parseDouble((String) settings.get(STRINGS[101]));
            }
            if (settings.containsKey(STRINGS[100])) {
                maxSearchIterations = Integer.parseInt((String) settings.get(STRINGS[92]));
            }
            if (settings.containsKey(STRINGS[136])) {
                searchVolSize = Double.parseDouble((String) settings.get(STRINGS[147]));
            }
            if (settings.containsKey(STRINGS[121])) {
                maxPoints = Integer.parseInt((String) settings.get(STRINGS[19]));
            }
            if (settings.containsKey(STRINGS[45])) {
                pointsPerBatch = Integer.parseInt((String) settings.get(STRINGS[26]));
            }
            if (settings.containsKey(STRINGS[124])) {
                minPointSpacing = Double.parseDouble((String) settings.get(STRINGS[27]));
            }
            if (settings.containsKey(STRINGS[17])) {
                minInliers = Integer.parseInt((String) settings.get(STRINGS[30]));
            }
            if (settings.containsKey(STRINGS[110])) {
                ratioTolerance = Float.parseFloat((String) settings.get(STRINGS[77]));
            }
            if (settings.containsKey(STRINGS[24])) {
                minDelta = Double.parseDouble((String) settings.get(STRINGS[66]));
            }
            if (settings.containsKey(STRINGS[36])) {
                axisTolerance = Double.parseDouble((String) settings.get(STRINGS[65]));
            }
            if (settings.containsKey(STRINGS[1])) {
                deltaRadiusTolerance = Double.parseDouble((String) settings.get(STRINGS[60]));
            }
            if (settings.containsKey(STRINGS[25])) {
                cylinderRetries = Integer.parseInt((String) settings.get(STRINGS[6]));
            }
            if (settings.containsKey(STRINGS[56])) {
                sampleStride = Short.parseShort((String) settings.get(STRINGS[119]));
            }
            if (settings.containsKey(STRINGS[57])) {
                maxSamples = Integer.parseInt((String) settings.get(STRINGS[105]));
            }
            if (settings.containsKey(STRINGS[84])) {
                sphereRatio = Double.parseDouble((String) settings.get(STRINGS[97]));
            }
            if (settings.containsKey(STRINGS[88])) {
                sphereFitRetries = Integer.parseInt((String) settings.get(STRINGS[96]));
            }
            if (settings.containsKey(STRINGS[150])) {
                maxEvaluations = Integer.parseInt((String) settings.get(STRINGS[31]));
            }
            if (settings.containsKey(STRINGS[67])) {
                cylinderMinSupport = Integer.parseInt((String) settings.get(STRINGS[75]));
            }
            if (settings.containsKey(STRINGS[53])) {
                cylSearchStep = Double.parseDouble((String) settings.get(STRINGS[116]));
            }
            if (settings.containsKey(STRINGS[102])) {
                sphereSearchStep = Double.parseDouble((String) settings.get(STRINGS[112]));
            }
            if (settings.containsKey(STRINGS[138])) {
                hashTableSize = Integer.parseInt((String) settings.get(STRINGS[47]));
            }
            if (settings.containsKey(STRINGS[2])) {
                normalTolerance = Double.parseDouble((String) settings.get(STRINGS[52]));
            }
            if (settings.containsKey(STRINGS[91])) {
                minSupportCount = Integer.parseInt((String) settings.get(STRINGS[132]));
            }
            if (settings.containsKey(STRINGS[140])) {
                maxRadiusRatio = Double.parseDouble((String) settings.get(STRINGS[149]));
            }
            if (settings.containsKey(STRINGS[120])) {
                radiusMergeTolerance = Double.parseDouble((String) settings.get(STRINGS[148]));
            }
            if (settings.containsKey(STRINGS[79])) {
                coneAngleRad = Double.parseDouble((String) settings.get(STRINGS[63])) * Math.PI / 180.0; // degrees to radians
            }
            if (settings.containsKey(STRINGS[129])) {
                epsilonTiny = Double.parseDouble((String) settings.get(STRINGS[113]));
            }
            if (settings.containsKey(STRINGS[93])) {
                distanceThreshold = Double.parseDouble((String) settings.get(STRINGS[50]));
            }
            if (settings.containsKey(STRINGS[122])) {
                angularTolerance = Double.parseDouble((String) settings.get(STRINGS[18])) * Math.PI / 180.0; // degrees to radians
            }   
            if (settings.containsKey(STRINGS[111])) {
                minDistance = Double.parseDouble((String) settings.get(STRINGS[59]));
            }
            if (settings.containsKey(STRINGS[38])) {
                smallEpsilon = Double.parseDouble((String) settings.get(STRINGS[142]));
            }
            if (settings.containsKey(STRINGS[71])) {
                lengthTolerance = Double.parseDouble((String) settings.get(STRINGS[7]));
            }
            if (settings.containsKey(STRINGS[144])) {
                minPointsPerPlane = Integer.parseInt((String) settings.get(STRINGS[13]));
            }
            if (settings.containsKey(STRINGS[58])) {
                minPointsPerCylinder = Integer.parseInt((String) settings.get(STRINGS[108]));
            }
            if (settings.containsKey(STRINGS[69])) {
                maxPlaneDeviation = Double.parseDouble((String) settings.get(STRINGS[81]));
            }
            if (settings.containsKey(STRINGS[41])) {
                maxCylinderDeviation = Double.parseDouble((String) settings.get(STRINGS[141]));
            }
            if (settings.containsKey(STRINGS[87])) {
                tiltAngleRad = Double.parseDouble((String) settings.get(STRINGS[139])) * Math.PI / 180.0; // degrees to radians
            }
            recomputeDerived();
        } catch (Exception e) {
            String msg = Messages.get(STRINGS[89]) + specificFile + "\n"
                    + STRINGS[98] + errorLineNumber
                    + STRINGS[134] + errorLine + "";
            String title = Messages.get(STRINGS[0]);
            JFrame frame = null;
            if (Context.getWindow() != null) {
                frame = Context.getWindow().getFrame();
            }
            JOptionPane.showMessageDialog(frame, msg, title, JOptionPane.ERROR_MESSAGE);
            if (AppLog.logger != null) {
                AppLog.logger.error(STRINGS[51] + specificFile + STRINGS[4]
                        + errorLineNumber + STRINGS[54] + errorLine + "");
                AppLog.logger.error(AppLog.stackTrace(e));
            }
        }

        // log the final settings
        AppLog.logger.info(STRINGS[82]);
        AppLog.logger.info(STRINGS[29]);
        for (Object key : settings.keys())
        {
            AppLog.logger.info(String.format(STRINGS[103], key, settings.get(key)));
        }
    }

    private String readFile(File file) {
        return NumberParser.parse(file, settings);
    }

    public void saveSettings(Context ctx) {
        Path fileName = AppConfig.get().getCacheDirectory();
        Path path = fileName.resolve(STRINGS[137]);
        try (FileWriter fw = new FileWriter(path.toFile()); PrintWriter pw = new PrintWriter(fw)) {
            final String DIVIDER = STRINGS[73];
            pw.println(STRINGS[107] + DIVIDER + " " + stepSize);
            pw.println(STRINGS[145] + DIVIDER + " " + initialLambda);
            pw.println(STRINGS[3] + DIVIDER + " " + ratioLimit);
            pw.println(STRINGS[72] + DIVIDER + " " + maxIterations);
            pw.println(STRINGS[61] + DIVIDER + " " + convergenceTolerance);
            pw.println(STRINGS[115] + DIVIDER + " " + defaultRadius);

            // param limits
            pw.println(STRINGS[34] + DIVIDER + " " + cylRadiusMax);
            pw.println(STRINGS[5] + DIVIDER + " " + cylRadiusMin);            
            pw.println(STRINGS[28] + DIVIDER + " " + sphereRadiusMax);
            pw.println(STRINGS[16] + DIVIDER + " " + sphereRadiusMin);

            pw.println(STRINGS[42] + DIVIDER + " " + (sphereEnableRadiusConstraint ? 1 : 0));
            pw.println(STRINGS[22] + DIVIDER + " " + (cylEnableRadiusConstraint ? 1 : 0));


            pw.println(STRINGS[40] + DIVIDER + " " + searchVolumeSize );
            pw.println(STRINGS[85] + DIVIDER + " " + fitTolerance);
            pw.println(STRINGS[23] + DIVIDER + " " + lowQualitySamples); 
            pw.println(STRINGS[127] + DIVIDER + " " + highQualitySamples); 
            pw.println(STRINGS[109]+ DIVIDER + " " + ratioToleranceAxis); 
            pw.println(STRINGS[15] + DIVIDER + " " + ratioToleranceDeltaRadius); 
            pw.println(STRINGS[90] + DIVIDER + " " + precisionHigh); 
            pw.println(STRINGS[101] + DIVIDER + " " + searchHalfThickDefault); 

            pw.println(STRINGS[92] + DIVIDER + " " + maxSearchIterations); 
            pw.println(STRINGS[147] + DIVIDER + " " + searchVolSize); 

            pw.println(STRINGS[19] + DIVIDER + " " + maxPoints);
            pw.println(STRINGS[26] + DIVIDER + " " + pointsPerBatch);
            pw.println(STRINGS[27] + DIVIDER + " " + minPointSpacing);   

            pw.println(STRINGS[30] + DIVIDER + " " + minInliers);

            pw.println(STRINGS[77] + DIVIDER + " " + ratioTolerance); 
            pw.println(STRINGS[66] + DIVIDER + " " + minDelta);   
            pw.println(STRINGS[65] + DIVIDER + " " + axisTolerance);
            pw.println(STRINGS[60] + DIVIDER + " " + deltaRadiusTolerance); 
            pw.println(STRINGS[6] + DIVIDER + " " + cylinderRetries); 

            pw.println(STRINGS[119] + DIVIDER + " " + sampleStride);
            pw.println(STRINGS[105] + DIVIDER + " " + maxSamples);
            pw.println(STRINGS[97] + DIVIDER + " " + sphereRatio);
            pw.println(STRINGS[96] + DIVIDER + " " + sphereFitRetries);
            pw.println(STRINGS[31] + DIVIDER + " " + maxEvaluations);
            pw.println(STRINGS[75] + DIVIDER + " " + cylinderMinSupport);
            pw.println(STRINGS[116] + DIVIDER + " " + cylSearchStep);
            pw.println(STRINGS[112] + DIVIDER + " " + sphereSearchStep);
            pw.println(STRINGS[47] + DIVIDER + " " + hashTableSize);
            pw.println(STRINGS[52] + DIVIDER + " " + normalTolerance);

            pw.println(STRINGS[132] + DIVIDER + " " + minSupportCount);
            pw.println(STRINGS[149] + DIVIDER + " " + maxRadiusRatio);
            pw.println(STRINGS[148] + DIVIDER + " " + radiusMergeTolerance);

            pw.println(STRINGS[63] + DIVIDER + " " + coneAngleRad * 180.0 / Math.PI); // radians to degrees
            pw.println(STRINGS[113] + DIVIDER + " " + epsilonTiny);   
            pw.println(STRINGS[50] + DIVIDER + " " + distanceThreshold);   
            pw.println(STRINGS[18] + DIVIDER + " " + angularTolerance * 180.0 / Math.PI); // radians to degrees
            pw.println(STRINGS[59] + DIVIDER + " " + minDistance);   
            pw.println(STRINGS[142] + DIVIDER + " " + smallEpsilon);

            pw.println(STRINGS[7] + DIVIDER + " " + lengthTolerance);

            pw.println(STRINGS[13] + DIVIDER + " " + minPointsPerPlane);
            pw.println(STRINGS[108] + DIVIDER + " " + minPointsPerCylinder);
            pw.println(STRINGS[81] + DIVIDER + " " + maxPlaneDeviation);
            pw.println(STRINGS[141] + DIVIDER + " " + maxCylinderDeviation);
            pw.println(STRINGS[139] + DIVIDER + " " + tiltAngleRad * 180.0 / Math.PI); // radians to degrees
        } catch (IOException ioe) {
            AppLog.logger.error(STRINGS[117] + AppLog.stackTrace(ioe));
        }
    }

    public static void recomputeDerived() {
        minInlierSpan = minPointSpacing * minInliers;
        searchVolSizeSquared = searchVolSize * searchVolSize;
        squaredLengthTolerance = lengthTolerance * lengthTolerance;
        cosTiltAngle   = Math.cos(tiltAngleRad);
        cosConeAngle = Math.cos(coneAngleRad);
        cosAngularTolerance = Math.cos(angularTolerance);
        cosMaxNormalAngle = Math.cos(maxNormalAngleRad);
    }

    // radius limits are only editable while their constraint is switched on
    @Override
    public EnabledState getEnabledState(CheckStep key, Object context) {
        final SettingId id = key.getSetting(SettingId.class);
        switch (id) {
            case CYL_RADIUS_ALLOWED_MAX:
            case CYL_RADIUS_ALLOWED_MIN:
                return cylEnableRadiusConstraint ? EnabledState.ENABLED : EnabledState.DISABLED;
            case SPHERE_RADIUS_ALLOWED_MAX:
            case SPHERE_RADIUS_ALLOWED_MIN:
                return sphereEnableRadiusConstraint ? EnabledState.ENABLED : EnabledState.DISABLED;
            default:
                return EnabledState.ENABLED;
        }
    }

    @Override
    public Stream<CheckStep> getKeys() {
        return Stream.of(SettingId.values());
    }
    
    // readView
    @Override
    public Object getValue(CheckStep key) {
        final SettingId id = key.getSetting(SettingId.class);
        if (id == null) {
            AppLog.logger.error(key + STRINGS[146]);
            return null;
        }
        // fall back to the generic scalar type
        ValueType valueType = key.descriptor().getValueType();
        if (valueType == null) {
            valueType = ValueType.SCALAR_GENERIC;
        }
        ValueKind vk = valueType.kind();

        switch (id) {
            case RATIO_TOLERANCE_DELTA_RADIUS: return ratioLimit;
            case SEARCH_VOL_SIZE: return defaultRadius;
            case ACCEPT_FIT_DIST: return new ScaledValue<>(vk, searchVolSize);

            case CYL_RADIUS_ALLOWED_MAX: return new ScaledValue<>(vk, cylRadiusMax);
            case CYL_RADIUS_ALLOWED_MIN: return new ScaledValue<>(vk, cylRadiusMin);
            case CYL_ENABLE_RADIUS_CONSTRAINT: return cylEnableRadiusConstraint;

            case SPHERE_RADIUS_ALLOWED_MAX: return new ScaledValue<>(vk, sphereRadiusMax);
            case SPHERE_RADIUS_ALLOWED_MIN: return new ScaledValue<>(vk, sphereRadiusMin);
            case SPHERE_ENABLE_RADIUS_CONSTRAINT: return sphereEnableRadiusConstraint;

            case RATIO_TOLERANCE_AXIS: return searchHalfThickDefault;
            case SEARCH_HALF_THICK_DEFAULT: return new ScaledValue<>(vk, axisTolerance);

            case PRECISION_LOW_QUALITY: return cylSearchStep;
            case PRECISION_HIGH_QUALITY: return sphereSearchStep;

            case PLANE_WITH_TEXTURE_HQ: return planeTextureHq;

           default: break;
        }

        AppLog.logger.error(STRINGS[46] + getClass().getSimpleName() + STRINGS[11] + key + "");
        return null;
    }

       // writeView
    @Override
    public boolean setValue(CheckStep key, Object value, boolean restore) {
        final SettingId id = key.getSetting(SettingId.class);
        if (id == null) {
            AppLog.logger.error(key + STRINGS[43]);
            return false;
        }

        ValueType valueType = key.descriptor().getValueType();
        double converted = valueType != null ? ScaledValue.convert(value, valueType.kind()).doubleValue() : 0.0;
        Double d = converted;
        if (d == null) {
            AppLog.logger.error(STRINGS[135] + getClass().getSimpleName() + STRINGS[80] + key + "");
            return false;
        }

        switch (id) {
            case RATIO_TOLERANCE_DELTA_RADIUS: if (d > 0 && d < 1.0) { ratioLimit = d; recomputeDerived(); return true; } return true;
            case SEARCH_VOL_SIZE: if (d > 0) { defaultRadius = d; recomputeDerived(); return true; } return true;
            case ACCEPT_FIT_DIST: if (d > 0) { searchVolSize = d; recomputeDerived(); return true; } return true;

            case CYL_RADIUS_ALLOWED_MAX: if (d > 0 && d > cylRadiusMin) { cylRadiusMax = d; recomputeDerived(); return true; } return true;
            case CYL_RADIUS_ALLOWED_MIN: if (d > 0 && d < cylRadiusMax) { cylRadiusMin = d; recomputeDerived(); return true; } return true;
            case CYL_ENABLE_RADIUS_CONSTRAINT: cylEnableRadiusConstraint = (Boolean) value; recomputeDerived();
                fireValue(SettingId.CYL_RADIUS_ALLOWED_MAX, Double.valueOf(cylRadiusMax)); fireValue(SettingId.CYL_RADIUS_ALLOWED_MIN, Double.valueOf(cylRadiusMin)); return true;

            case SPHERE_RADIUS_ALLOWED_MAX: if (d > 0 && d > sphereRadiusMin) { sphereRadiusMax = d; recomputeDerived(); return true; } return true;
            case SPHERE_RADIUS_ALLOWED_MIN: if (d > 0 && d < sphereRadiusMax) { sphereRadiusMin = d; recomputeDerived(); return true; } return true;
            case SPHERE_ENABLE_RADIUS_CONSTRAINT: sphereEnableRadiusConstraint = (Boolean) value; recomputeDerived();
                fireValue(SettingId.SPHERE_RADIUS_ALLOWED_MAX, Double.valueOf(sphereRadiusMax)); fireValue(SettingId.SPHERE_RADIUS_ALLOWED_MIN, Double.valueOf(sphereRadiusMin)); return true;

            case RATIO_TOLERANCE_AXIS: if (d > 0) { searchHalfThickDefault = d; recomputeDerived(); return true; } return true;
            case SEARCH_HALF_THICK_DEFAULT: if (d > 0) { axisTolerance = d; recomputeDerived(); return true; } return true;

            case PRECISION_LOW_QUALITY: if (d > 0) { cylSearchStep = d; recomputeDerived(); return true; } return true;
            case PRECISION_HIGH_QUALITY: if (d > 0) { sphereSearchStep = d; recomputeDerived(); return true; } return true;

            case PLANE_WITH_TEXTURE_HQ: planeTextureHq = (Boolean) value; recomputeDerived(); return true; 

            default: break;
        }

        AppLog.logger.error(STRINGS[49] + getClass().getSimpleName() + STRINGS[80] + key + "");
        return false;
    }
   
    public static void registerModules() {
        moduleTypes.put(100001, CylinderModule.class);
        moduleTypes.put(100002, SphereModule.class);
        moduleTypes.put(100003, SphereFitter.class);
        moduleTypes.put(100004, ConeModule.class);
    }

    public static Model2 parseModule(String moduleText) {
        String[] lines = moduleText.split("\n");
        int typeId;

        typeId = findTypeId(lines);
        if (typeId == 0) {
            return null;
        }

        return instantiate(typeId, lines);
    }

    private static int findTypeId(String[] lines) {
        if (lines == null) return 0;
        for (String line : lines) {
            String[] params = line.split(STRINGS[151]);
            if (params[0].trim().toUpperCase().equals(STRINGS[128])) {
                int typeId = 0;
                try {
                    typeId = Integer.parseInt(params[1].trim());
                } catch (NumberFormatException e) {
                    AppLog.logger.error(STRINGS[86]);
                    AppLog.logger.error(AppLog.stackTrace(e));
                }
                return typeId;
            }
        }
        return 0;
    }

    private static Model2 instantiate(int typeId, String[] lines) {
        Model2 mf = null;
        Class<? extends Model2> clazz = moduleTypes.get(typeId);
        if (clazz == null) return null;
        try {
            mf = clazz.getDeclaredConstructor().newInstance();
            mf.load(lines);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
        }
        return mf;
    }

    @Override
    public void addObserver(CheckStep key, Observer o) {
        observers.addObserver(key, o);
    }

    @Override
    public void removeObserver(CheckStep key, Observer o) {
        observers.removeObserver(key, o);
    }

    @Override
    public void fireValue(CheckStep k, Object v) {
        observers.notifyObservers(k, v);
    }
}
