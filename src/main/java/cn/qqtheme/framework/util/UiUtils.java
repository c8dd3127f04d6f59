package cn.qqtheme.framework.util;

import android.content.Context;
import android.content.res.ColorStateList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * UI tool kit.
 *
 */
public class UiUtils {

    /**
     * Convert dp size to px size.
     *
     * @param context the context.
     * @param dpValue the value to be converted.
     * @return the size in px.
     */
    public static int dpToPx(Context context, float dpValue) {
        // The scale is the display density, so the result depends on the screen in use.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 11 dp
        // at density 1.5 gives 16.5 + 0.5 = 17. For negative input the cast truncates toward zero,
        // so rounding is not symmetric.
        int pxValue = (int) (dpValue * scale + 0.5f);
        LogUtils.verbose(dpValue + " dp == " + pxValue + " px");
        return pxValue;
    }

    /**
     * Read all text from specified input stream.
     *
     * @param inStream the specified input stream.
     * @param encoding encoding for reader.
     * @return [{@code String}] the content can be read from the input stream.
     */
    public static String readStream(InputStream inStream, String encoding) {
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();
        try {
            // An unknown encoding name throws UnsupportedEncodingException, an IOException, so the
            // catch below applies and an empty string is returned.
            reader = new BufferedReader(new InputStreamReader(inStream, encoding));
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                // Every line gains "\n", so "\r\n" endings become "\n" and a last line without a
                // terminator still ends with one.
                builder.append(currentLine).append("\n");
            }
            reader.close();
            inStream.close();
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, and the error is only logged.
            LogUtils.logThrowable(e);
        }
        return builder.toString();
    }

    /**
     * Read all text from specified input stream.
     *
     * @param inStream the specified input stream.
     * @return [{@code String}] the content can be read from the input stream.
     */
    public static String readStream(InputStream inStream) {
        return readStream(inStream, "utf-8");//default use utf-8
    }

    /**
     * create a {@link ColorStateList}
     *
     * @param normal       the color in normal state.
     * @param pressed      the color in pressed state.
     * @param focused      the color in focused state.
     * @param disappear    the color in disappear state.
     * @return the color state list.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disappear) {
        // Each color pairs with the state set at the same index, and the first matching set wins.
        // The empty set at index 5 matches any state, so it must stay last.
        int[] colors = new int[]{pressed, focused, normal, focused, disappear, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[0];
        return new ColorStateList(states, colors);
    }

    /**
     * create a {@link ColorStateList}
     *
     * @param normal  the color in normal state.
     * @param pressed the color in pressed state and focused state.
     * @return the color state list.
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        // Focused reuses the pressed color, and disappear reuses normal.
        return createColorStateList(normal, pressed, pressed, normal);
    }


}
