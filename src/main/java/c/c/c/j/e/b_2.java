package c.c.c.j.e;

/**
 * Receives the text that StringUtils.sendConcatenated builds.
 */
public interface b_2 {
    void a(String s);
}
