/*
 * Wraps a non-null encoding name as a value: two instances are equal exactly when their names are
 * equal, and the hash comes from the name alone, so it agrees with equals.
 */
package c.c.a.a;

public final class Encoding {
    
    public final String name;

    public Encoding(String name) {
        if (name == null) throw new NullPointerException("name is null");
        this.name = name;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        final Encoding that = (Encoding) obj;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With result at 1 this is 1000003 XOR the name's hash; a name whose hash is 0 gives
        // 1000003.
        result = 1000003 * result ^ name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Encoding{"
            + "name=\"" + name + "\""
            + "}";
    }
}
