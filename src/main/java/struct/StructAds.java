package struct;

/**
 * One slide of G.Slider.
 */
public class StructAds {
    public int code;
    public String image;
    public String link;
}
