package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Cocos2d-x script bridge: no JavaScript runs here, so every script it is given
 * is printed and kept in {@link #scripts}.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        System.out.println("[script] " + script);
        scripts.add(script);
        return 0;
    }
}
