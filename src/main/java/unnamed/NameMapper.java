/*
 * Resolves type descriptors, method names and field names used in reflective lookups to
 * replacement names stored in a digest-keyed table. Each lookup builds a key string from a class's
 * internal name, a separator and the member signature. It hashes the key with the shared
 * MessageDigest, finds a stored value by that digest read as a BigInteger, and XOR-decrypts the
 * value with a digest of the key plus salt. Results and misses are cached per key string, and
 * supertype lists are cached per class name; methods and fields not found on the class itself are
 * retried against its superclasses and interfaces in depth-first order. The table is filled by
 * parsing length-prefixed entries from two decoded embedded strings, and while digest is null each
 * public method returns its input unchanged.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class NameMapper
{
	/**
	 * Both arrays have two slots: encodedStrings holds the raw text read by decodeString, and
	 * decodedStrings caches the decoded result at the same index, where null means not yet
	 * decoded.
	 */
	private final static String[] encodedStrings = new String[2], decodedStrings = new String[2];
	private static final boolean debugEnabled = false;
	/**
	 * Maps the BigInteger digest of a lookup key to the encrypted replacement name; parseEntries
	 * fills it and lookupMapped reads it.
	 */
	private static ConcurrentHashMap namesByDigest;
	/**
	 * Per-Class names used instead of the slash form when argument types are written into method
	 * keys.
	 */
	private static ConcurrentHashMap classNameOverrides;
	/**
	 * Maps a key string to its decrypted name, or to the empty marker when the key is known to
	 * have no entry.
	 */
	private static ConcurrentHashMap resultCache;
	/**
	 * Maps a class name to the ordered list of its supertypes' internal names.
	 */
	private static ConcurrentHashMap hierarchyCache;
	/**
	 * Shared by lookupMapped and decryptWithSalt, and reset before each use; while it is null, all
	 * mapping is skipped.
	 */
	private static MessageDigest digest;
	/**
	 * separator joins the parts of a key, salt is appended to a key before hashing it for
	 * decryption, and charsetName encodes keys to bytes.
	 */
	private static String separator, salt, charsetName;
	private static int pendingCount;

	/**
	 * Decodes embedded slots 0 and 1 and parses both into the same map, so a duplicate key in the
	 * second chunk replaces the first. As a trace, -25719 is 0xFFFF9B89, which XORs with
	 * 0xffff9b89 to give slot 0, and -25720 gives slot 1.
	 */
	private static void populateEntries(ConcurrentHashMap ref) {
		String firstChunk = decodeString(-25719, -19827);
		String secondChunk = decodeString(-25720, 30186);
		parseEntries(ref, firstChunk);
		parseEntries(ref, secondChunk);
	}

	private static void emptyHookA(ConcurrentHashMap ref) {
	}

	private static void emptyHookB(ConcurrentHashMap ref) {
	}

	private static void emptyHookC(ConcurrentHashMap ref) {
	}

	private static void emptyHookD(ConcurrentHashMap ref) {
	}

	private static void emptyHookE(ConcurrentHashMap ref) {
	}

	private static void emptyHookF(ConcurrentHashMap ref) {
	}

	private static void emptyHookG(ConcurrentHashMap ref) {
	}

	private static void emptyHookH(ConcurrentHashMap ref) {
	}

	private static void emptyHookI(ConcurrentHashMap ref) {
	}

	private static void emptyHookJ(ConcurrentHashMap ref) {
	}

	// Each entry is a length-prefixed name followed by a length-prefixed base-36 digest key.
	private static void parseEntries(ConcurrentHashMap ref, String data) {
		// The loop body runs before the first test, so data must hold at least one whole entry; a
		// short length char would make substring throw.
		int pos = 0, len = data.length();
		do {
			// Lengths are single char values, so one entry part can be up to 65535 chars long. For
			// example, the chars 3,"abc",2,"1z" yield key 1*36+35 = 71 mapped to "abc".
			char nameLength = data.charAt(pos++);
			String name = data.substring(pos, pos + nameLength);
			pos += name.length();
			char hashLength = data.charAt(pos++);
			String hash = data.substring(pos, pos + hashLength);
			pos += hash.length();
			// put replaces any earlier name stored under the same key.
			ref.put(new BigInteger(hash, 36), name);
		}
		while (pos < len);
	}

	public static String mapTypeDescriptor(String desc) {
		if (digest == null) {
			return desc;
		}

		try {
			int arrayDepth;
			String cleaned = desc;
			// lastIndexOf gives -1 when there is no bracket, so arrayDepth is 0 and the whole
			// string is kept. For "[[Lcom/a/B;" it gives 1, so arrayDepth is 2 and cleaned is
			// "Lcom/a/B;".
			cleaned = cleaned.substring((arrayDepth = cleaned.lastIndexOf("[") + 1));

			// A one-char element after brackets, such as "[I", is a primitive array and has
			// nothing to map.
			if (arrayDepth > 0 && cleaned.length() == 1) {
				return desc;
			}

			boolean isObject = false;

			// 76 is 'L' and 59 is ';', so only the "L...;" object form is unwrapped to a bare
			// class name.
			if (cleaned.charAt(0) == 76 && cleaned.charAt(cleaned.length() - 1) == 59) {
				isObject = true;
				cleaned = cleaned.substring(1, cleaned.length() - 1);
			}

			// 46 is '.'; a dotted name is converted to the slash form keys use and converted back
			// at the end, so the caller gets the same notation it passed in.
			boolean hasDot = cleaned.indexOf(46) > -1;
			if (hasDot) {
				cleaned = cleaned.replace('.', '/');
			}

			// Type keys are the internal class name followed by one separator.
			String resolved = lookupMapped(cleaned + separator);
			if (resolved == null) {
				return desc;
			}

			if (hasDot) {
				resolved = resolved.replace('/', '.');
			}

			// Rebuilds the descriptor in its original shape around the resolved name, restoring
			// the brackets, the 'L' and the ';'.
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < arrayDepth; ++i) {
				builder.append('[');
			}
			if (isObject) {
				builder.append('L');
			}
			builder.append(resolved);
			if (isObject) {
				builder.append(';');
			}
			return builder.toString();

		}
		catch (Throwable ignored) {
			// Any failure, such as charAt on an empty string, falls back to the unchanged
			// descriptor.
			return desc;
		}
	}

	/**
	 * Builds the key classPath + sep + methodName + sep, then one argument class name + sep per
	 * argument. For class com.x.Foo, method run and a String argument, the key is "com/x/Foo" sep
	 * "run" sep "java/lang/String" sep. The caller's own class is tried first, then its supertypes
	 * through findInHierarchy, and the original name is returned when nothing matches or anything
	 * throws.
	 */
	public static String mapMethodName(String methodName, Class caller, Class[] argTypes) {
		String mapped;

		if (digest == null || caller == null) {
			return methodName;
		}

		try {
			String classPath = caller.getName().replace('.', '/');

			StringBuilder key = new StringBuilder();
			key.append(separator).append(methodName).append(separator);

			// Null or empty argTypes leave the key ending right after the separator that follows
			// the method name.
			if (argTypes != null && argTypes.length > 0) {
				for (int idx = 0; idx < argTypes.length; ++idx) {
					key.append(mapClassName(argTypes[idx])).append(separator);
				}
			}

			String keyStr = key.toString();
			if ((mapped = lookupMapped(classPath + keyStr)) != null) {
				return mapped;
			}

			if ((mapped = findInHierarchy(caller, keyStr)) == null) {
				return methodName;
			}
			return mapped;

		}
		catch (Throwable ignored) {
			return methodName;
		}
	}

	/**
	 * Field keys are classPath + separator + field name, with no trailing separator, so they are
	 * built differently from method keys of the same name. Lookup falls back to the supertypes and
	 * then to the original name, as methods do.
	 */
	public static String mapFieldName(Class caller, String field) {
		String mapped;

		if (digest == null || caller == null) {
			return field;
		}

		try {
			String classPath = caller.getName().replace('.', '/');
			StringBuilder key = new StringBuilder();
			key.append(separator).append(field);

			String keyStr = key.toString();

			if ((mapped = lookupMapped(classPath + keyStr)) != null) {
				return mapped;
			}

			if ((mapped = findInHierarchy(caller, keyStr)) == null) {
				return field;
			}

			return mapped;

		}
		catch (Throwable ignored) {
			return field;
		}
	}

	/**
	 * Returns the decrypted name for a full key string, or null when the table has no entry for
	 * it. Both outcomes are cached, so a repeated key skips hashing and decryption.
	 */
	private static String lookupMapped(String input) {
		String result = (String) resultCache.get(input);
		String EMPTY = "";

		// Only a key absent from the cache is hashed; a cached miss returns the marker, which is
		// not null.
		if (result == null && result != EMPTY) {
			digest.reset();

			try {
				digest.update(input.getBytes(charsetName));
			}
			catch (UnsupportedEncodingException ignored) {
			}

			// BigInteger(byte[]) reads the digest as signed two's complement, so table keys must
			// be parsed to the same signed value to match.
			byte[] bytes = digest.digest();
			BigInteger key = new BigInteger(bytes);

			result = (String) namesByDigest.get(key);
			if (result != null) {
				// Decryption resets and reuses the shared digest, so it can only run after this
				// key's digest bytes have been taken.
				result = decryptWithSalt(input, result);
				resultCache.put(input, result);
			}
			else {
				// Cache misses as the empty marker so the digest is computed only once
				resultCache.put(input, EMPTY);
			}
		}

		// Misses are detected by reference against the same literal marker and turned back into
		// null for callers.
		if (result == EMPTY) {
			return null;
		}
		return result;
	}

	/**
	 * XORs each char of the stored value with the bytes of digest(input + salt) in turn,
	 * restarting the byte sequence after the last one. With an n-byte digest, char n+4 uses byte
	 * 4.
	 */
	private static String decryptWithSalt(String input, String encrypted) {
		digest.reset();

		byte[] salted = null;
		try {
			salted = (input + salt).getBytes(charsetName);
		}
		catch (UnsupportedEncodingException ignored) {
		}

		digest.update(salted);
		byte[] hash = digest.digest();

		char[] chars = encrypted.toCharArray();
		StringBuilder builder = new StringBuilder(chars.length);

		for (int i = 0; i < chars.length; ++i) {
			char c = chars[i];
			if (i < hash.length - 1) {
				// The byte is sign-extended before the XOR, so a negative byte such as 0xFF (-1)
				// flips all 16 bits of the char, not just the low 8.
				c ^= hash[i];
			}
			else {
				c = (char) (c ^ hash[i % hash.length]);
			}
			builder.append(c);
		}

		return builder.toString();
	}

	/**
	 * Tries key against each supertype name in the order from getHierarchyNames and returns the
	 * first match, so a nearer superclass wins over a farther one or over an interface.
	 */
	private static String findInHierarchy(Class caller, String key) {
		ArrayList hierarchy = getHierarchyNames(caller);
		int size = hierarchy.size();

		for (int i = 0; i < size; ++i) {
			String className = (String) hierarchy.get(i);
			String mapped = lookupMapped(className + key);
			if (mapped != null) {
				return mapped;
			}
		}

		return null;
	}

	private static String mapClassName(Class clazz) {
		// Override names take precedence for argument types; any other type uses getName with dots
		// replaced, which for an array gives a form like "[Ljava/lang/String;".
		if (classNameOverrides.containsKey(clazz)) {
			return (String) classNameOverrides.get(clazz);
		}
		return clazz.getName().replace('.', '/');
	}

	/**
	 * The list excludes the class itself, which callers check separately. It is built once per
	 * class name and then shared from the cache.
	 */
	private static ArrayList getHierarchyNames(Class clazz) {
		String name = clazz.getName();

		ArrayList cached = (ArrayList) hierarchyCache.get(name);
		if (cached != null) {
			return cached;
		}

		ArrayList names = new ArrayList();
		ConcurrentHashMap visited = new ConcurrentHashMap();
		collectSupertypes(clazz, names, visited);

		hierarchyCache.put(name, names);
		return names;
	}

	/**
	 * Depth-first: a class's whole superclass chain and that chain's interfaces come before the
	 * class's own interfaces. For C extends B implements I, the list is B, java/lang/Object, I.
	 */
	private static void collectSupertypes(Class clazz, ArrayList names, ConcurrentHashMap visited) {
		Class superClass = clazz.getSuperclass();
		// visited keeps an interface reached along several paths from being listed or searched
		// again.
		if (superClass != null && !visited.containsKey(superClass)) {
			names.add(internalName(superClass));
			visited.put(superClass, superClass);
			collectSupertypes(superClass, names, visited);
		}

		Class[] interfaces = clazz.getInterfaces();
		for (int i = 0; i < interfaces.length; ++i) {
			Class iface = interfaces[i];
			if (!visited.containsKey(iface)) {
				names.add(internalName(iface));
				visited.put(iface, iface);
				collectSupertypes(iface, names, visited);
			}
		}
	}

	/**
	 * Internal form of a class name, with dots replaced by slashes.
	 */
	private static String internalName(Class clazz) {
		StringBuilder builder = new StringBuilder();
		builder.append(clazz.getName().replace('.', '/'));
		return builder.toString();
	}

	// Decodes and caches an embedded string; the first char selects a key byte that is combined with the seed.
	private static String decodeString(int idx, int seed) {
		// The incoming index is XORed with 0xffff9b89 and masked to 16 bits, so the caller's value
		// chooses the slot only after this transform.
		if (decodedStrings[(idx = (idx ^ 0xffff9b89) & 0xffff)] == null) {
			char[] data = encodedStrings[idx].toCharArray();
			int masterKey;
			// The low byte of the first encoded char picks masterKey from the table, and a byte
			// with no case uses the default. That first char is itself decoded below and stays in
			// the output.
			switch (data[0] & 0xff) {
				case 0:
					masterKey = 0x51;
					break;
				case 1:
					masterKey = 0x6c;
					break;
				case 2:
					masterKey = 0xea;
					break;
				case 3:
					masterKey = 0x26;
					break;
				case 4:
					masterKey = 0xbf;
					break;
				case 5:
					masterKey = 0xb5;
					break;
				case 6:
					masterKey = 0x9;
					break;
				case 7:
					masterKey = 0x4;
					break;
				case 8:
					masterKey = 0x8c;
					break;
				case 9:
					masterKey = 0x55;
					break;
				case 10:
					masterKey = 0x37;
					break;
				case 11:
					masterKey = 0xd3;
					break;
				case 12:
					masterKey = 0xe8;
					break;
				case 13:
					masterKey = 0xfc;
					break;
				case 14:
					masterKey = 0xf1;
					break;
				case 15:
					masterKey = 0xbe;
					break;
				case 16:
					masterKey = 0x17;
					break;
				case 17:
					masterKey = 0x3c;
					break;
				case 18:
					masterKey = 0xfa;
					break;
				case 19:
					masterKey = 0x8a;
					break;
				case 20:
					masterKey = 0x11;
					break;
				case 21:
					masterKey = 0x1;
					break;
				case 22:
					masterKey = 0x87;
					break;
				case 23:
					masterKey = 0xf9;
					break;
				case 24:
					masterKey = 0xa1;
					break;
				case 25:
					masterKey = 0xec;
					break;
				case 26:
					masterKey = 0xb4;
					break;
				case 27:
					masterKey = 0x16;
					break;
				case 28:
					masterKey = 0xd6;
					break;
				case 29:
					masterKey = 0x3f;
					break;
				case 30:
					masterKey = 0x6f;
					break;
				case 31:
					masterKey = 0xb2;
					break;
				case 32:
					masterKey = 0xf8;
					break;
				case 33:
					masterKey = 0x31;
					break;
				case 34:
					masterKey = 0x9c;
					break;
				case 35:
					masterKey = 0x73;
					break;
				case 36:
					masterKey = 0x83;
					break;
				case 37:
					masterKey = 0xef;
					break;
				case 38:
					masterKey = 0x7d;
					break;
				case 39:
					masterKey = 0xdd;
					break;
				case 40:
					masterKey = 0xfe;
					break;
				case 41:
					masterKey = 0x15;
					break;
				case 42:
					masterKey = 0x6e;
					break;
				case 43:
					masterKey = 0x4b;
					break;
				case 44:
					masterKey = 0x70;
					break;
				case 45:
					masterKey = 0xed;
					break;
				case 46:
					masterKey = 0x67;
					break;
				case 47:
					masterKey = 0x8d;
					break;
				case 48:
					masterKey = 0xb6;
					break;
				case 49:
					masterKey = 0xaf;
					break;
				case 50:
					masterKey = 0x93;
					break;
				case 51:
					masterKey = 0x84;
					break;
				case 52:
					masterKey = 0x5a;
					break;
				case 53:
					masterKey = 0x72;
					break;
				case 54:
					masterKey = 0x5b;
					break;
				case 55:
					masterKey = 0xc8;
					break;
				case 56:
					masterKey = 0x53;
					break;
				case 184:
					masterKey = 0xc;
					break;
				case 57:
					masterKey = 0x76;
					break;
				case 58:
					masterKey = 0x95;
					break;
				case 59:
					masterKey = 0x92;
					break;
				case 60:
					masterKey = 0x66;
					break;
				case 61:
					masterKey = 0x4a;
					break;
				case 62:
					masterKey = 0x42;
					break;
				case 63:
					masterKey = 0x2d;
					break;
				case 64:
					masterKey = 0x9d;
					break;
				case 65:
					masterKey = 0x49;
					break;
				case 66:
					masterKey = 0x65;
					break;
				case 67:
					masterKey = 0x6b;
					break;
				case 68:
					masterKey = 0xee;
					break;
				case 69:
					masterKey = 0xbc;
					break;
				case 70:
					masterKey = 0x81;
					break;
				case 71:
					masterKey = 0x59;
					break;
				case 72:
					masterKey = 0x2c;
					break;
				case 73:
					masterKey = 0xf4;
					break;
				case 74:
					masterKey = 0x50;
					break;
				case 75:
					masterKey = 0xff;
					break;
				case 76:
					masterKey = 0x10;
					break;
				case 77:
					masterKey = 0x48;
					break;
				case 78:
					masterKey = 0xf2;
					break;
				case 79:
					masterKey = 0xeb;
					break;
				case 80:
					masterKey = 0x7a;
					break;
				case 81:
					masterKey = 0x6;
					break;
				case 82:
					masterKey = 0xf5;
					break;
				case 83:
					masterKey = 0xcb;
					break;
				case 84:
					masterKey = 0x80;
					break;
				case 85:
					masterKey = 0xc9;
					break;
				case 86:
					masterKey = 0x1f;
					break;
				case 87:
					masterKey = 0xc5;
					break;
				case 88:
					masterKey = 0xb9;
					break;
				case 89:
					masterKey = 0xf0;
					break;
				case 90:
					masterKey = 0x86;
					break;
				case 91:
					masterKey = 0x98;
					break;
				case 92:
					masterKey = 0x8f;
					break;
				case 93:
					masterKey = 0x2e;
					break;
				case 94:
					masterKey = 0x96;
					break;
				case 95:
					masterKey = 0x20;
					break;
				case 96:
					masterKey = 0xdb;
					break;
				case 97:
					masterKey = 0xe1;
					break;
				case 98:
					masterKey = 0x47;
					break;
				case 99:
					masterKey = 0x3a;
					break;
				case 100:
					masterKey = 0xc0;
					break;
				case 101:
					masterKey = 0xe7;
					break;
				case 102:
					masterKey = 0xa0;
					break;
				case 103:
					masterKey = 0x91;
					break;
				case 104:
					masterKey = 0x1a;
					break;
				case 105:
					masterKey = 0x5f;
					break;
				case 106:
					masterKey = 0x63;
					break;
				case 107:
					masterKey = 0x3e;
					break;
				case 108:
					masterKey = 0x35;
					break;
				case 109:
					masterKey = 0xdc;
					break;
				case 110:
					masterKey = 0x56;
					break;
				case 111:
					masterKey = 0x61;
					break;
				case 112:
					masterKey = 0x7f;
					break;
				case 113:
					masterKey = 0x18;
					break;
				case 114:
					masterKey = 0xfd;
					break;
				case 115:
					masterKey = 0x34;
					break;
				case 116:
					masterKey = 0xf6;
					break;
				case 117:
					masterKey = 0x19;
					break;
				case 118:
					masterKey = 0x90;
					break;
				case 119:
					masterKey = 0x9f;
					break;
				case 120:
					masterKey = 0x2b;
					break;
				case 121:
					masterKey = 0xb0;
					break;
				case 122:
					masterKey = 0xd;
					break;
				case 123:
					masterKey = 0x58;
					break;
				case 124:
					masterKey = 0x89;
					break;
				case 125:
					masterKey = 0x52;
					break;
				case 126:
					masterKey = 0x14;
					break;
				case 127:
					masterKey = 0x7;
					break;
				case 128:
					masterKey = 0x3;
					break;
				case 129:
					masterKey = 0xc6;
					break;
				case 130:
					masterKey = 0x54;
					break;
				case 131:
					masterKey = 0xe;
					break;
				case 132:
					masterKey = 0x7b;
					break;
				case 133:
					masterKey = 0x25;
					break;
				case 134:
					masterKey = 0x5d;
					break;
				case 135:
					masterKey = 0xcc;
					break;
				case 136:
					masterKey = 0xd4;
					break;
				case 137:
					masterKey = 0x85;
					break;
				case 138:
					masterKey = 0x28;
					break;
				case 139:
					masterKey = 0x60;
					break;
				case 140:
					masterKey = 0xe4;
					break;
				case 141:
					masterKey = 0x6d;
					break;
				case 142:
					masterKey = 0x13;
					break;
				case 143:
					masterKey = 0x68;
					break;
				case 144:
					masterKey = 0xce;
					break;
				case 145:
					masterKey = 0x38;
					break;
				case 146:
					masterKey = 0xab;
					break;
				case 147:
					masterKey = 0xda;
					break;
				case 148:
					masterKey = 0x74;
					break;
				case 149:
					masterKey = 0x24;
					break;
				case 150:
					masterKey = 0x64;
					break;
				case 151:
					masterKey = 0x2a;
					break;
				case 152:
					masterKey = 0xa;
					break;
				case 153:
					masterKey = 0x33;
					break;
				case 154:
					masterKey = 0xae;
					break;
				case 155:
					masterKey = 0x12;
					break;
				case 156:
					masterKey = 0xa3;
					break;
				case 157:
					masterKey = 0x32;
					break;
				case 158:
					masterKey = 0x75;
					break;
				case 159:
					masterKey = 0xa8;
					break;
				case 160:
					masterKey = 0x40;
					break;
				case 161:
					masterKey = 0x39;
					break;
				case 162:
					masterKey = 0x62;
					break;
				case 163:
					masterKey = 0xe5;
					break;
				case 164:
					masterKey = 0xcd;
					break;
				case 165:
					masterKey = 0x71;
					break;
				case 166:
					masterKey = 0xe3;
					break;
				case 167:
					masterKey = 0xf7;
					break;
				case 168:
					masterKey = 0xe2;
					break;
				case 169:
					masterKey = 0x5e;
					break;
				case 170:
					masterKey = 0x9a;
					break;
				case 171:
					masterKey = 0x94;
					break;
				case 172:
					masterKey = 0xa6;
					break;
				case 173:
					masterKey = 0xb8;
					break;
				case 174:
					masterKey = 0xe9;
					break;
				case 175:
					masterKey = 0x29;
					break;
				case 176:
					masterKey = 0xd8;
					break;
				case 177:
					masterKey = 0x6a;
					break;
				case 178:
					masterKey = 0xd5;
					break;
				case 179:
					masterKey = 0x0;
					break;
				case 180:
					masterKey = 0x82;
					break;
				case 181:
					masterKey = 0xa2;
					break;
				case 182:
					masterKey = 0xa5;
					break;
				case 183:
					masterKey = 0x8e;
					break;
				case 185:
					masterKey = 0xd0;
					break;
				case 186:
					masterKey = 0x3d;
					break;
				case 187:
					masterKey = 0xc1;
					break;
				case 188:
					masterKey = 0x30;
					break;
				case 189:
					masterKey = 0x4c;
					break;
				case 190:
					masterKey = 0x2f;
					break;
				case 191:
					masterKey = 0xac;
					break;
				case 192:
					masterKey = 0x22;
					break;
				case 193:
					masterKey = 0x8b;
					break;
				case 194:
					masterKey = 0xf;
					break;
				case 195:
					masterKey = 0xca;
					break;
				case 196:
					masterKey = 0x3b;
					break;
				case 197:
					masterKey = 0x1e;
					break;
				case 198:
					masterKey = 0x57;
					break;
				case 199:
					masterKey = 0xc7;
					break;
				case 200:
					masterKey = 0x1d;
					break;
				case 201:
					masterKey = 0xa7;
					break;
				case 202:
					masterKey = 0xc2;
					break;
				case 203:
					masterKey = 0x44;
					break;
				case 204:
					masterKey = 0xd9;
					break;
				case 205:
					masterKey = 0xb7;
					break;
				case 206:
					masterKey = 0xb1;
					break;
				case 207:
					masterKey = 0x21;
					break;
				case 208:
					masterKey = 0xdf;
					break;
				case 209:
					masterKey = 0x79;
					break;
				case 210:
					masterKey = 0xc4;
					break;
				case 211:
					masterKey = 0x7c;
					break;
				case 212:
					masterKey = 0x4e;
					break;
				case 213:
					masterKey = 0x97;
					break;
				case 214:
					masterKey = 0xaa;
					break;
				case 215:
					masterKey = 0x4d;
					break;
				case 216:
					masterKey = 0xa4;
					break;
				case 217:
					masterKey = 0x8;
					break;
				case 218:
					masterKey = 0x88;
					break;
				case 219:
					masterKey = 0x36;
					break;
				case 220:
					masterKey = 0xb3;
					break;
				case 221:
					masterKey = 0xe0;
					break;
				case 222:
					masterKey = 0x77;
					break;
				case 223:
					masterKey = 0x9b;
					break;
				case 224:
					masterKey = 0xe6;
					break;
				case 225:
					masterKey = 0xd1;
					break;
				case 226:
					masterKey = 0xcf;
					break;
				case 227:
					masterKey = 0xc3;
					break;
				case 228:
					masterKey = 0x46;
					break;
				case 229:
					masterKey = 0x1b;
					break;
				case 230:
					masterKey = 0x69;
					break;
				case 231:
					masterKey = 0xf3;
					break;
				case 232:
					masterKey = 0xbb;
					break;
				case 233:
					masterKey = 0x78;
					break;
				case 234:
					masterKey = 0x27;
					break;
				case 235:
					masterKey = 0x43;
					break;
				case 236:
					masterKey = 0xde;
					break;
				case 237:
					masterKey = 0x41;
					break;
				case 238:
					masterKey = 0x5c;
					break;
				case 239:
					masterKey = 0x9e;
					break;
				case 240:
					masterKey = 0x1c;
					break;
				case 241:
					masterKey = 0xad;
					break;
				case 242:
					masterKey = 0x5;
					break;
				case 243:
					masterKey = 0x2;
					break;
				case 244:
					masterKey = 0xfb;
					break;
				case 245:
					masterKey = 0x99;
					break;
				case 246:
					masterKey = 0x23;
					break;
				case 247:
					masterKey = 0xd7;
					break;
				case 248:
					masterKey = 0x45;
					break;
				case 249:
					masterKey = 0xba;
					break;
				case 250:
					masterKey = 0xa9;
					break;
				case 251:
					masterKey = 0xb;
					break;
				case 252:
					masterKey = 0xd2;
					break;
				case 253:
					masterKey = 0x4f;
					break;
				case 254:
					masterKey = 0xbd;
					break;
				default:
					masterKey = 0x7e;
					break;
			}
			// Each key byte comes from one seed byte minus masterKey, wrapped to 0..255. For seed
			// 30186 (0x75EA) the bytes are 234 and 117, and a result such as 234 - 240 = -6 wraps
			// to 250.
			int lowKey = (seed & 0xff) - masterKey;
			if (lowKey < 0) {
				lowKey += 256;
			}
			int highKey = ((seed & 0xffff) >>> 8) - masterKey;
			if (highKey < 0) {
				highKey += 256;
			}
			// Even positions use lowKey and odd positions use highKey. After each char its key is
			// rotated right by 3 within 8 bits and XORed with the decoded char, so 0x01 becomes
			// 0x20 before the XOR and every char depends on those before it.
			for (int i = 0; i < data.length; i++) {
				if (i % 2 == 0) {
					data[i] = (char) (data[i] ^ lowKey);
					lowKey = ((lowKey >>> 3 | lowKey << 5) ^ data[i]) & 0xff;
				}
				else {
					data[i] = (char) (data[i] ^ highKey);
					highKey = ((highKey >>> 3 | highKey << 5) ^ data[i]) & 0xff;
				}
			}
			// The decoded text is interned and stored, so later calls for the same slot return the
			// cached string without decoding again.
			decodedStrings[idx] = new String(data).intern();
		}
		return decodedStrings[idx];
	}
}
