/*
 * Runs one activity under Robolectric with native graphics, a 400dp by 780dp screen and a stub
 * server rule, so the screen can be inspected without a device. System properties choose the
 * activity class and its string extras. After setup and one idle of the main looper, the decor
 * view's visible texts are printed depth first. The view is then drawn into an ARGB_8888 bitmap
 * and saved as a PNG.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start: Robolectric creates the App, launches MainActivity (or the activity named by
 * -Dstart.activity, with string extras from -Dstart.extras=key=value,key=value), prints the texts on
 * the screen and writes a PNG of it to -Dstart.png (target/start.png by default). The app's server is the
 * stand-in of stubs/, started on this machine with the app.server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class Start {

    @Rule
    public final stubserver.StubServerRule server = new stubserver.StubServerRule();

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "ai.sync.calls.main.MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("start.extras", "");
        // Worked case: "a=1,b=x=y" gives a→"1" and b→"x=y", because only the first '=' splits a
        // pair. A pair with no '=' or with '=' at index 0 is skipped, so the empty default adds no
        // extras.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during setup, so the printed texts and the picture include them.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + name);
        printTexts(root);

        // The bitmap takes the decor view's laid-out size. The quality of 100 does not matter for
        // PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        // try-with-resources closes the stream even if compress throws. The file's directory must
        // already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children. A TextView prints only
     * non-empty text, any other view prints its content description in brackets, and groups
     * recurse through their children in order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
