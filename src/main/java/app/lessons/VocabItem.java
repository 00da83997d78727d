/*
 * Holds one word's fields as strings fixed by the constructor; translation alone is mutable,
 * starting as null and filled in later through setTranslation.
 */
package app.lessons;

public class VocabItem
{
    private final String id;
    private final String vocab;
    private final String meaning;
    private final String note;
    private final String define;
    private final String example;
    private final String packName;
    private final String keyStore;
    /**
     * Not set by the constructor, so it stays null until setTranslation runs; a later call
     * replaces the earlier value.
     */
    private String translation;

    // keyStore is the PackID that keys the learned marks
    public VocabItem(String id, String vocab, String meaning, String note, String define, String example, String packName, String keyStore)
    {
        this.id = id;
        this.vocab = vocab;
        this.meaning = meaning;
        this.note = note;
        this.define = define;
        this.example = example;
        this.packName = packName;
        this.keyStore = keyStore;
    }

    public String getId()
    {
        return id;
    }

    public String getVocab()
    {
        return vocab;
    }

    public String getMeaning()
    {
        return meaning;
    }

    public String getNote()
    {
        return note;
    }

    public String getDefine()
    {
        return define;
    }

    public String getExample()
    {
        return example;
    }

    public String getPackName()
    {
        return packName;
    }

    public String getKeyStore()
    {
        return keyStore;
    }

    /**
     * Accepts any value, null included, without a check.
     */
    public void setTranslation(String translation)
    {
        this.translation = translation;
    }
}
