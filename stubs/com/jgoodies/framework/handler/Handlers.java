// Stand-in for com.jgoodies.framework.handler (commercial JGoodies line, not served on Maven Central): only the members this project calls.
package com.jgoodies.framework.handler;

public final class Handlers {

    private Handlers() {
    }

    public static ObjectHandler handler() {
        return new ObjectHandler();
    }
}
