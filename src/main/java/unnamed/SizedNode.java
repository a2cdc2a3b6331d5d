package unnamed;

import annotations.NotNull;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class SizedNode extends Node2 {
	public static final int MAX_SIZE = 1024;
	private static final int MAX_LEVEL  = 200, MIN_LEVEL = 5;

	private static final String[] STRINGS;

	static {
		// decodes the string table
		String[] strings = new String[4];
		int next = 0;
		String data = "*eF\u001dX\u0010\u0018ceT^[\u0003\u000fw \u0015\u0010X\u0006\u0018+eP\u0012R\u000f\u0018~1F^^\u0016]x*Y\u001aDX]\u000c0mZ\u0008R\u0010]!u\u0005N\u001e\u00120 Y\u001bZ\u0007\u0013d6\u0019^U\r\u0008~!F^";
		int dataLength = data.length();
		char partLength = '*';
		int key = 12;
		boolean secondBlock = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 28; break;
					case 1: mask = 73; break;
					case 2: mask = 57; break;
					case 3: mask = 114; break;
					case 4: mask = 59; break;
					case 5: mask = 110; break;
					default: mask = 113; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[next++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = ",1F\u000eO\rA";
			dataLength = data.length();
			partLength = '\u0007';
			key = 16;
			pos = -1;
			secondBlock = true;
		}
		STRINGS = strings;
	}

	private static int scoreFor(Bounds bounds, int level, Evaluator2 evaluator) {
		if (level >= MAX_LEVEL) {
			return 0;
		} else if (level <= MIN_LEVEL) {
			return MAX_SIZE -1;
		}
		return (int) Math.min((1.0 - (level - MIN_LEVEL) / (double) (MAX_LEVEL - MIN_LEVEL)) * (MAX_SIZE -1), MAX_SIZE -1);
	}

	protected Bounds bounds;

	private Window2 getWindow() {
		return (Window2) getHandle();
	}

	@Override
	public Bounds getDisplayBounds(boolean display) {
		if (display && Bounds.isValid(bounds)) {
			return bounds;
		}
		return super.getBounds();
	}

	public SizedNode(Bounds b) { super(b); }

	/** count eligible items, filtering them into appropriately scored groups */
	public int countMatching(Evaluator2 evaluator, Predicate<Element3> filter, Set<Document3>[] groups, Set<Document3> items, int atLevel, int count) {
		boolean eligible = evaluator.fits(getDisplayBounds(true), getFilter(), minScore);
		boolean matchChildren = getLevel() <= atLevel;
		if (!eligible && !matchChildren) {
			return count;
		}
		Counter counter = new Counter(count);
		if (nodes.size() > 1000) {
			AppLog.LOGGER.debug(String.valueOf(evaluator.getName()) + STRINGS[0] + nodes.size() + STRINGS[1]);
		}
		forEachElement(elem -> {
			if (filter != null && !filter.test(elem)) { return; }
			if (!(elem instanceof Document3) || items.contains(elem)) { return; }
			counter.add(addEligible((Document3) elem, matchChildren, evaluator, groups, items, counter.get()));
		});
		forEachChildNode(node -> {
			if (node instanceof SizedNode n) {
				counter.add(n.countMatching(evaluator, filter, groups, items, atLevel, counter.get()));
			}
		});

		return counter.get();
	}

	static int addEligible(Document3 item, boolean trusted, @NotNull Evaluator2 evaluator, Set<Document3>[] groups, Set<Document3> items, int count) {
		if (item == null) { return count; }

		Bounds bounds = item.getBounds();
		int score = trusted || item.isLocked() || item.isHidden()? Integer.MAX_VALUE : 0;
		if (score == 0 && Bounds.isValid(bounds)) {
			score = evaluator.score(bounds, -1.0);
		}
		if (score > minScore) {
			score = SizedNode.scoreFor(bounds, score, evaluator);
			Set<Document3> group = groups[score];
			if (group == null) {
				group = new HashSet<>();
				groups[score] = group;
			}
			group.add(item);
			items.add(item);
			count += item.getSize();
		}
		return count;
	}

	@Override
	public void add(Element3 item) {
		super.add(item);
		if (nodes.size() > 1000) {
			Scheduler.schedule(this::logSize, 1000000000L, 1000L);
		}
	}

	private void logSize() {
		AppLog.LOGGER.error(String.valueOf(getPath()) + STRINGS[3] + nodes.size() + STRINGS[2] + getBounds());
	}

	public static Function<Bounds, Node2> factory() { return SizedNode::new; }
}
