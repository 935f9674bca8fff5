// Stand-in for Firebase ML Vision's recognized text: blocks of lines, each line split into its words.
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionText {
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final List<Line> lines = new ArrayList<>();

        TextBlock(String text) {
            for (String line : text.split("\n")) {
                lines.add(new Line(line));
            }
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final List<Element> elements = new ArrayList<>();

        Line(String text) {
            this.text = text;
            // Words here come from splitting the line's text on whitespace, not from detection in
            // the image as in Firebase, and a blank line still gets one empty element.
            for (String word : text.trim().split("\\s+")) {
                elements.add(new Element(word));
            }
        }

        public String getText() {
            return text;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;

        Element(String text) {
            this.text = text;
        }
    }
}
