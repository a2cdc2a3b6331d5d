package unnamed;

import annotations.NotNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GlobalFlags {
  public static boolean altMode;
  public static boolean altPanel;
  public static boolean flagC;
  public static boolean flagD;
  public static boolean flagE;
  public static boolean flagF;
  public static boolean flagG;
  public static boolean flagH;
  public static boolean flagI;
  public static boolean flagJ;
  public static boolean flagK;
  public static boolean flagL;
  public static boolean flagM;
  public static boolean flagN;
  public static boolean flagO;
  public static boolean flagP;
  public static boolean flagQ;
  public static boolean flagR;
  public static boolean flagS;
  public static boolean flagT;
  public static boolean flagU;
  public static boolean flagV;
  public static boolean flagW;
  public static boolean flagX;
  public static boolean flagY;
  public static boolean flagZ;
  public static boolean flagAa;
  public static boolean flagBb;
  public static boolean flagCc;
  @NotNull
  private static Quality quality;
  public static boolean flagEe;
  public static boolean flagFf;
  public static boolean flagGg;
  public static boolean flagHh;
  public static boolean flagIi;
  public static boolean flagJj;
  public static boolean flagKk;
  public static boolean flagLl;
  public static boolean flagMm;
  public static boolean flagNn;
  public static boolean flagOo;
  public static int primaryLimitNormal;
  public static int secondaryLimitNormal;
  public static int primaryLimitAlt;
  public static int secondaryLimitAlt;
  public static boolean flagTt;
  public static boolean flagUu;
  public static boolean flagVv;
  public static boolean flagWw;
  public static boolean flagXx;
  public static boolean flagYy;
  public static float lengthValue;
  @NotNull
  public static LengthUnit lengthUnit;
  public static int minA;
  public static int maxA;
  public static int minB;
  public static int maxB;
  public static float scaleA;
  public static float scaleAlt;
  public static float scaleB;
  public static float scaleBAlt;
  public static final float scaleFactorStep = 2.0F;
  public static float scaleC;
  public static final float scaleFactorMax = 5.0F;
  public static LookMode lookMode;
  private static final int[] defaultsIntA;
  private static final float[] defaultsFloatA;
  private static  final float[] defaultsFloatB;
  private static final int versionMajor = 1;
  private static final int versionMinor = 3;
  
  public static int getPrimaryLimit() {
    return altMode ? primaryLimitAlt : primaryLimitNormal;
  }
  
  public static int getSecondaryLimit() {
    return altMode ? secondaryLimitAlt : secondaryLimitNormal;
  }
  
  public static float toScaleFromStep(int n) {
    return (float)n * 2.0F / 200.0F;
  }
  
  public static int toStepFromScale(float f) {
    return Math.round(f * 200.0F / 2.0F);
  }
  
  public static float toScaleFromStepB(int n) {
    float f = 1.0F * ((float)n / 100.0F) + 1.0F;
    return f == 0.0F ? 0.001F : f;
  }
  
  public static int toStepFromScaleB(float f) {
    return Math.round(100.0F * (f - 1.0F) / 1.0F);
  }
  
  public static float toScaleFromStepC(int n) {
    if (n >= 100)
      return 5.0F;
    if (n <= -100)
      return 0.0F;
    if (n == 0)
      return 1.0F;
    if (n < 0)
      return 1.0F + (float)n / 100.0F;
    return 1.0F + 4.0F * ((float)n / 100.0F);
  }
  
  public static int toStepFromScaleC(float f) {
    if (f >= 5.0F)
      return 100;
    if (f <= 0.0F)
      return -100;
    if (f < 1.0F)
      return Math.round(100.0F * (f - 1.0F));
    return Math.round(100.0F * (f - 1.0F) / 4.0F);
  }
  
  public static final boolean debugEnabled = false;

  public static boolean isQualityNone() {
    return getQuality().isAtLeast(Quality.NONE);
  }
  
  @Deprecated
  public static void setQualityHighOrNone(boolean bl) {
    setQuality(bl ? Quality.HIGH : Quality.NONE);
  }
  
  @Deprecated
  public static void setQualityMediumOrHigh(boolean bl) {
    setQuality(bl ? Quality.MEDIUM : Quality.HIGH);
  }
  
  @NotNull
  public static Quality getQuality() {
    return quality;
  }
  
  public static boolean setQuality(@NotNull Quality quality) {
    GlobalFlags.quality = Objects.requireNonNull(quality, strings[70]);
    return true;
  }
  
  public static boolean isOriginalView() {
    return getQuality().getSourceKind() == SourceKind.ORIG;
  }
  
  public static boolean isAltView() {
    return getQuality().getKind() == SourceKind.Z;
  }
  
  /** Whether the main toolbar offers its camera toggle and its Smart Creator toggle. */
  public static boolean cameraEnabled = true;
  public static boolean smartCreatorEnabled = true;
  public static boolean flagAt;
  public static boolean globalEnabled;
  private ConfigMap config = new ConfigMap();
  private boolean loadedFlag = false;
  private boolean savedFlag = false;
  
  public static int timeoutMillis;
  public static float heightValue;
  public static float widthValue;
  public static final String fileName;
  private static final String[] strings;

  
  public GlobalFlags(Context context) {
    saveToConfig(context);
  }
  
  public void saveToConfig(Context context) {
    config.put(strings[142], "");
    config.put(strings[179], String.valueOf(altPanel));
    config.put(strings[115], String.valueOf(flagAa));
    config.put(strings[110], String.valueOf(flagEe));
    config.put(strings[158], String.valueOf(flagCc));
    config.put(strings[121], String.valueOf(flagF));
    config.put(strings[21], String.valueOf(flagG));
    config.put(strings[151], String.valueOf(flagH));
    config.put(strings[27], String.valueOf(flagI));
    config.put(strings[61], String.valueOf(flagJ));
    config.put(strings[181], String.valueOf(flagK));
    config.put(strings[85], String.valueOf(flagL));
    config.put(strings[187], String.valueOf(flagM));
    config.put(strings[14], String.valueOf(flagFf));
    String[] table = FitSettings.getStringTable();
    config.put(strings[11], String.valueOf(flagN));
    config.put(strings[87], String.valueOf(flagO));
    config.put(strings[17], String.valueOf(flagP));
    config.put(strings[64], String.valueOf(flagQ));
    config.put(strings[145], String.valueOf(flagR));
    config.put(strings[18], String.valueOf(flagS));
    config.put(strings[101], String.valueOf(flagT));
    config.put(strings[69], String.valueOf(flagU));
    config.put(strings[19], String.valueOf(flagV));
    config.put(strings[62], String.valueOf(flagY));
    config.put(strings[163], String.valueOf(flagZ));
    config.put(strings[191], String.valueOf(flagW));
    config.put(strings[174], String.valueOf(flagX));
    config.put(strings[82], String.valueOf(flagGg));
    config.put(strings[140], String.valueOf(flagIi));
    config.put(strings[173], String.valueOf(flagMm));
    config.put(strings[76], String.valueOf(flagNn));
    config.put(strings[80], String.valueOf(flagOo));
    config.put(strings[1], String.valueOf(flagBb));
    config.put(strings[12], String.valueOf(getQuality().name()));
    config.put(strings[169], String.valueOf(flagJj));
    config.put(strings[58], String.valueOf(flagKk));
    config.put(strings[109], String.valueOf(flagLl));
    config.put(strings[86], String.valueOf(SceneOptions.lodLevel));
    config.put(strings[147], String.valueOf(StepLimits.getLimit(false)));
    config.put(strings[63], String.valueOf(StepLimits.getLimit(true)));
    config.put(strings[45], String.valueOf(primaryLimitNormal));
    config.put(strings[182], String.valueOf(secondaryLimitNormal));
    config.put(strings[104], String.valueOf(primaryLimitAlt));
    config.put(strings[42], String.valueOf(secondaryLimitAlt));
    config.put(strings[88], String.valueOf(minA));
    config.put(strings[84], String.valueOf(maxA));
    config.put(strings[171], String.valueOf(toStepFromScale(scaleAlt)));
    config.put(strings[120], String.valueOf(toStepFromScaleB(scaleBAlt)));
    config.put(strings[8], String.valueOf(minB));
    config.put(strings[146], String.valueOf(maxB));
    config.put(strings[161], String.valueOf(toStepFromScale(scaleA)));
    config.put(strings[41], String.valueOf(toStepFromScaleB(scaleB)));
    config.put(strings[5], String.valueOf(toStepFromScaleC(scaleC)));
    config.put(strings[131], String.valueOf(flagTt));
    config.put(strings[128], String.valueOf(flagUu));
    config.put(strings[102], String.valueOf(flagVv));
    config.put(strings[180], StorageDefaults.defaultPath);
    config.put(strings[65], String.valueOf(flagXx));
    config.put(strings[22], context.getSettings().getDouble(strings[48], 0.1));
    config.put(strings[125], context.getSettings().getDouble(strings[46], 0.1));
    config.put(strings[50], context.getSettings().getDouble(strings[105], 10.0));
    config.put(strings[108], context.getSettings().getDouble(strings[89], 10.0));
    config.put(strings[99], RenderOptions.sampleCount);
    config.put(strings[100], JobGroup.weight);
    config.put(strings[155], JobGroup.count);
    config.put(strings[23], JobGroup.limit);
    config.put(strings[194], Node2.level);
    config.put(strings[95], Window2.size);
    config.put(strings[114], Document3.enabled);
    config.put(strings[55], String.valueOf(flagWw));
    config.put(strings[157], String.valueOf(flagYy));
    config.put(strings[133], String.valueOf(lengthValue));
    config.put(strings[44], lengthUnit.name());
    if (table == null)
      OwnedObservable.setCache(new String[2]);
  }
  
  public void loadFromConfig(Context context) {
    String[] table = FitSettings.getStringTable();
    String str = null;
    int n = 0;
    Path path = Settings.getInstance().getBaseDir().resolve(strings[135]);
    try {
      loadedFlag = false;
      File file = path.toFile();
      boolean found = file.exists();
      if (found) {
        loadedFlag = true;
        if (AppLog.logger != null)
          AppLog.logger.info(strings[91] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[25] + path);
        readFileText(file);
      }
      if (!found || table == null) {
        if (AppLog.logger != null)
          AppLog.logger.error(strings[96] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[78] + path);
      }
      path = ProjectRegistry.getProject().getProjectDirectory().resolve(strings[135]);
      AppLog.logger.info(strings[40] + path);
      file = path.toFile();
      found = file.exists();
      if (found) {
        loadedFlag = true;
        if (AppLog.logger != null)
          AppLog.logger.info(strings[132] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[118] + path);
        readFileText(file);
      }
      if (!found || table == null) {
        if (AppLog.logger != null)
          AppLog.logger.warn(strings[150] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[123] + path);
      }
      path = Settings.getInstance().getHomePath().resolve(strings[135]);
      AppLog.logger.info(strings[148] + path);
      file = path.toFile();
      found = file.exists();
      if (found) {
        loadedFlag = true;
        if (AppLog.logger != null)
          AppLog.logger.info(strings[43] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[129] + path);
        readFileText(file);
      }
      if (!found || table == null) {
        if (AppLog.logger != null)
          AppLog.logger.warn(strings[16] + path);
        if (AppLog.logger == null || table == null)
          System.out.println(strings[31] + path);
      }
      String qualityName = Checks.cast(config.get(strings[73]), String.class, false);
      if (qualityName != null)
        setQuality(Checks.asEnum(Quality.class, qualityName, Quality.MEDIUM));
      if (qualityName == null || table == null) {
        // older files keep the quality as two booleans
        AppLog.logger.warn(strings[66]);
        setQualityMediumOrHigh(Boolean.parseBoolean((String)config.get(strings[164])));
        setQualityHighOrNone(Boolean.parseBoolean((String)config.get(strings[7])));
        Object legacy = config.get(strings[74]);
        if (legacy instanceof String) {
          String str2 = (String)legacy;
          AppLog.logger.error(strings[111] + str2);
        }
      }
      altPanel = Boolean.parseBoolean((String)config.get(strings[51]));
      flagAa = Boolean.parseBoolean((String)config.get(strings[90]));
      flagEe = Boolean.parseBoolean((String)config.get(strings[124]));
      flagCc = Boolean.parseBoolean((String)config.get(strings[3]));
      flagFf = Boolean.parseBoolean((String)config.get(strings[189]));
      altPanel = Boolean.parseBoolean((String)config.get(strings[179]));
      Context.flagF = flagF = Boolean.parseBoolean((String)config.get(strings[116]));
      Context.flagG = flagG = Boolean.parseBoolean((String)config.get(strings[119]));
      Context.flagH = flagH = Boolean.parseBoolean((String)config.get(strings[10]));
      Context.flagI = flagI = Boolean.parseBoolean((String)config.get(strings[4]));
      Context.flagJ = flagJ = Boolean.parseBoolean((String)config.get(strings[130]));
      Context.flagK = flagK = Boolean.parseBoolean((String)config.get(strings[47]));
      Context.flagL = flagL = Boolean.parseBoolean((String)config.get(strings[2]));
      Context.flagM = true;
      flagM = true;
      Context.flagN = flagN = Boolean.parseBoolean((String)config.get(strings[166]));
      Context.flagO = flagO = Boolean.parseBoolean((String)config.get(strings[127]));
      Context.flagP = flagP = Boolean.parseBoolean((String)config.get(strings[172]));
      Context.flagQ = flagQ = Boolean.parseBoolean((String)config.get(strings[153]));
      Context.flagR = flagR = Boolean.parseBoolean((String)config.get(strings[20]));
      Context.flagS = flagS = Boolean.parseBoolean((String)config.get(strings[103]));
      Context.flagT = flagT = Boolean.parseBoolean((String)config.get(strings[54]));
      Context.flagU = flagU = Boolean.parseBoolean((String)config.get(strings[156]));
      Context.flagV = flagV = Boolean.parseBoolean((String)config.get(strings[175]));
      Context.flagY = flagY = Boolean.parseBoolean((String)config.get(strings[93]));
      Context.flagZ = flagZ = Boolean.parseBoolean((String)config.get(strings[138]));
      Context.flagW = flagW = Boolean.parseBoolean((String)config.get(strings[190]));
      Context.flagX = flagX = Boolean.parseBoolean((String)config.get(strings[98]));
      SceneOptions.showBounds = flagGg = Boolean.parseBoolean((String)config.get(strings[15]));
      flagIi = Boolean.parseBoolean((String)config.get(strings[184]));
      flagMm = Boolean.parseBoolean((String)config.get(strings[170]));
      flagNn = Boolean.parseBoolean((String)config.get(strings[60]));
      flagOo = Boolean.parseBoolean((String)config.get(strings[136]));
      flagTt = Boolean.parseBoolean((String)config.get(strings[38]));
      if (config.containsKey(strings[56]))
      flagUu = Boolean.parseBoolean((String)config.get(strings[128]));
      if (config.containsKey(strings[9]))
      flagVv = Boolean.parseBoolean((String)config.get(strings[102]));
      flagBb = Boolean.parseBoolean((String)config.get(strings[59]));
      flagJj = Boolean.parseBoolean(config.getString(strings[67], strings[126]));
      flagKk = Boolean.parseBoolean(config.getString(strings[33], strings[81]));
      flagLl = Boolean.parseBoolean(config.getString(strings[36], strings[81]));
      primaryLimitNormal = Integer.parseInt(config.getString(strings[13], String.valueOf(primaryLimitNormal)));
      secondaryLimitNormal = Integer.parseInt(config.getString(strings[39], String.valueOf(secondaryLimitNormal)));
      primaryLimitAlt = Integer.parseInt(config.getString(strings[192], String.valueOf(primaryLimitAlt)));
      secondaryLimitAlt = Integer.parseInt(config.getString(strings[107], String.valueOf(secondaryLimitAlt)));
      SceneOptions.lodLevel = Integer.parseInt((String)config.get(strings[106]));
      StepLimits.setLimit(false, Integer.parseInt((String)config.get(strings[162])));
      StepLimits.setLimit(true, Integer.parseInt((String)config.get(strings[186])));
      String str2 = config.getString(strings[57], null);
      if (str2 != null) {
        LookMode lookMode = LookMode.valueOf(str2);
        AppLog.logger.warn(Checks.format(strings[94], str2));
        boolean applied = false;
        if (DebugSettings.isEnabled() && lookMode != LookMode.NOP) {
          AppLog.logger.info(strings[68]);
          GlobalFlags.lookMode = lookMode;
          applied = table != null;
        }
        if (!applied) {
          AppLog.logger.info(strings[188]);
          GlobalFlags.lookMode = LookMode.LOOKAT;
        }
      }
      StorageDefaults.defaultPath = config.getString(strings[197], StorageDefaults.defaultPath);
      flagXx = Boolean.parseBoolean((String)config.get(strings[168]));
      minA = Integer.parseInt((String)config.get(strings[97]));
      maxA = Integer.parseInt((String)config.get(strings[26]));
      int stepAlt = Integer.parseInt((String)config.get(strings[112]));
      int stepBAlt = Integer.parseInt((String)config.get(strings[144]));
      scaleAlt = toScaleFromStep(stepAlt);
      scaleBAlt = toScaleFromStepB(stepBAlt);
      minB = Integer.parseInt((String)config.get(strings[35]));
      maxB = Integer.parseInt((String)config.get(strings[113]));
      int stepA = Integer.parseInt((String)config.get(strings[143]));
      int stepB = Integer.parseInt((String)config.get(strings[167]));
      int stepC = Integer.parseInt((String)config.get(strings[159]));
      scaleA = toScaleFromStep(stepA);
      scaleB = toScaleFromStepB(stepB);
      scaleC = toScaleFromStepC(stepC);
      defaultsIntA[0] = minA;
      defaultsIntA[1] = maxA;
      defaultsIntA[2] = minB;
      defaultsIntA[3] = maxB;
      defaultsFloatA[0] = scaleA;
      defaultsFloatA[1] = scaleB;
      defaultsFloatA[2] = scaleC;
      defaultsFloatB[0] = scaleAlt;
      defaultsFloatB[1] = scaleBAlt;
      context.setMaxScale(config.getDouble(strings[50], 10.0), false);
      context.setMinScale(config.getDouble(strings[108], 10.0), false);
      context.setStepFast(config.getDouble(strings[125], 0.1), false);
      context.setStepSlow(config.getDouble(strings[22], 0.1), false);
      RenderOptions.sampleCount = config.getInt(strings[152], RenderOptions.sampleCount);
      JobGroup.weight = config.getFloat(strings[122], JobGroup.weight);
      JobGroup.count = config.getInt(strings[185], JobGroup.count);
      JobGroup.limit = config.getInt(strings[75], JobGroup.limit);
      Node2.level = config.getInt(strings[83], Node2.level);
      Window2.size = config.getInt(strings[141], Window2.size);
      Document3.enabled = config.getBoolean(strings[29], Document3.enabled);
      flagWw = config.getBoolean(strings[55], flagWw);
      flagYy = Boolean.parseBoolean((String)config.get(strings[71]));
      GlobalFlags.lengthValue = NumberParser.parseNumber(config.getString(strings[92], "")).floatValue();
      GlobalFlags.lengthUnit = Checks.asEnum(LengthUnit.class, config.getString(strings[6], strings[34]), LengthUnit.METRE);
      ValueType.PIPE_DIAM.applyUnit(lengthUnit, false);
      timeoutMillis = config.getInt(strings[137], timeoutMillis);
      heightValue = config.getFloat(strings[52], heightValue);
      widthValue = config.getFloat(strings[160], widthValue);
    } catch (Exception exception) {
      String str2 = Messages.format(strings[176]) + path + "\n" + strings[77] + n + strings[53] + str + "";
      String title = Messages.format(strings[30]);
      JFrame frame = null;
      if (Context.current() != null)
        frame = Context.current().getFrame();
      JOptionPane.showMessageDialog(frame, str2, title, 0);
      if (AppLog.logger != null) {
        AppLog.logger.error(strings[177] + path + strings[134] + n + strings[37] + str + "");
        AppLog.logger.error(AppLog.stackTrace(exception));
      }
    }
    AppLog.logger.info(strings[165]);
    AppLog.logger.info(strings[154]);
    Object[] keys = this.config.keys();
    for (int index = 0; index < keys.length || (index == 0 && table == null); index++) {
      Object object = keys[index];
      AppLog.logger.info(String.format(strings[0], new Object[] { object, this.config.get(object) }));
      if (object.equals(strings[28]) && this.config.get(object).equals(strings[81]))
        AppLog.logger.info(strings[24]);
    } 
  }
  
  public void writeReportFile(Context context) {
    FitSettings.getStringTable();
    Path path = Settings.getInstance().getHomePath().resolve(strings[139]);
    try (FileWriter fileWriter = new FileWriter(path.toFile());
         PrintWriter printWriter = new PrintWriter(fileWriter)) {
      String str = strings[183];
      printWriter.println(strings[195] + str + context.getSettings().getDouble(strings[49], 10.0));
      printWriter.println(strings[193] + str + context.getSettings().getDouble(strings[72], 10.0));
      printWriter.println(strings[79] + str + context.getSettings().getDouble(strings[196], 0.1));
      printWriter.println(strings[117] + str + context.getSettings().getDouble(strings[178], 0.1));
      printWriter.println(strings[32] + str + context.getSettings().getBoolean(strings[55], true));
      printWriter.close();
    } catch (IOException exception) {
      AppLog.logger.error(strings[149] + AppLog.stackTrace(exception));
    } 
  }
  
  static {
    // Decodes the string table: two blobs of length-prefixed parts, each part XOR-ed with its blob's key
    String[] table = new String[198];
    int count = 0;
    String str = "q\u0016\u0017X\u0015Okl\u0016\u0012\u000b\u00067ZV\u001fr^\u00057ZV\u001f|\u00067ZV\u001fs_\u00057ZV\u001fy\n2Y[\u0017B{*<[V\n=SY\u001fDT\u001e?_C\u000c=_Z\u0011Dm>0Z^\u000cI\r2Y[\u0017Bp.'S[5YR\u00067ZV\u001ffJ\u00057ZV\u001fx\u00057ZV\u001f~\u0007 CV\u0014YH2\u000c6D^\u001c}]3\u0006_S\u000cX\u00067ZV\u001fvZ\n\"^X\u000frS>?RD";
    int end = str.length();
    char partLength = '\013';
    int pos = -1;
    while (true) {
      String strPart = str.substring(++pos, pos + partLength);
      char[] chars = strPart.toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 56;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 94;
            break;
          case 3:
            mask = 17;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 85;
            break;
          default:
            mask = 34;
            break;
        } 
        chars[i] = (char)(chars[i] ^ (105 ^ mask));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += partLength) >= end)
        break;
      partLength = str.charAt(pos);
    } 
    str = ".h&<rh\u0008@qo,v-\u0009\u0005sr oj\u0009@nhi\u0005\u0006kg.Q\u0005\u0006kg.R\u0005\u0006kg.W\u0005\u0006kg.S\u0005\u0006kg.F\u0008\u0013sc9Ra\u0015\u0017\n\u0007ui<qA\u0013\rnr3\u0006kg.L-\u0013\u0013'u,u-\u0013\u000e'r!d-\u000c\u0009bqirh\u000e\u0014nh.r6Z\u0009s& r-\u001b\u000cpg0r-\u0015\u000e)\u001b2bg-hc\u001d@qo,v-\u0009\u0005sr oj\u0009@at&l-\u000c\u0007ug0Mh\u000c\u0005kK(y\u0005\u0006kg.H\u0005\u0006kg.L\u0010\u0004he<lh\u0014\u0014tC'`o\u0016\u0005c\r6nc>!~\u001f\u0014so'f~\u0019.h&<rh\u0008@qo,v-\u0009\u0005sr oj\u0009@nhi\u0006\u0006kg.Vz\u0006\u0006kg.Jf\u0005-BR\u001bD\r\u0003hj&sA\u001f\u0016bj\u0004hc\u0006\u0006kg.Ma\u0002Z'\u0006\u0006kg.Uy\r\u0007uo-Ll\u0002(bo.iy%,hi\"hc\u001d@ai;!}\u0008\u000fmc*u-\u000c\u0009bqirh\u000e\u0014nh.r-\u0013\u000e'\r\u0003hj&sN\u0015\u000est(ry\u0010\u0007uo-Ll\u0002(bo.iy;\u000cs 2bg-hc\u001d@ru,s-\u000c\u0009bqirh\u000e\u0014nh.r-\u001c\u0012hki\n\u000cbh.ue/\u000enr\u000c\u0007uo-Ll\u00027nb=i\u0008\u0013sc9Gl\u0009\u0014\u0005\u0006kg.J\u0008\u0013sc9Ra\u0015\u0017\u0008\rf~\u001abl\u0016\u0005\u0008\rf~\u001abl\u0016\u0005\u0008\u0001kr\u0019`c\u001f\u000c\u000b\u0008bo.iy,\u0001ks,\u0002Z'\u0005\u0006kg.U\u0006\u0006kg.Vz\u0006\u0006kg.Tx\u0008\u000chi\"Lb\u001e\u0005\u0006\u0006kg.Jf\u0006\u0006kg.Co\u0006\u0006kg.Oc\u0005\u0006kg.K\u0005\u0006kg.X\u000c\u0013sc9Md\u0017\u0009sG%u\u0005\u0006kg.P\u0006\u0006kg.YuB.h&8tl\u0016\u0009s\u007fihcZ\u0014ociwd\u001f\u0017'u,uy\u0013\u000e`ur!\u007f\u001f\u0001co'f-\u000e\u0008b&&miZ\u0011rg%hy\u0003@tq un\u0012\u0005t(\u0006\u0006kg.Kg/,hi\"!`\u0015\u0004b&=`f\u001f\u000e'`;n`Z\u0014ociwd\u001f\u0017'u,uy\u0013\u000e`ui)i\u001f\u0002ra`/\u0005\u0006kg.T\u0007\u0011rg%hy\u0003\u0006\u0006kg.Xt\u0008\rnh\u001abl\u0016\u0005\u0007\u0011rg%hy\u0003\u000c\u0011rg%hy\u0003,bp,m\n\u0007ui<qA\u0013\rnr\u0006\u0006kg.Oc\u0005,nh,!\u0014.h&?hh\r@tc=ud\u0014\u0007t& o-\u0009&fu=!~\u000e\u0005w\u0006\u0006kg.Nb\u0004\u0014us,\n\u0013oi>Cb\u000f\u000ecu\u0009\u0014uc,Mh\u000c\u0005k\u000c\u0007ug0Mh\u000c\u0005kK(y\u0005\u0006kg.M\u0008\u000chb\u0005d{\u001f\u000c\u0005\u0006kg.N\u000c\u0007ug0Mh\u000c\u0005kK o\u0008\rnh\u001abl\u0016\u0005\u0006\u0006kg.@l\u001b2bg-hc\u001d@qo,v-\u0009\u0005sr oj\u0009@at&l-\u000b\u000cbh.ue,\u0001ks,\u0005\u0006kg.X#,hi\"!`\u0015\u0004b& o-\u000e\u0008b&?hh\r@tc=ud\u0014\u0007t<iz=\u0007\n\u0017nh-nz)\u0009}c\u0014.h&?hh\r@tc=ud\u0014\u0007t& o-\u000c\u0007ug0Mh\u000c\u0005kK o\u0005\u0006kg.Y\u000b\u0013fk9mh9\u000frh=\u000b\u0007ui<qZ\u001f\u0009`n=\u0005\u0006kg.U\u0006\u0006kg.W{\u0005\u0006kg.R\u000f\u0007uo-Ll\u00027nb=iL\u0016\u0014\u0008\rf~\u001abl\u0016\u0005\u0008\u000chb\u0005d{\u001f\u000c\u0010\u0007uo-Ll\u0002(bo.iy;\u000cs\u0008\rnh\u001abl\u0016\u0005\u0006\u0006kg.Ma\u0006\u0006kg.Dh\u001d/kbipx\u001b\u000cnr0!~\u001f\u0014so'f-\u0013\u0007ii;di@@\u000e\u0007ug0C\u007f\u0013\u0007or'd~\u0009\r\u0003hj&sA\u001f\u0016bj\u0004`u\u0010\u0004he<lh\u0014\u0014tC'`o\u0016\u0005c\u0006\u0006kg.@l\u0005\u0006kg.G\u00093ki>!~\u000e\u0005w#2bg-hc\u001d@wt&kh\u0019\u0014'p dzZ\u0013br=hc\u001d\u0013'`;n`Z\u0005\u0006kg.F\u000c\u0007ug0Bb\u0014\u0014ug:u\u0005\u0006kg.G\u000b\u0007ui<qZ\u001f\u0009`n=\u001c.h&9sb\u0010\u0005driwd\u001f\u0017'u,uy\u0013\u000e`uihcZ\u0006\u0006kg.Dh\u0008\u0013sc9Gl\u0009\u0014\u0004\u0014us,\u0005\u0006kg.N\u0006\u0006kg.Tx 2bg-hc\u001d@ru,s-\u000c\u0009bqirh\u000e\u0014nh.r-\u001c\u0012hki\u0005\u0006kg.K\u0006\u0006kg.Uy#2bg-hc\u001d@wt&kh\u0019\u0014'p dzZ\u0013br=hc\u001d\u0013'`;n`Z\u000b\u000cbh.ue,\u0001ks,\u0007L'j ohZ\r\u0016nc>ga\u001b\u0007t(*gj\u0006\u0006kg.Nb\r\u0014nk,nx\u000e-nj%h~\u0005\u0006kg.[\u0014\u0016nc>ga\u001b\u0007t+;d}\u0015\u0012s(=yy\u0006\u0006kg.Hd\n\u0017nh-nz)\u0009}c\u0007\u0016bt:hb\u0014\u000f\u0003hj&sO\u0008\u0009`n=oh\u0009\u0013\u000c\u0007ug0Bb\u0014\u0014ug:u\u0005\u0006kg.S\r\u0003hj&sA\u001f\u0016bj\u0004`u\u0009\u0013sc9Md\u0017\u0009s\",hi\"hc\u001d@ai;!x\u0009\u0005u&?hh\r@tc=ud\u0014\u0007t& o-'#fh'nyZ\u0017uo=d-\u000e\u0008b&?hh\r@tc=ud\u0014\u0007t&;d}\u0015\u0012s<i\u001c.h&9sb\u0010\u0005driwd\u001f\u0017'u,uy\u0013\u000e`uihcZ\u0005\u0006kg.I\u000b\u0013fk9mh9\u000frh=\u0005\u0006kg.P(M*+d, WM*+d, WM*+d, WM*+d, WM*+d, WM*+d,\n\u0007ui<qN\u0015\u0015ir\u0005\u0006kg.T\u0006\u0006kg.Xt\u0006\u0006kg.Bn\n\u0003hj&sJ\u001b\rjg\n\u0017nb=i[\u001b\u000crc\u000f\u0003hj&sO\u0008\u0009`n=oh\u0009\u0013\u0009\u0013sc9Md\u0017\u0009s\u0005\u0006kg.[\u000e\u0012bb<bh\u001e1rg%hy\u0003\u00156nc>!~\u001f\u0014so'f~Z\u0009i&<rh@\u0005\u0006kg.O\r\u0003hj&sN\u0015\u000est(ry\u0006\u0006kg.Yu\u0006\u0006kg.Kg\u0006\u0006kg.L`\u000e\u0007ug0C\u007f\u0013\u0007or'd~\u0009\u0005\u0006kg.Q\u0006\u0006kg.L`\u0005\u0006kg.Y\u0005\u0006kg.W%4ociwd\u001f\u0017'u,uy\u0013\u000e`uibb\u000f\u000cc&'nyZ\u0002b&;dl\u001eZ'\u001e#fh'nyZ\u0012bg-!y\u0012\u0005'p dzZ\u0013br=hc\u001d\u0013'\u0008\u0013sc9Ra\u0015\u0017\u0008\u0001kr\u0019`c\u001f\u000c\u000b\u0013si;`j\u001f0fr!\u0005\u0006kg.J\r\u0007uo-Ll\u0002(bo.iy\u0002Z'\u0006\u0006kg.Hd\n\u0007ui<qN\u0015\u0015ir\u000c\u0013sc9Md\u0017\u0009sG%u\u0005\u0006kg.LJ,hi\"!`\u0015\u0004b&/sb\u0017@sn,!{\u0013\u0005p&:dy\u000e\u0009ia:!c\u0015\u0014's:diA@sn,!n\u001b\rbt(!a\u0015\u000flui`yZ\u0009suiul\u0008\u0007brg\u0006\u0006kg.Gk\u0005\u0006kg.V\u0005\u0006kg.V\u000f\u0007uo-Ll\u00027nb=iL\u0016\u0014\r-nh lx\u0017@te(mh\u0009\u0014uc,Mh\u000c\u0005k\r-f~ lx\u0017@te(mh\u0008\u0013sc9Gl\u0009\u0014\u000b\u0013si;`j\u001f0fr!";
    end = str.length();
    partLength = '\031';
    pos = -1;
    while (true) {
      String strPart = str.substring(++pos, pos + partLength);
      char[] chars = strPart.toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 56;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 94;
            break;
          case 3:
            mask = 17;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 85;
            break;
          default:
            mask = 34;
            break;
        } 
        chars[i] = (char)(chars[i] ^ (88 ^ mask));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      if ((pos += partLength) >= end)
        break;
      partLength = str.charAt(pos);
    } 
    strings = table;
    fileName = strings[135];
    altMode = false;
    altPanel = false;
    flagC = false;
    flagD = false;
    flagE = true;
    flagF = Context.flagF;
    flagG = Context.flagG;
    flagH = Context.flagH;
    flagI = Context.flagI;
    flagJ = Context.flagJ;
    flagK = Context.flagK;
    flagL = Context.flagL;
    flagM = Context.flagM;
    flagN = Context.flagN;
    flagO = Context.flagO;
    flagP = Context.flagP;
    flagQ = Context.flagQ;
    flagR = Context.flagR;
    flagS = Context.flagS;
    flagT = Context.flagT;
    flagU = Context.flagU;
    flagV = Context.flagV;
    flagW = Context.flagW;
    flagX = Context.flagX;
    flagY = Context.flagY;
    flagZ = Context.flagZ;
    flagAa = true;
    flagBb = true;
    flagCc = true;
    quality = Quality.HIGH;
    flagEe = true;
    flagFf = true;
    flagGg = SceneOptions.showBounds;
    flagHh = true;
    flagIi = false;
    flagJj = true;
    flagKk = true;
    flagLl = true;
    flagMm = false;
    flagNn = false;
    flagOo = true;
    primaryLimitNormal = 50;
    secondaryLimitNormal = 12;
    primaryLimitAlt = 100;
    secondaryLimitAlt = 20;
    flagTt = false;
    flagUu = false;
    flagVv = false;
    flagWw = true;
    flagXx = true;
    flagYy = false;
    lengthValue = 0.0F;
    lengthUnit = LengthUnit.METRE;
    minA = 0;
    maxA = 255;
    minB = 0;
    maxB = 255;
    scaleA = 0.0F;
    scaleAlt = 0.0F;
    scaleB = 1.0F;
    scaleBAlt = 1.0F;
    scaleC = 1.0F;
    lookMode = LookMode.LOOKAT;
    defaultsIntA = new int[] { minA, maxA, minB, maxB };
    defaultsFloatA = new float[] { scaleA, scaleB, scaleC };
    defaultsFloatB = new float[] { scaleAlt, scaleBAlt };
    flagAt = false;
    globalEnabled = true;
    timeoutMillis = 500;
    heightValue = 1.6F;
    widthValue = 25.0F;
  }
  
  public static void restoreDefaults() {
    minA = defaultsIntA[0];
    maxA = defaultsIntA[1];
    minB = defaultsIntA[2];
    maxB = defaultsIntA[3];
    scaleA = defaultsFloatA[0];
    scaleB = defaultsFloatA[1];
    scaleC = defaultsFloatA[2];
    scaleAlt = defaultsFloatB[0];
    scaleBAlt = defaultsFloatB[1];
  }
  
  public static void adjustZoom(boolean increase, boolean primary) {
    String[] table = FitSettings.getStringTable();
    int previous;
    if (primary) {
      previous = toStepFromScale(scaleA);
      if (table == null)
        previous = toStepFromScale(scaleAlt);
    } else {
      previous = toStepFromScale(scaleAlt);
    }
    int k = previous;
    if (increase) {
      k++;
      if (table == null)
        k--;
    } else {
      k--;
    }
    if (k < -100)
      k = -100;
    if (k > 100)
      k = 100;
    if (primary) {
      scaleA = toScaleFromStep(k);
      if (table == null)
        scaleAlt = toScaleFromStep(k); 
    } else {
      scaleAlt = toScaleFromStep(k);
    } 
    int j = k - previous;
    if (j != 0) {
      int m = (primary ? toStepFromScaleB(scaleB) : toStepFromScaleB(scaleBAlt)) + j;
      if (m < -100)
        m = -100;
      if (m > 100)
        m = 100;
      if (m == 0.0F)
        m = j; 
      if (primary) {
        scaleB = toScaleFromStepB(m);
        if (table != null)
          return; 
      } 
      scaleBAlt = toScaleFromStepB(m);
    } 
  }
  
  
  public static void adjustScale(boolean increase) {
    String[] table = FitSettings.getStringTable();
    int i = toStepFromScaleC(scaleC);
    if (increase) {
      i += 3;
      if (table == null)
        i -= 3;
    } else {
      i -= 3;
    }
    if (i > 100)
      i = 100;
    if (i < -100)
      i = -100;
    scaleC = toScaleFromStepC(i);
  }
  
  private String readFileText(File file) {
    return NumberParser.readText(file, this.config);
  }
}
