package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * An expression over an object: a dotted path of names ("group.name"), each resolved on the value before it by
 * the object's own {@link Evaluator}, a getter (getX / isX) or a method of that name without parameters. An
 * expression made for a target can also be invoked as a method of the target that takes the call's parameters
 * (a {@link ConfigMap}).
 */
public class Expressions {
	private final String expression;
	private final Object target;
	private Object result;

	public Expressions(String expression, Object target) {
		this.expression = expression;
		this.target = target;
	}

	/** The value of the path {@code expression} on {@code target}, null where a name does not resolve. */
	public static Object evaluate(String expression, Object target) {
		if (expression == null || expression.isEmpty()) {
			return null;
		}
		Object value = target;
		for (String name : expression.trim().split("\\.")) {
			if (value == null) {
				return null;
			}
			value = resolve(name, value);
		}
		return value;
	}

	/** The value of one name on {@code target}. */
	public static Object resolve(String name, Object target) {
		if (target instanceof Evaluator) {
			Object value = ((Evaluator) target).evaluate(name);
			if (value != null) {
				return value;
			}
		}
		String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String candidate : new String[] {"get" + cap, "is" + cap, name}) {
			try {
				Method m = target.getClass().getMethod(candidate);
				return m.invoke(target);
			} catch (ReflectiveOperationException | RuntimeException e) {
				// next form of the name
			}
		}
		return null;
	}

	/** The value of this expression on its target. */
	public Object evaluate() {
		result = evaluate(expression, target);
		return result;
	}

	/** The value of this expression on {@code source}, or of its method taking the parameters when it has one. */
	public Object evaluate(Object source, ConfigMap params) {
		Method m = find(source, params);
		result = m != null ? call(m, source, params) : evaluate(expression, source);
		return result;
	}

	/** The last value worked out. */
	public Object result() {
		return result;
	}

	/** The method named by this expression on {@code source} that takes the parameters, or null. */
	public Method find(Object source, ConfigMap params) {
		if (source == null || expression == null) {
			return null;
		}
		try {
			return source.getClass().getMethod(expression, ConfigMap.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** Calls the method named by this expression on the target with the parameters; null if it has none. */
	public Object invoke(ConfigMap params) {
		Method m = find(target, params);
		result = m != null ? call(m, target, params) : null;
		return result;
	}

	/** The last value as a list: a collection or array element by element, a single value alone. */
	public List<?> toList(ConfigMap params) {
		if (result == null) {
			return new ArrayList<>();
		}
		if (result instanceof Collection) {
			return new ArrayList<>((Collection<?>) result);
		}
		if (result instanceof Object[]) {
			return new ArrayList<>(Arrays.asList((Object[]) result));
		}
		List<Object> list = new ArrayList<>();
		list.add(result);
		return list;
	}

	private static Object call(Method m, Object source, ConfigMap params) {
		try {
			return m.invoke(source, params);
		} catch (ReflectiveOperationException e) {
			AppLog.logger.error(AppLog.describe(e));
			return null;
		}
	}
}
