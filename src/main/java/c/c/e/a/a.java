package c.c.e.a;

/**
 * A value with a unit and a symbol, handed in by the caller of StringUtils.appendUnitAndSymbol.
 */
public interface a {
    String u();

    String s();
}
