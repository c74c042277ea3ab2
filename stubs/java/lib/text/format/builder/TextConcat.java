package lib.text.format.builder;

/**
 * Stand-in for a text helper library (not available here): builds strings from parts.
 */
public class TextConcat {

    public static StringBuilder concat(Object first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder appendParts(StringBuilder builder, Object... parts) {
        for (Object part : parts) builder.append(part);
        return builder;
    }
}
