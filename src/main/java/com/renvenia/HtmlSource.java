package com.renvenia;

import android.app.Activity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * Reads the page at url and finds an element in it by the text of its start tag.
 */
public class HtmlSource {
    private String url;

    public HtmlSource(Activity activity, String url) {
        this.url = url;
    }

    /**
     * The first element whose start tag carries marker (e.g. lang="fr" data-is-auto-expanding="true"),
     * of the tag tagName and holding text, where each of these two narrows only when not empty.
     */
    public Element findElement(String marker, String tagName, String text) throws IOException {
        for (Element element : Jsoup.connect(url).get().getAllElements()) {
            if (element.attributes().html().contains(marker)
                    && (tagName.isEmpty() || element.tagName().equals(tagName))
                    && (text.isEmpty() || element.text().contains(text))) {
                return element;
            }
        }
        return null;
    }
}
