/*
 * Stand-in for the FilePicker library (droidninja.filepicker), which no registry serves: the
 * picker's shared settings.
 */
package droidninja.filepicker;

public class PickerManager {
    private static final PickerManager INSTANCE = new PickerManager();

    private String providerAuthorities;

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Authority of the FileProvider that shares picked files.
     */
    public void setProviderAuthorities(String providerAuthorities) {
        this.providerAuthorities = providerAuthorities;
    }

    public String getProviderAuthorities() {
        return providerAuthorities;
    }
}
