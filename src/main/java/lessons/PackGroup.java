/*
 * Mutable data for a group and its packs; Pack is a non-static inner class, so creating one
 * requires a PackGroup instance.
 */
package lessons;

import java.util.ArrayList;
import java.util.List;

public class PackGroup {
    public int id;
    public String name;
    public List<Pack> packs = new ArrayList<>();

    public class Pack {
        public int id;
        public String name;
        public String description;
        public int wordCount;
        public int learnedCount;
    }
}
