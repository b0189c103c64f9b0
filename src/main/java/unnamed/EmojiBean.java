package unnamed;

/** One gift of the gift grid (GridPagerAdapter, GiftSelectAdapter). */
public class EmojiBean {
    public String id;
    public String name;
    public String imageUrl;
    /**
     * Public fields with no checks. count is 0 until it is set.
     */
    public int count;
}
