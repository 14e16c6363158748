// Stand-in for the Cocos engine's activity: a plain Activity that keeps the running instance
// for CocosHelper. The engine's renderer and game loop are not here.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    static Activity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }
}
