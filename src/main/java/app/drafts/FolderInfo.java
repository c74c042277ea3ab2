/*
 * Holds one media folder's bucket id, item count, media kind, name and thumbnail path; equals
 * compares names only.
 */
package app.drafts;

public class FolderInfo {
    public int bucketId;
    public int count;
    public int mediaType;
    public String name;
    public int parentId;
    public String thumbPath;

    @Override
    public boolean equals(Object o) {
        if (o instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) o;
            return this.name.equals(folderInfo.name);
        }
        return false;
    }
}
