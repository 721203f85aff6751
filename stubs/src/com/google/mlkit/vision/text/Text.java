// Stand-in for ML Kit text recognition in this project: recognised text as blocks of lines. The
// stand-in recognizer returns an empty Text; the public constructors let a test build recognised
// lines (text + bounding box) to feed to the app's code.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        // This string is stored as given, so unlike recognizer output it need not match the
        // blocks' text.
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(new ArrayList<>(textBlocks));
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;
        private final Rect boundingBox;
        private final List<Line> lines;

        public TextBlock(String text, Rect boundingBox, List<Line> lines) {
            this.text = text;
            this.boundingBox = boundingBox;
            this.lines = Collections.unmodifiableList(new ArrayList<>(lines));
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    /** One recognised line; equality is identity, so lines can key a map. */
    public static class Line {
        private final String text;
        private final Rect boundingBox;

        public Line(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** The line's box in image coordinates, or null if unknown. */
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
