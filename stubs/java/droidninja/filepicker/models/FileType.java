/*
 * Stand-in for the FilePicker library (droidninja.filepicker.models), which no registry serves: a
 * kind of document the picker groups files by.
 */
package droidninja.filepicker.models;

public class FileType {
    /** Group title shown to the user, e.g. "PDF". */
    public String title;
    /** Drawable resource of the group. */
    public int drawable;
    /** File name endings of this kind, without dot, e.g. {"doc", "docx"}. */
    public String[] extensions;

    public FileType(String title, String[] extensions, int drawable) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
    }
}
