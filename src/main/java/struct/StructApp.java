package struct;

/**
 * The app data of Splash's remote-config fetch.
 */
public class StructApp {
    public String VersionName;
    public int VersionCode;
    public int UpdateVC;
}
