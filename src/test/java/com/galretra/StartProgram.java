/*
 * Builds Main_Activity once against a stub server and lays its decor view out at a fixed 720 by
 * 1280 pixels. It then draws the view into a bitmap and walks the view tree to print each visible
 * text. The server stops in finally, so a screen that throws still frees it. Two system properties
 * change the inputs: stub.data for the data file and start.png for the picture's path.
 */
package com.galretra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.galretra.stub.StubServer;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stub server and launches the manifest's launcher activity, Main_Activity, under
 * Robolectric as Android would, writes a PNG of the screen to target/main_activity.png and prints the texts it shows.
 * Left out of `mvn test` (see the pom's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(Paths.get(System.getProperty("stub.data", "stubs/server/sample-data.json")));
		try {
			Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
			View root = main.getWindow().getDecorView();
			// EXACTLY specs force 720 by 1280 whatever the default display is, and measure then
			// layout must come before draw, or the views would draw at zero size.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// FileOutputStream creates no folders, so the folder of the chosen path must already
			// exist.
			try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/main_activity.png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			printTexts(root, "");
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view, String indent) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children of an AdapterView, such as grid tiles, get the tile mark added to their
				// indent, and the marks add up on deeper levels.
				printTexts(group.getChildAt(i), indent + (view instanceof AdapterView ? "  [tile] " : ""));
			}
		}
	}
}
