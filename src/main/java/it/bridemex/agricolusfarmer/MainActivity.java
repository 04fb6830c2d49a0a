/*
 * Launches the app as a Capacitor bridge activity; its creation step only defers to the base
 * class.
 */
package it.bridemex.agricolusfarmer;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
