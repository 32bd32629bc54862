/*
 * Wraps a TextView in a ScrollView and fills it from a local file. displayFile guesses the type
 * from the file name alone. For text types it puts up to PREVIEW_LINES lines, read as UTF-8, below
 * the name; for other types it shows only the name, provided the path is a regular file.
 */
package com.cyrorel.office.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the office/PDF document renderer, which is not rebuilt: shows the downloaded file's
 * name and, for a text file, its first lines.
 */
public class OfficeFileView extends FrameLayout {
    private static final int PREVIEW_LINES = 30;
    private final TextView textView;

    public OfficeFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        addView(scrollView);
    }

    /**
     * Shows the local file; false when it cannot be read.
     */
    public boolean displayFile(File file) {
        StringBuilder text = new StringBuilder(file.getName());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // The type comes only from the extension, so a text file without a known extension shows
        // just its name.
        if (type != null && type.startsWith("text/")) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                // The count is checked before readLine, so at most 30 lines are read and a 31st is
                // never consumed.
                for (int i = 0; i < PREVIEW_LINES && (line = reader.readLine()) != null; i++) {
                    text.append('\n').append(line);
                }
            } catch (IOException e) {
                // The view keeps its previous text when reading fails.
                return false;
            }
        } else if (!file.isFile()) {
            return false;
        }
        textView.setText(text);
        return true;
    }
}
