package app.text;

/**
 * Receives the text that StringUtils.sendConcatenated builds.
 */
public interface TextReceiver {
    /**
     * Gets the joined text, such as "ab" for "a" and "b".
     */
    void receive(String text);
}
