package app.util3;

public final class Preconditions {

    static {
        new Sentinel();
    }

    /**
     * Validate that the provided value is positive and return it.
     */
    public static int checkPositive(int value, String paramName) {
        // Zero is rejected too: value 0 for "count" throws "count > 0 required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }

    public static final class Sentinel {
    }
}
