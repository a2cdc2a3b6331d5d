package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class ConfigLoader {
    public static final int DEFAULT_LIMIT = 18;
    public static final String KEY_B;
    public static final String KEY_C;
    public static final String KEY_D;
    public static final String KEY_E;
    public static final String KEY_F;
    private static final String[] strings;
    private static ConfigMap imageStore;
    public static ConfigMap current;
    public static ConfigMap firstConfig;
    public static ConfigMap secondConfig;
    public static ConfigMap thirdConfig;
    public static ConfigMap fourthConfig;
    public static ConfigMap fifthConfig;
    public static ConfigMap sixthConfig;
    public static ConfigMap seventhConfig;
    public static ConfigMap eighthConfig;
    public static ConfigMap ninthConfig;

    /** Each column key's label: the setting KEY.label, else the key. */
    public static ConfigMap loadLabels(String[] keys) {
        ConfigMap labels = new ConfigMap();
        for (String key : keys) {
            labels.put(key, current == null ? key : current.getString(key + ".label", key));
        }
        return labels;
    }

    /** Each column key's width: the setting KEY.width, else 100. */
    public static ConfigMap loadWidths(String[] keys) {
        ConfigMap widths = new ConfigMap();
        for (String key : keys) {
            widths.put(key, current == null ? 100 : current.getInt(key + ".width", 100));
        }
        return widths;
    }

    public static BufferedImage loadImage(String parameter) {
        return (BufferedImage) imageStore.get(parameter);
    }

    public static void load(ConfigMap map) {
        ConfigLoader.current = map;
        if (current.containsKey(strings[65])) {
            if (firstConfig == null) {
                firstConfig = new ConfigMap();
            }
            firstConfig.put(strings[34],
                    ((String) current.get(strings[35]))
                            .split(""));
        }
        if (current.containsKey(strings[73])) {
            if (firstConfig == null) {
                firstConfig = new ConfigMap();
            }
            firstConfig.parse2((String) current.get(strings[11]));
        }
        if (current.containsKey(strings[45])) {
            if (firstConfig == null) {
                firstConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[75]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                firstConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[29])) {
            ConfigMap entryMap = ListParser.parseConfig((String) current.get(strings[22]));
            firstConfig.put(strings[12], entryMap);
        }

        if (current.containsKey(strings[9])) {
            if (secondConfig == null) {
                secondConfig = new ConfigMap();
            }
            secondConfig.put(strings[34], ((String) current.get(strings[62]))
                    .split(""));
        }
        if (current.containsKey(strings[20])) {
            if (secondConfig == null) {
                secondConfig = new ConfigMap();
            }
            secondConfig.parse2((String) current.get(strings[27]));
        }
        if (current.containsKey(strings[57])) {
            if (secondConfig == null) {
                secondConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[59]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                secondConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[66])) {
            ConfigMap entryMap = ListParser.parseConfig((String) current.get(strings[2]));
            secondConfig.put(strings[12], entryMap);
        }

        if (current.containsKey(strings[42])) {
            if (thirdConfig == null) {
                thirdConfig = new ConfigMap();
            }
            thirdConfig.put(strings[34], ((String) current.get(strings[48]))
                    .split(""));
        }
        if (current.containsKey(strings[16])) {
            if (thirdConfig == null) {
                thirdConfig = new ConfigMap();
            }
            thirdConfig.parse2((String) current.get(strings[86]));
        }
        if (current.containsKey(strings[1])) {
            if (thirdConfig == null) {
                thirdConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[43]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                thirdConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[6])) {
            ConfigMap entryMap = ListParser.parseConfig((String) current.get(strings[36]));
            thirdConfig.put(strings[12], entryMap);
        }

        if (current.containsKey(strings[26])) {
            if (fourthConfig == null) {
                fourthConfig = new ConfigMap();
            }
            fourthConfig.put(strings[34], ((String) current.get(strings[10]))
                    .split(""));
            ((String) current.get(strings[10]))
                    .split("");
        }
        if (current.containsKey(strings[33])) {
            if (fourthConfig == null) {
                fourthConfig = new ConfigMap();
            }
            fourthConfig.parse2((String) current.get(strings[21]));
        }
        if (current.containsKey(strings[63])) {
            if (fourthConfig == null) {
                fourthConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[76]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                fourthConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[67])) {
            if (fifthConfig == null) {
                fifthConfig = new ConfigMap();
            }
            fifthConfig.put(strings[34], ((String) current.get(strings[44]))
                    .split(""));
            ((String) current.get(strings[44]))
                    .split("");
        }
        if (current.containsKey(strings[56])) {
            if (fifthConfig == null) {
                fifthConfig = new ConfigMap();
            }
            fifthConfig.parse2((String) current.get(strings[41]));
        }
        if (current.containsKey(strings[69])) {
            if (fifthConfig == null) {
                fifthConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[24]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                fifthConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[51])) {
            if (sixthConfig == null) {
                sixthConfig = new ConfigMap();
            }
            sixthConfig.put(strings[34], ((String) current.get(strings[30]))
                    .split(""));
            ((String) current.get(strings[30]))
                    .split("");
        }
        if (current.containsKey(strings[31])) {
            if (sixthConfig == null) {
                sixthConfig = new ConfigMap();
            }
            sixthConfig.parse2((String) current.get(strings[37]));
        }
        if (current.containsKey(strings[23])) {
            if (sixthConfig == null) {
                sixthConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[70]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                sixthConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[82])) {
            if (seventhConfig == null) {
                seventhConfig = new ConfigMap();
            }
            seventhConfig.put(strings[34], ((String) current.get(strings[8]))
                    .split(""));
            ((String) current.get(strings[8]))
                    .split("");
        }
        if (current.containsKey(strings[55])) {
            if (seventhConfig == null) {
                seventhConfig = new ConfigMap();
            }
            seventhConfig.parse2((String) current.get(strings[3]));
        }
        if (current.containsKey(strings[88])) {
            if (seventhConfig == null) {
                seventhConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[64]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                seventhConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[80])) {
            if (eighthConfig == null) {
                eighthConfig = new ConfigMap();
            }
            eighthConfig.put(strings[34], ((String) current.get(strings[87]))
                    .split(""));
            ((String) current.get(strings[87]))
                    .split("");
        }
        if (current.containsKey(strings[25])) {
            if (eighthConfig == null) {
                eighthConfig = new ConfigMap();
            }
            eighthConfig.parse2((String) current.get(strings[32]));
        }
        if (current.containsKey(strings[49])) {
            if (eighthConfig == null) {
                eighthConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[77]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                eighthConfig.put(strings[39], parsedDefinition);
            }
        }

        if (current.containsKey(strings[81])) {
            if (ninthConfig == null) {
                ninthConfig = new ConfigMap();
            }
            ninthConfig.put(strings[34], ((String) current.get(strings[0]))
                    .split(""));
            ((String) current.get(strings[0]))
                    .split("");
        }
        if (current.containsKey(strings[15])) {
            if (ninthConfig == null) {
                ninthConfig = new ConfigMap();
            }
            ninthConfig.parse2((String) current.get(strings[58]));
        }
        if (current.containsKey(strings[17])) {
            if (ninthConfig == null) {
                ninthConfig = new ConfigMap();
            }
            String definition = (String) current.get(strings[53]);
            if (definition != null) {
                ArrayList<ConfigMap> parsedDefinition = ListParser.parseList(definition);
                ninthConfig.put(strings[39], parsedDefinition);
            }
        }
        imageStore.put(strings[60], ImageWriter.readImage(ResourceLocator.getResourceUrl((String) current.get(strings[38]))));
        imageStore.put(strings[5], ImageWriter.readImage(ResourceLocator.getResourceUrl((String) current.get(strings[61]))));
        imageStore.put(strings[83], ImageWriter.readImage(ResourceLocator.getResourceUrl((String) current.get(strings[79]))));
        imageStore.put(strings[52], ImageWriter.readImage(ResourceLocator.getResourceUrl((String) current.get(strings[18]))));
        imageStore.put(strings[85], ImageWriter.readImage(ResourceLocator.getResourceUrl((String) current.get(strings[74]))));
    }

    public static String[] getFirstValues() {
        if (firstConfig == null) {
            return null;
        }
        return (String[]) firstConfig.get(strings[34]);
    }

    public static int getFirstLimit() {
        if (firstConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (firstConfig.containsKey(strings[28])) {
            return Integer.parseInt(
                    (String) firstConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isFirstEnabled() {
        if (firstConfig == null) {
            return true;
        }
        if (firstConfig.containsKey(strings[72])) {
            return !((String) firstConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getFirstName() {
        if (firstConfig == null) {
            return null;
        }
        return (String) firstConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getFirstEntries() {
        if (firstConfig == null) {
            return null;
        }
        return (ArrayList) firstConfig.get(strings[39]);
    }

    public static ConfigMap getFirstChild() {
        if (firstConfig == null) {
            return null;
        }
        return (ConfigMap) firstConfig.get(strings[12]);
    }


    public static String[] getSecondValues() {
        if (secondConfig == null) {
            return null;
        }
        return (String[]) secondConfig.get(strings[34]);
    }

    public static int getSecondLimit() {
        if (secondConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (secondConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) secondConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isSecondEnabled() {
        if (secondConfig == null) {
            return true;
        }
        if (secondConfig.containsKey(strings[72])) {
            return !((String) secondConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getSecondName() {
        if (secondConfig == null) {
            return null;
        }
        return (String) secondConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getSecondEntries() {
        if (secondConfig == null) {
            return null;
        }
        return (ArrayList) secondConfig.get(strings[39]);
    }

    public static ConfigMap getSecondChild() {
        if (secondConfig == null) {
            return null;
        }
        return (ConfigMap) secondConfig.get(strings[12]);
    }

    public static String[] getThirdValues() {
        if (thirdConfig == null) {
            return null;
        }
        return (String[]) thirdConfig.get(strings[34]);
    }

    public static int getThirdLimit() {
        if (thirdConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (thirdConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) thirdConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isThirdEnabled() {
        if (thirdConfig == null) {
            return true;
        }
        if (thirdConfig.containsKey(strings[72])) {
            return !((String) thirdConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getThirdName() {
        if (thirdConfig == null) {
            return null;
        }
        return (String) thirdConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getThirdEntries() {
        if (thirdConfig == null) {
            return null;
        }
        return (ArrayList) thirdConfig.get(strings[39]);
    }

    public static ConfigMap getThirdChild() {
        if (thirdConfig == null) {
            return null;
        }
        return (ConfigMap) thirdConfig.get(strings[12]);
    }

    public static String[] getFourthValues() {
        if (fourthConfig == null) {
            return null;
        }
        return (String[]) fourthConfig.get(strings[34]);
    }

    public static int getFourthLimit() {
        if (fourthConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (fourthConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) fourthConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isFourthEnabled() {
        if (fourthConfig == null) {
            return true;
        }
        if (fourthConfig.containsKey(strings[72])) {
            return !((String) fourthConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getFourthName() {
        if (fourthConfig == null) {
            return null;
        }
        return (String) fourthConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getFourthEntries() {
        if (fourthConfig == null) {
            return null;
        }
        return (ArrayList) fourthConfig.get(strings[39]);
    }


    public static String[] getFifthValues() {
        if (fifthConfig == null) {
            return null;
        }
        return (String[]) fifthConfig.get(strings[34]);
    }

    public static int getFifthLimit() {
        if (fifthConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (fifthConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) fifthConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isFifthEnabled() {
        if (fifthConfig == null) {
            return true;
        }
        if (fifthConfig.containsKey(strings[4])) {
            return !((String) fifthConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[50]);
        }
        return true;
    }

    public static String getFifthName() {
        if (fifthConfig == null) {
            return null;
        }
        return (String) fifthConfig.get(strings[13]);
    }

    public static ArrayList<ConfigMap> getFifthEntries() {
        if (fifthConfig == null) {
            return null;
        }
        return (ArrayList) fifthConfig.get(strings[39]);
    }

    public static ConfigMap getFifthChild() {
        if (fifthConfig == null) {
            return null;
        }
        return (ConfigMap) fifthConfig.get(strings[12]);
    }


    public static String[] getSixthValues() {
        if (sixthConfig == null) {
            return null;
        }
        return (String[]) sixthConfig.get(strings[19]);
    }

    public static int getSixthLimit() {
        if (sixthConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (sixthConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) sixthConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isSixthEnabled() {
        if (sixthConfig == null) {
            return true;
        }
        if (sixthConfig.containsKey(strings[72])) {
            return !((String) sixthConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getSixthName() {
        if (sixthConfig == null) {
            return null;
        }
        return (String) sixthConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getSixthEntries() {
        if (sixthConfig == null) {
            return null;
        }
        return (ArrayList) sixthConfig.get(strings[39]);
    }


    public static String[] getSeventhValues() {
        if (seventhConfig == null) {
            return null;
        }
        return (String[]) seventhConfig.get(strings[34]);
    }

    public static int getSeventhLimit() {
        if (seventhConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (seventhConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) seventhConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isSeventhEnabled() {
        if (seventhConfig == null) {
            return true;
        }
        if (seventhConfig.containsKey(strings[72])) {
            return !((String) seventhConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getSeventhName() {
        if (seventhConfig == null) {
            return null;
        }
        return (String) seventhConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getSeventhEntries() {
        if (seventhConfig == null) {
            return null;
        }
        return (ArrayList) seventhConfig.get(strings[54]);
    }


    public static String[] getEighthValues() {
        if (eighthConfig == null) {
            return null;
        }
        return (String[]) eighthConfig.get(strings[34]);
    }

    public static int getEighthLimit() {
        if (eighthConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (eighthConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) eighthConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isEighthEnabled() {
        if (eighthConfig == null) {
            return true;
        }
        if (eighthConfig.containsKey(strings[72])) {
            return !((String) eighthConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getEighthName() {
        if (eighthConfig == null) {
            return null;
        }
        return (String) eighthConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getEighthEntries() {
        if (eighthConfig == null) {
            return null;
        }
        return (ArrayList) eighthConfig.get(strings[39]);
    }

    public static ConfigMap getEighthChild() {
        if (eighthConfig == null) {
            return null;
        }
        return (ConfigMap) eighthConfig.get(strings[78]);
    }


    public static String[] getNinthValues() {
        if (ninthConfig == null) {
            return null;
        }
        return (String[]) ninthConfig.get(strings[34]);
    }

    public static int getNinthLimit() {
        if (ninthConfig == null) {
            return DEFAULT_LIMIT;
        }
        if (ninthConfig.containsKey(strings[71])) {
            return Integer.parseInt(
                    (String) ninthConfig.get(strings[71])
            );
        }
        return DEFAULT_LIMIT;
    }

    public static boolean isNinthEnabled() {
        if (ninthConfig == null) {
            return true;
        }
        if (ninthConfig.containsKey(strings[72])) {
            return !((String) ninthConfig.get(strings[72]))
                    .equalsIgnoreCase(strings[7]);
        }
        return true;
    }

    public static String getNinthName() {
        if (ninthConfig == null) {
            return null;
        }
        return (String) ninthConfig.get(strings[84]);
    }

    public static ArrayList<ConfigMap> getNinthEntries() {
        if (ninthConfig == null) {
            return null;
        }
        return (ArrayList) ninthConfig.get(strings[39]);
    }

    public static ConfigMap getNinthChild() {
        if (ninthConfig == null) {
            return null;
        }
        return (ConfigMap) ninthConfig.get(strings[12]);
    }


    // Decodes the string table: two length-prefixed sections, each XORed with its own key
    static {
        String data = "<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u001ai\u0012ZoI'\u0015l\u0009Kt1<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0000h\u0015\\cI4\u001at\u000eGb\u00140<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0007e\u001fAi\u0003\u007f\u0017h\u0015Bc4<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0007e\nKi\u00139Zs\u0019Zs\u000e?\u0013s\u00074\u001aa\u001eBb\u0003\u00078\u0019a\u001bK)\u0004/<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0000h\u0015\\cI2\u001ci\u0010J\u00057\u0015l\u000fK2<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0007e\nKi\u00139Zv\u001dBr\u0002\"1<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0007e\u001fAi\u0003\u007f\u0002a\u0010[b\u00141<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0012o\u0009\\s\u000f\u007f\u0002a\u0010[b\u00142<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0012i\u000e]sI\"\u0011t\u0008Gi\u0000\"\u00052\u001ci\u0010J\u0004?\u0015m\u0019\u00078\u0019a\u001bK)\u00052<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u001ai\u0012ZoI\"\u0011t\u0008Gi\u0000\"2<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u0000h\u0015\\cI\"\u0011t\u0008Gi\u0000\"1<\rs\u0009\\q\u0002(Zc\u0013@a\u000e6\u0018o\u001dJb\u0015\u007f\u0007e\u0008Zn\u00096Zg\u000eAr\u0017\u007f\u001ai\u0012ZoI4\u001at\u000eGb\u0014";
        String[] strArray = new String[89];
        int dataLength = data.length();
        int count = 0;
        int key = 112;
        int position = -1;
        int chunkLength = '0';
        boolean secondPart = false;
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] c = chunk.toCharArray();
            int index = 0;
            do {
                c[index] = (char) (c[index] ^ (key ^ switch (index % 7) {
                    case 0 -> 33;
                    case 1 -> 4;
                    case 2 -> 112;
                    case 3 -> 12;
                    case 4 -> 94;
                    case 5 -> 119;
                    default -> 23;
                }));
                index++;
            } while (index < c.length);
            strArray[count++] = new String(c).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
            } else if (!secondPart) {
                data = "kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r>F\u00187Uu\r2\u0005\u00091Dn\u0006pB;^\u001c#3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(P2_\r9^aP3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E8^\u000b$X(P2_\r9^aP/kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001eeK>G\u001d1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001ecM#Y\u00105C1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001ecM#Y\u00105C3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(P2_\r9^aP1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E8^\u000b$X(U6G\u000c5C3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(P2_\r9^aP\u0005jJ:B\r/kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001eeK>G\u001d0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001epB;^\u001c#2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001euF#_\u0010>Wu3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(P2_\r9^aP3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E8^\u000b$X(P2_\r9^aP\u0006pB;^\u001c#0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001epB;^\u001c#/kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(W?B\u000b4\u001eeK>G\u001d2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001euF#_\u0010>Wu+kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r>F\u00187Uu\r5\u0005\u00091Dn\u0007cM#Y\u00105C\u0007oN6L\u001c~S2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001euF#_\u0010>Wu0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(W?B\u000b4\u001epB;^\u001c#1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(W?B\u000b4\u001ecM#Y\u00105C0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001epB;^\u001c#1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001ecM#Y\u00105C\u0007oN6L\u001c~T\u0007oN6L\u001c~V0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(W?B\u000b4\u001epB;^\u001c#2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(F9_\u000b9Uu\u0005`B;X\u001c0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001epB;^\u001c#\u0007oN6L\u001c~U1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(M>E\r8\u001ecM#Y\u00105C\u0007cM#Y\u00105C4kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2]\u001c>Dn\r$N\r$YhD$2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001euF#_\u0010>Wu2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(F9_\u000b9Uu2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(M>E\r8\u001euF#_\u0010>Wu2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(F9_\u000b9Uu\u0007oN6L\u001c~R+kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r>F\u00187Uu\r4\u0005\u00091Dn1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(U6G\u000c5C2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E8^\u000b$X(F9_\u000b9Uu3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2]\u001c>Dn\r2E\r\"YcP0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001epB;^\u001c#0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2H\u0016>T(@?B\u001540kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001epB;^\u001c#\u0007oN6L\u001c~U1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>M\r8\u001ecM#Y\u00105C1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P>S\r8\u001ecM#Y\u00105C\u0005jJ:B\r\u0007cM6I\u00155T2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001euF#_\u0010>Wu+kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r>F\u00187Uu\r1\u0005\u00091Dn1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E>Y\n$\u001ecM#Y\u00105C2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(E8^\u000b$X(F9_\u000b9Uu2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(F9_\u000b9Uu\u0005eK>G\u001d+kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r>F\u00187Uu\r3\u0005\u00091Dn1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(U6G\u000c5C0kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(M>E\r8\u001epB;^\u001c#2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2]\u001c>Dn\r!J\u0015%Uu\u0007oN6L\u001c~T\u0004hB:N\u0007oN6L\u001c~V2kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(W?B\u000b4\u001euF#_\u0010>Wu1kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(F>L\u0011$X(U6G\u000c5C3kZ$^\u000b&U\u007f\r4D\u00176YaO8J\u001d5B(P2_\r9^a\r0Y\u0016%@(P2]\u001c>Dn\r2E\r\"YcP";
                dataLength = data.length();
                chunkLength = '+';
                position = -1;
                key = 39;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = strArray;
        String[] configEntries = strings;
        KEY_B = configEntries[14];
        KEY_E = configEntries[68];
        KEY_C = configEntries[40];
        KEY_D = configEntries[46];
        KEY_F = configEntries[47];
        current = new ConfigMap();
        firstConfig = null;
        secondConfig = null;
        thirdConfig = null;
        fourthConfig = null;
        fifthConfig = null;
        sixthConfig = null;
        seventhConfig = null;
        eighthConfig = null;
        ninthConfig = null;
        imageStore = new ConfigMap();
    }
}
