package unnamed;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@Deprecated
public class ConfigMap {
    protected LinkedHashMap<Object, Object> values = new LinkedHashMap<Object, Object>();
    protected LinkedHashMap<Object, Object> meta = new LinkedHashMap<Object, Object>();
    private static int mode;
    private static final String[] TEXTS;

    // Decodes the string table.
    static {
        String[] decoded = new String[31];
        int count = 0;
        String encoded = "<\u00168s30!O\u0008|z`~0\u000e\u001f9bz|=^\u000en'3-f\u0001\u001c8';~(\u001a\u001e.b(\u0004\u0001\u0012!b%<\u001f#pz5#\u0016S h553\u001fS%iz?f\u001c\u00168s30!\u001cS!f*~)\u0009S\u0011\"\u001a?t30!O\u0000)s.7(\u0008Il\u0007\u001c\u00168s30!#.S?b.*/\u0001\u0014lp3*.\u0000\u00068';~-\n\nlp;-f\u001c\u0007#u?:h\u0005\u000c\u001c h(\u0005\u0009\u0012 t?.<\u00168s30!O\u0008|z`~0\u000e\u001f9bz|=^\u000en'3-f\u0001\u001c8';~1\u0007\u001c bz03\u0002\u0011)u\u0001P#.S?b.*/\u0001\u0014lp3*.\u0000\u00068';~-\n\nlp;-f\u001c\u0007#u?:h.<\u00168s30!O\u0008|z`~0\u000e\u001f9bz|=^\u000en'3-f\u0001\u001c8';~1\u0007\u001c bz03\u0002\u0011)u\u001e,\u0012\"i5*f\u001d\u0016-cz*.\nS?b.*/\u0001\u0014?'\u0002\u0013\nUS";
        int encodedLength = encoded.length();
        char partLength = '(';
        setMode(72);
        int pos = -1;
        int key = 123;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 20;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 55;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 33;
                        break;
                    case 5:
                        mask = 37;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < encodedLength) {
                partLength = encoded.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "UBg;he\u0008\u0011H|-vi}B\u0005GL~,a\u0001\u000e\u0019rL|7kt8BY}+a lYH2*atlXCuy(bHf-mn\u007f\u0011V\"$> nPAg<$\"c\u0000P0yms8_Bfye vD@p<v\u0004ETb<!rL|7kt8BY}+a lYH2-}p}\u0011BtywelED|>$\u0019rL|7kt8BY}+a lYH2*atlXCuy\u0004_L\u007f<\u0001\u000e\rrL~5ad8W_}4> \u0004SB}5\u0006RB~6v3\u0005GL~,a\u0004ETb<\u0006BY`0jg\u0003XCf";
            encodedLength = encoded.length();
            partLength = '\u0006';
            pos = -1;
            key = 37;
            lastBlock = true;
        }
        TEXTS = decoded;
    }

    public Collection<Object> values() {
        return values.values();
    }

    public int size() {
        return values.size();
    }

    public Object keyAt(int idx) {
        int index = 0;
        if (size() > 1000) {
            AppLog.log(TEXTS[2] + size() + TEXTS[14]);
        }
        for (Map.Entry<Object, Object> e : this.values.entrySet()) {
            if (index == idx) return e.getKey();
            index++;
        }
        return null;
    }

    public ConfigMap() {
    }

    public Set<Map.Entry<Object, Object>> entries() {
        return values.entrySet();
    }

    public Set<Map.Entry<Object, Object>> metaEntries() {
        return meta.entrySet();
    }

    public Object[] keys() {
        Set<Object> k = values.keySet();
        Object[] keys = new Object[k.size()];
        {
            int i = 0;
            for (Object key : k) {
                keys[i++] = key;
            }
        }
        return keys;
    }

    public ConfigMap(String text) {
        this(text, null);
    }

    public ConfigMap(String text, String appKey) {
        parseWithSuffix(text, appKey);
    }

    public ConfigMap(ConfigMap other) {
        putAll(other);
    }

    public void put(Object key, Object value) {
        try {
            if (key == null) {
                if (AppLog.logger != null) {
                    AppLog.logger.error(TEXTS[5]);
                    StackTraceElement[] stack = new Throwable().getStackTrace();
                    AppLog.logger.error(TEXTS[24] + stack[1].toString());
                } else {
                    System.out.println(TEXTS[10]);
                }
            }
            values.put(key, value);
        } catch (Exception ex) {
            AppLog.logger.error(TEXTS[21] + key.toString());
        }
    }

    public void putWithMeta(Object key, Object value, Object meta_) {
        try {
            put(key, value);
            meta.put(key, meta_);
        } catch (Exception ex) {
            AppLog.logger.error(TEXTS[17] + key.toString());
        }
    }

    public void putMeta(Object key, Object meta_) {
        try {
            meta.put(key, meta_);
        } catch (Exception ex) {
            AppLog.logger.error(TEXTS[20] + key.toString());
        }
    }

    public void remove(Object key) {
        values.remove(key);
    }

    public void clear() {
        values.clear();
        meta.clear();
    }

    public void putAll(ConfigMap other) {
        if (other == null) return;
        for (Map.Entry<Object, Object> e : other.values.entrySet()) {
            values.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<Object, Object> e : other.meta.entrySet()) {
            Object key = e.getKey();
            Object value = e.getValue();
            meta.put(key, value);
        }
    }

    public Object get(Object key) {
        return this.values.get(key);
    }

    public boolean containsValue(Object v) {
        return this.values.containsValue(v);
    }

    /** The value of the key, as the task events name it. */
    public Object getValue(String key) {
        return get(key);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }

    public Object getOrWarn(Object key, Object defaultValue, boolean warnIfAbsent) {
        Object v = this.values.get(key);
        if (v == null && warnIfAbsent) {
            AppLog.logger.error(TEXTS[3] + key + "");
            return defaultValue;
        }
        return v;
    }

    public Object getMeta(Object key) {
        return this.meta.get(key);
    }

    public boolean containsKey(Object key) {
        return this.values.containsKey(key);
    }

    public void nullifyAll() {
        for (Map.Entry<Object, Object> e : this.values.entrySet()) {
            Object key = e.getKey();
            this.values.put(key, null);
        }
        for (Map.Entry<Object, Object> e : this.meta.entrySet()) {
            Object key = e.getKey();
            this.meta.put(key, null);
        }
    }

    public void loadXml(URL res) {
        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        Document doc = null;
        try {
            fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            fac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            File f = Paths.get(res.toURI()).toFile();
            doc = fac.newDocumentBuilder().parse(f);
        } catch (Exception ex) {
            AppLog.logger.debug(AppLog.format(ex));
        }
        if (doc == null) return;
        doc.getDocumentElement().normalize();
        Element parent = doc.getDocumentElement();
        try {
            NodeList iml = parent.getElementsByTagName(TEXTS[4]);
            if (iml == null || iml.getLength() <= 0) return;
            for (int i = 0; i < iml.getLength(); ++i) {
                Element el = (Element) iml.item(i);
                String key = "";
                String typ = "";
                String valStr = "";
                if (el.hasAttribute(TEXTS[1]) && el.hasAttribute(TEXTS[28]) && el.hasAttribute(TEXTS[15])) {
                    key = XmlNodes.attrOrNull(el, TEXTS[22]);
                    typ = XmlNodes.attrOrNull(el, TEXTS[19]);
                    valStr = XmlNodes.attrOrNull(el, TEXTS[27]);
                } else {
                    key = XmlNodes.attrOrEmpty(el, TEXTS[22]).trim();
                    typ = XmlNodes.attrOrEmpty(el, TEXTS[19]).trim();
                    valStr = XmlNodes.attrOrEmpty(el, TEXTS[27]).trim();
                }
                int elts = 0;
                List<String> elVals = new ArrayList<>();
                if (valStr.contains(" ") && !typ.equals(TEXTS[29])) {
                    valStr = valStr.replace("\t", " ").trim();
                    String[] splt = valStr.split(" ");
                    for (int j = 0; j < splt.length; j++) {
                        if (!splt[j].equals("")) {
                            elVals.add(splt[j].trim());
                        }
                    }
                    elts = elVals.size();
                } else {
                    elts = 1;
                    elVals.add(valStr);
                }
                if (typ.equals(TEXTS[25])) {
                    if (elts == 1) {
                        boolean v = false;
                        if (!valStr.equals("") && !valStr.equalsIgnoreCase(TEXTS[7])) {
                            v = true;
                        }
                        putWithMeta(key, v, typ);
                        continue;
                    }
                    boolean[] v = new boolean[elts];
                    {
                        int j = 0;
                        for (String vals1 : elVals) {
                            if (vals1.equals("") || vals1.equalsIgnoreCase(TEXTS[7])) {
                                v[j] = false;
                            } else {
                                v[j] = true;
                            }
                            j++;
                        }
                    }
                    putWithMeta(key, v, typ);
                } else if (typ.equals(TEXTS[30])) {
                    if (elts == 1) {
                        int v = Integer.parseInt(valStr);
                        putWithMeta(key, v, typ);
                        continue;
                    }
                    int v[] = new int[elts];
                    {
                        int j = 0;
                        for (String vals1 : elVals) {
                            v[j] = Integer.parseInt(vals1);
                            j++;
                        }
                    }
                    putWithMeta(key, v, typ);
                } else if (typ.equals(TEXTS[13])) {
                    if (elts == 1) {
                        double v = Double.parseDouble(valStr);
                        putWithMeta(key, v, typ);
                        continue;
                    }
                    double v[] = new double[elts];
                    {
                        int j = 0;
                        for (String vals1 : elVals) {
                            v[j] = Double.parseDouble(vals1);
                            j++;
                        }
                    }
                    putWithMeta(key, v, typ);
                } else if (typ.equals(TEXTS[6])) {
                    if (elts == 1) {
                        int gray = Integer.parseInt(valStr);
                        Color c = new Color(gray, gray, gray);
                        putWithMeta(key, c, typ);
                    } else {
                        int[] rgb = new int[elts];
                        int j = 0;
                        for (String vals1 : elVals) {
                            rgb[j] = Integer.parseInt(vals1);
                            j++;
                        }
                        Color c = new Color(rgb[0], rgb[1], rgb[2]);
                        putWithMeta(key, c, typ);
                    }
                } else if (typ.equals(TEXTS[26])) {
                    if (elts == 1) {
                        double gray = Double.parseDouble(valStr) / 255.0;
                        Config3.Color3 c = new Config3.Color3((float) gray, (float) gray, (float) gray);
                        putWithMeta(key, c, typ);
                    } else {
                        double[] rgb = new double[elts];
                        int j = 0;
                        for (String vals1 : elVals) {
                            rgb[j] = Double.parseDouble(vals1);
                            j++;
                        }
                        double r = rgb[0] / 255.0;
                        double g = rgb[1] / 255.0;
                        double b = rgb[2] / 255.0;
                        Config3.Color3 c = new Config3.Color3((float) r, (float) g, (float) b);
                        putWithMeta(key, c, typ);
                    }
                } else {
                    // every other type, known or not, is kept as its text
                    putWithMeta(key, valStr, typ);
                }
            }
        } catch (Exception ex) {
            AppLog.logger.error(TEXTS[12] + ex.getMessage());
        }
    }

    public void parse2(String text) {
        parseWithSuffix(text, null);
    }

    public void parseWithSuffix(String text, String appKey) {
        if (text != null) {
            text = text.replace("\n", " ").replace("\t", "");
            text = text.replace("\n", " ").replace("\t", "");
            String[] kys = text.split(";");
            for (int i = 0; i < kys.length; i++) {
                String[] kv = kys[i].split("=", 2);
                if (kv.length < 2) continue;
                Object key = (kv[0].trim()) + (appKey != null ? appKey : "");
                put(key, kv[1].trim());
            }
        }
    }

    public boolean getBoolean(Object key, boolean defVal) {
        boolean retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) {
                String v2 = (String) v;
                retVal = Boolean.parseBoolean(v2);
            }
            if (v instanceof Boolean) retVal = (Boolean) v;
        }
        return retVal;
    }

    public int getInt(Object key, int defVal) {
        int retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) {
                String v2 = (String) v;
                boolean pot = false;
                Number m = NumberParser.parse(v2, Double.NaN);
                if (m.intValue() == m.doubleValue()) {
                    pot = true;
                    retVal = m.intValue();
                }
                if (!pot) {
                    AppLog.logger.warn(Checks.format(TEXTS[8], new Object[]{key, v}));
                    return defVal;
                }
            }
            if (v instanceof Number) retVal = ((Number) v).intValue();
        }
        return retVal;
    }

    public float getFloat(Object key, float defVal) {
        float retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) {
                String v2 = (String) v;
                boolean pot = false;
                Number m = NumberParser.parse(v2, Double.NaN);
                if (!Double.isNaN(m.doubleValue())) {
                    pot = true;
                    retVal = m.floatValue();
                }
                if (!pot) {
                    AppLog.logger.warn(Checks.format(TEXTS[18], new Object[]{key, v}));
                    return defVal;
                }
            }
            if (v instanceof Number) retVal = ((Number) v).floatValue();
        }
        return retVal;
    }

    public long getLong(Object key, long defVal) {
        long retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) {
                String v2 = (String) v;
                boolean pot = false;
                Number m = NumberParser.parse(v2, Double.NaN);
                if (m.longValue() == m.doubleValue()) {
                    pot = true;
                    retVal = m.longValue();
                }
                if (!pot) {
                    AppLog.logger.warn(Checks.format(TEXTS[11], new Object[]{key, v}));
                    return defVal;
                }
            }
            if (v instanceof Number) retVal = ((Number) v).longValue();
        }
        return retVal;
    }

    public double getDouble(Object key, double defVal) {
        double retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) {
                String v2 = (String) v;
                boolean pot = false;
                Number m = NumberParser.parse(v2, Double.NaN);
                if (!Double.isNaN(m.doubleValue())) {
                    pot = true;
                    retVal = m.doubleValue();
                }
                if (!pot) {
                    AppLog.logger.warn(Checks.format(TEXTS[0], new Object[]{key, v}));
                    return defVal;
                }
            }
            if (v instanceof Number) retVal = (double) ((Number) v).doubleValue();
        }
        return retVal;
    }

    public String getString(Object key, String defVal) {
        String retVal = defVal;
        if (containsKey(key)) {
            Object v = get(key);
            if (v instanceof String) retVal = (String) v;
        }
        return retVal;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getListLike(Object key, T sample) {
        return getList(key, (Class<T>) sample.getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(Object key, Class<T> cls) {
        Object o = getOrWarn(key, null, false);
        if (o instanceof List) {
            List<T> l = (List<T>) o;
            if (l.isEmpty()) return l;
            if (cls.isInstance(l.get(0))) {
                return l;
            } else {
                return null;
            }
        } else return null;
    }

    public <T> T getTyped(Object key, Class<T> cls) {
        return getTypedOr(key, cls, null);
    }

    public <T> T getTypedOr(Object key, Class<T> cls, T dflt) {
        Object o = getOrWarn(key, null, false);
        if (cls.isInstance(o)) return cls.cast(o);
        else return dflt;
    }

    public List<String> sortedKeys() {
        List<Object> keys = new ArrayList<>(values.keySet());
        @SuppressWarnings("unchecked")
        List<String> strs = Checks.checkedList(keys, String.class);
        if (strs == null) {
            strs = new ArrayList<>(keys.size());
            for (Object key : keys) strs.add(String.valueOf(key));
        }
        Collections.sort(strs);
        return strs;
    }

    public Map<String, String> toStringMap() {
        Map<String, String> stringsMap = new HashMap<String, String>();
        for (Map.Entry<Object, Object> entry : entries()) {
            if ((entry.getKey()) instanceof String && (entry.getValue()) instanceof String) {
                stringsMap.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return stringsMap;
    }

    public History toConfig() {
        History keyToValue = new History();
        for (Map.Entry<Object, Object> entry : values.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key instanceof String) {
                keyToValue.put((String) key, value);
            }
        }
        return keyToValue;
    }

    public void mergeValues(ConfigMap other) {
        this.values.putAll(other.values);
    }

    public static void setMode(int m) { mode = m; }
    public static int getMode() { return mode; }

    public static int modeMask() { return getMode() == 0 ? 0b1011011 : 0; }

    /** Obfuscator guards of the tree walks (TreeNode): state 1 and counter 0 are the values with which they do their job. */
    private static int state = 1;
    private static int counter;

    public static int getState() { return state; }
    public static int getCounter() { return counter; }
    public static void setCounter(int c) { counter = c; }
}
