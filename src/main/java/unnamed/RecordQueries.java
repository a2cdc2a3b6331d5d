package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordQueries {
	private static String[] columnKeys;
	
	private static final String[] strings;
	
	// decodes the string table, then builds the column keys from it
	static {
		final String[] decoded = new String[53];
		int count = 0;
		String data = "<\u0010Z-[\u0001X5\r4\u001cD<G\u0007I \u0016L;U\u000c\u0009$\u0010Y-\\\u000cI=\u0009\u0005\u001c8v\rc\u00064\u0016A*C\u001d\u001936a\u0004kxf\u001f-4\u000cj4m\u0004<4\u0004n:m\u001c*.H\u00053\u0016X']\u00039\u0017@\u00124\u0018@-B\u0017L9\u001f@;P\u0009C=\u0000^)\r&\u0018F+G\u0019ZXh$X?q\u0006<\u0018V-C\u000b\u000c>\u0016@-P\u0017F'\u001e^!N\u0006'\u001c]/G\u000c\u000e'\u001c]/G\u000cW3\u0010[?Z\u0013Z\u001736a\u0004kxf\u001f-4\u001aj9lP5u\nj4{Jy\u00089\u001dR)[\u0010M\"\r9\u0017@HK\u001dN1\u000cX</i\u0009\u0003-u\u001cj5m\u001e-\u000c&\u0018F+G\u0019ZXk!]&\u0010&\u0010G!M\u0014M/\u0018W;^\u0008X3\u0014\u00083\u0016Y%J\u0016\\#\u000e4\u0018@-L\nM1\r]'A\u000c[\u00054\u001cD<G\u0015>64\u001bj+{\u00196zHi7zP5u\nj4(\u0007&\u0010G!M\u0014M\u000c \u000bQ+P\u001dI8\u0000Q.F\u00084<x\r{=lP\u00039\u0017@\u000c&\u0018F+G\u0019ZXk!]&\u0004>\u0018Y-\u000b4\u0018@-B\u0017L9\u001f@;\u00029\u001d\u00089\u001dR)[\u0010M\"\u000b&\u0018F+G\u0019ZXh\"A Jy}\u001c|xn\u0019<x\u000c/.i\u001c,q\u001b/9z\u0015yz\u0007{xc\u001e6c\u0006\u0004 \u000bQ+\u0004>\u0018Y-\u00039\u0017@\u00053\u0016X']\u0009\u0003-u\u001cj5m\u001e-\u0004>\u0016@-\u0006<\u0018V-C\u000b\u00083\u0016Y%J\u0016\\#\u00029\u001d\u0009\u0003-u\u001cj5m\u001e-\u0005P0zR/\u0010<\u0010Z-[\u0001X5\u0006V0[\u0000]>\n 4\u001cX-[\u001d(6\u000b[%/\u0014I2\u001cX;/\u000f@5\u000bQHF\u001c(9\u00174@\u000b&\u0018F+G\u0019ZXh\"A\u000e4\u0018@-L\nM1\r]'A\u000c[\u0007\u00060g\u0001m4m";
		int dataLength = data.length();
		int chunkLength = 8;
		int offset = -1;
		int key = 97;
		boolean lastPart = false;
		while (true) {
			offset++;
			final char[] dataChars = data.substring(offset, offset + chunkLength).toCharArray();
			int j = 0;
			do {
				final int mask;
				switch (j % 7) {
				case 0:
					mask = 17;
					break;
				case 1:
					mask = 56;
					break;
				case 2:
					mask = 117;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 110;
					break;
				case 5:
					mask = 57;
					break;
				default:
					mask = 105;
					break;
				}
				dataChars[j] = (char) (dataChars[j] ^ (key ^ mask));
				j++;
			} while (j < dataChars.length);
			decoded[count++] = new String(dataChars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastPart)
				break;
			lastPart = true;
			data = "WR\u0005`\u000f\u001c\u0002{IPo\u0007S\u001fq\u001d\u001cm\u0009Y\u0000g\u0007P\u00074Q\u0011n\u000eP\u001f";
			dataLength = data.length();
			chunkLength = 24;
			offset = -1;
			key = 5;
		}
		strings = decoded;
		columnKeys = new String[] { strings[31], strings[37], strings[32], strings[27], strings[22], strings[27], strings[36],
				strings[28], strings[20], strings[18], strings[24], strings[16], strings[40], strings[9], strings[6], strings[48],
				strings[21], strings[2], strings[12], strings[4], strings[0], strings[33], strings[35], strings[7], strings[30],
				strings[2] };
	}

	public static boolean removeAll(final ConnectionManager cm, final String labelTableName) {

		DbUtil.execute(cm, labelTableName, strings[44], strings[10], columnKeys, new String[] { strings[31] });
		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[24]);

		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[40]);

		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[6]);

		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[21]);

		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[12]);
		
		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[0]);
		
		DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[35]);
		
		return DbUtil.executeWhere(cm, labelTableName, strings[44], strings[10], columnKeys, strings[30]);
	}

	public static void clear(final ConnectionManager cm, final String labelTableName) {

		DbUtil.execute(cm, labelTableName, strings[44], strings[10], columnKeys, strings[31]);
	}

	public static boolean save(final ConnectionManager cm, final String labelTableName, final ConfigMap props) {

		return DbUtil.execute(cm, labelTableName, strings[10], columnKeys, props);
	}

	public static boolean save(final ConnectionManager cm, final String labelTableName, final ColoredItem label) {

		if (label == null)
			return false;
		return DbUtil.execute(cm, labelTableName, strings[10], columnKeys, label.getProperties());
	}

	public static int deleteIds(final ConnectionManager cm, final String labelTableName, final int id, final Entity chief) {

		final List<Integer> ids = Checks.asList(new Integer[] { id });
		return deleteIds(cm, labelTableName, ids, chief);
	}

	public static int deleteIds(final ConnectionManager cm, final String labelTableName, final List<Integer> ids, final Entity chief) {

		int chiefId;
		
		chiefId = -1;
		
		if (chief.getItem(false) != null)
			chiefId = (int) chief.getItem(false).getId();
		String sqlIds = strings[47];
		boolean first = true;
		for (final Integer id : ids) {
			sqlIds += first ? ("" + id) : (", " + id);
			first = false;
		
			if (id == chiefId) {
				chief.setItem((ColoredItem) null, true);
			}
		}

		final String sql = sqlIds + ")";
		
		int count = 0;
		try {
			count = cm.getStatement(labelTableName, strings[17]).executeUpdate(sql);
		}
		catch (final Exception e) {
			AppLog.logger.fatal(strings[5] + e.getMessage() + strings[45] + sql);
		}
		AppLog.logger.debug(strings[26] + ids.size() + strings[52]);
		return count;
	}

	public static boolean update(final ConnectionManager cm, final String labelTableName, final ConfigMap labelProps) {

		return DbUtil.execute(cm, labelTableName, strings[41], columnKeys, strings[31], labelProps);
	}

	public static boolean update(final ConnectionManager cm, final String labelTableName, final ColoredItem label) {

		if (label == null)
			return false;
		// the label with id 1 must never be written back
		assert label.getId() != 1L;
		if (label.getId() == 1L) {
		}
		if (label.getId() == 1L) {
			assert Boolean.TRUE;
		}
		return update(cm, labelTableName, label.getProperties());
	}

	public static ResultSet query(final ConnectionManager cm, final String labelTableName, final int labelId,
			final boolean isLabelId) {

		return DbUtil.execute(cm, labelTableName, strings[44], strings[10], columnKeys, strings[32], labelId, SqlType.INT, isLabelId,
				strings[31]);
	}

	public static List<ConfigMap> loadAll(final ConnectionManager cm, final String labelTableName, final int uniqueWorkbookId) {

		List<ConfigMap> recordMaps;
		recordMaps = null;
		Context.apply(Context::prepare);
		ResultSet rs = null;
		rs = query(cm, labelTableName, uniqueWorkbookId, true);
		if (rs != null) {
			recordMaps = new ArrayList<ConfigMap>();
			try {
				while (rs.next()) {
					final ConfigMap props = readRow(rs);
					final ColoredItem i = ColoredItem.fromMap(props);
					if (i.isVisible()) {
						final ColoredItem visibleItem = i;
					}
					final ConfigMap rm = new ConfigMap();
					rm.put(strings[3], i);
					rm.put(strings[50], Integer.valueOf(((Integer) props.get(strings[24])).intValue()));
					recordMaps.add(rm);
				}
			}
			catch (final Exception e) {
				AppLog.logger.fatal(strings[14] + e.getMessage());
			}
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			}
			catch (final Exception e) {
				AppLog.logger.fatal(strings[51] + e.getMessage());
			}
		}
		return recordMaps;
	}

	public static ConfigMap readRow(final ResultSet rs) {

		return DbUtil.readRow(rs, columnKeys);
	}

	// Fields not handled below yield null
	public static String fieldValue(final ColoredItem label, final String field) {

		String value = null;
		
		final UserSession s;
		 
		s = AppContext2.sessionOf(label);
		
		if (s == null) {
			AppLog.logger.error(strings[23] + label.getName() + strings[34]);
			return null;
		}

		String dmuFieldName;	
		
		dmuFieldName = field;
		
		switch (dmuFieldName.hashCode()) {
		case 1223038284:
			if (dmuFieldName.equals(strings[8])) {
				final Timestamp ts;
				if (label.getModified() == null) {
					ts = new Timestamp(label.getCreated().getTime());
				}
				else {
					ts = new Timestamp(label.getModified().getTime());
				}
				value = ts.toString();
			}
			break;
		case -1528310836:
			if (dmuFieldName.equals(strings[49])) {
				final Timestamp ts = new Timestamp(label.getCreated().getTime());
				value = ts.toString();
			}
			break;
		case 332622639:
			if (dmuFieldName.equals(strings[46])) {
				value = label.getLineType().getName();
			}
			break;
		case 180211188:
			if (dmuFieldName.equals(strings[42])) {
				value = label.getLabel();
				if (value == null) {
					value = "";
				}
			}
			break;
		case 2331:
			if (dmuFieldName.equals(strings[43])) {
				value = String.valueOf(label.getId());
			}
			break;
		case 2388619:
			if (dmuFieldName.equals(strings[29])) {
				value = label.getName();
				if (value == null) {
					value = "";
				}
			}
			break;
		case 2086966711:
			if (dmuFieldName.equals(strings[19])) {
				value = String.valueOf(label.isVisible() ? 1 : 0);
			}
			break;
		case -757077946:
			if (dmuFieldName.equals(strings[11])) {
				value = label.getNote();
				if (value == null) {
					value = "";
				}
			}
			break;
		case 64304963:
			if (dmuFieldName.equals(strings[38])) {
				value = label.getColor().getRed() + " " + label.getColor().getGreen() + " " + label.getColor().getBlue();
			}
			break;
		case 2242268:
			if (dmuFieldName.equals(strings[25])) {
				value = String.valueOf(s.getSettings().getPrecision());
			}
			break;
		case -909688281:
			if (dmuFieldName.equals(strings[13])) {
				value = String.valueOf(label.getWeight());
			}
			break;
		case 1485465561:
			if (dmuFieldName.equals(strings[1])) {
				value = String.valueOf(label.getDepth());
			}
			break;
		case 663487031:
			if (dmuFieldName.equals(strings[15])) {
				value = String.valueOf(label.getParent() != null ? label.getParent().getId() : 0L);
			}
			break;
		default:
			break;
		}
		
		return value;
	}

	public static boolean saveAll(final ConnectionManager cm, final String labelTableName, final List<ColoredItem> labels,
			final ConfigMap guiProps) {

		if (labels == null || labels.size() == 0) return false;

		final String[] guiFieldkeys = new String[guiProps.size()];
		final String[] guiFieldValues = new String[guiProps.size()];

		int i = 0;
		final Iterator it = guiProps.entries().iterator();
		while (it.hasNext()) {
			final Map.Entry guiPropEntry = (Map.Entry) it.next();
			final String key = (String) guiPropEntry.getKey();
			final String value = String.valueOf(guiPropEntry.getValue());
			guiFieldkeys[i] = key;
			guiFieldValues[i] = value;
			i++;
		}
		
		int j = 0;	

		final String[] labelIdPkKeys = new String[labels.size()];
		for (final ColoredItem l : labels) {
			labelIdPkKeys[j] = String.valueOf(l.getId());
			j++;
		}

		return DbUtil.execute(cm, labelTableName, strings[44], strings[10], columnKeys, guiFieldkeys, guiFieldValues, strings[31],
				labelIdPkKeys);
	}

	public static boolean saveOne(final ConnectionManager cm, final String labelTableName, final ColoredItem label, final ConfigMap guiProps) {

		final List<ColoredItem> list = new ArrayList<ColoredItem>();
		list.add(label);
		return saveAll(cm, labelTableName, list, guiProps);
	}

	public static boolean exportWorkbook(final ConnectionManager cm, final String labelTableName, final XSSFWorkbook wb) {

		return DbUtil.execute(cm, labelTableName, strings[39], strings[10], columnKeys, wb);
	}
}
