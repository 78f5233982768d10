package com.renravel.osport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renravel.osport.main.ActivityMain;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of a start, kept out of the test run: launches ActivityMain against the server
 * that the "osport.server" property names, lets the start finish, prints what the screen shows
 * and saves it as target/start.png. README says how to run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends RioTestBase {

    @Override
    public void startServer() {
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void start() throws Exception {
        ActivityMain main = startMain();
        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + texts(screen));
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
