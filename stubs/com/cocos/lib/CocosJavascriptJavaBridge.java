// Stand-in for the Cocos engine's script bridge: the game's script would run the callback here;
// this prints the script it gets.
package com.cocos.lib;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        System.out.println("evalString: " + script);
    }
}
