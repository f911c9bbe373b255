/*
 * Stand-in for the FilePicker library (droidninja.filepicker.models), which no registry serves: one
 * file the picker offers.
 */
package droidninja.filepicker.models;

/**
 * Two documents are equal when they have the same path.
 */
public class Document {
    private String title;
    private String path;
    /** Size in bytes, as text. */
    private String size;
    /** Last change in milliseconds since 1970, as text. */
    private String modificationDate;

    public Document(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Document)) {
            return false;
        }
        Document other = (Document) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
