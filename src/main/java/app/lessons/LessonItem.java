/*
 * Immutable holder of five strings for one lesson, all set by the constructor and only read
 * afterwards; nothing here checks them, so nulls pass through unchanged.
 */
package app.lessons;

public class LessonItem
{
    private final String groupId;
    private final String listVocab;
    private final String listId;
    private final String packName;
    private final String keyStore;

    public LessonItem(String groupId, String listVocab, String listId, String packName, String keyStore)
    {
        this.groupId = groupId;
        this.listVocab = listVocab;
        this.listId = listId;
        this.packName = packName;
        this.keyStore = keyStore;
    }

    public String getGroupId()
    {
        return groupId;
    }

    // The lesson's words, joined by ", "
    public String getDescription()
    {
        // The description is the listVocab string itself, returned as stored.
        return listVocab;
    }

    public String getListId()
    {
        return listId;
    }

    public String getPackName()
    {
        return packName;
    }

    public String getKeyStore()
    {
        return keyStore;
    }
}
